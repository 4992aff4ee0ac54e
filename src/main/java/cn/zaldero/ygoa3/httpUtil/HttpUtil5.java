/*
 * Builds a Retrofit client for the portal-one server and exposes requests for news, banners,
 * notices and sign records. Each public method gets an Observable from HttpService and passes it,
 * with the caller's Subscriber, to toSubscribe. toSubscribe runs the request on the io scheduler
 * and delivers results on the Android main thread. getInstance builds a new object on every call,
 * so the receiveCookies flag is fixed for that object: true installs ReceivedCookiesInterceptor,
 * and false installs AddCookiesInterceptor.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.SignModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpUtil5 {
    /**
     * Reassigned on every getInstance call, so callers never share one instance through this
     * field.
     */
    private static HttpUtil5 INSTANCE = null;

    /**
     * Retrofit resolves every HttpService path against this host-only address.
     */
    public static final String BASE_URL = "http://www.portal-one.example";//正式地址
    public static final String BASE_NEWS_URL = "http://www.portal-one.example/portalArticle/public/show/";//正式地址

    private HttpService httpService;

    private HttpUtil5(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = getOkHttpClient(context, receiveCookies);
        // This repeats the 5-second connect timeout already set in getOkHttpClient; since this
        // call runs last, its value is the one that takes effect.
        builder.connectTimeout(5, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // All request methods below go through this one proxy, which is built once per instance.
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Returns the builder unbuilt so the constructor can still adjust it. Exactly one cookie
     * interceptor is added, because the two conditions are complementary. Logging is added after
     * it, so it sees requests after the cookie interceptor has acted.
     */
    private OkHttpClient.Builder getOkHttpClient(Context context, boolean receiveCookies) {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BASIC; //设置日志级别
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // BASIC level logs only request and response lines, not headers or bodies, to
                // logcat under this tag.
                Log.d("lyy", "OkHttp====Message:" + message);
            }
        });
        logging.setLevel(type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS);

        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * There is no caching: each call creates a new client and a new service proxy.
     */
    public static HttpUtil5 getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil5(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // subscribeOn keeps the network call off the caller's thread, and observeOn lets the
        // subscriber touch the UI. The returned Subscription is dropped, so cancelling has to go
        // through the Subscriber itself.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 获取新闻列表
     *
     * @param subscriber
     */
    public void getNews(Subscriber subscriber, int pageNo, int pageSize) {
        // The raw Observable is not type-checked against the subscriber; pageNo and pageSize pass
        // through unchanged.
        Observable o = httpService.getNews(pageNo, pageSize);

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     */
    public void getBanner(Subscriber subscriber) {
        Observable o = httpService.getBanner();

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     */
    public void getAffiche(Subscriber subscriber, int pageNo, int pageSize) {
        Observable o = httpService.getAffiche(pageNo, pageSize);

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     * @param signStr
     * @param user_id
     */
    public void saveSign(Subscriber subscriber, String signStr, String user_id) {
        // Only signStr goes into the request body, and user_id is sent as a separate argument.
        SignModel signModel = new SignModel();
        signModel.setSignStr(signStr);
        Observable o = httpService.saveSign(user_id, signModel);

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     * @param time
     */
    public void getDailySign(Subscriber subscriber, String time) {
        // The time string is passed as given, so the caller decides its format.
        Observable o = httpService.getDailySign(time);

        toSubscribe(o, subscriber);
    }

    /**
     * @param subscriber
     * @param time
     */
    public void getMonthSign(Subscriber subscriber, String time) {
        Observable o = httpService.getMonthSign(time);

        toSubscribe(o, subscriber);
    }
}
