/*
 * Client for the mail server, built the same way as HttpUtil: a Retrofit HttpService over an
 * OkHttp client with one cookie interceptor, chosen by receiveCookies, and BASIC logging.
 * getInstance builds a fresh instance on every call. Each of the four mail methods obtains an
 * Observable from httpService and hands it to toSubscribe, which runs the request on an IO thread
 * and delivers the result on the main thread.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 邮件服务器
 */

public class HttpUtil3 {
    /**
     * Replaced by each getInstance call and read nowhere else in this class.
     */
    private static HttpUtil3 INSTANCE = null;

    /**
     * Base for the relative mail paths declared in HttpService; it ends in '/' as Retrofit
     * requires.
     */
    public static final String BASE_URL = "http://oa.example/mail/";//正式地址

    private HttpService httpService;

    private HttpUtil3(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = getOkHttpClient(context, receiveCookies);
        builder.connectTimeout(5, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // The service built here is the only one the mail methods use.
        httpService = retrofit.create(HttpService.class);
    }

    private OkHttpClient.Builder getOkHttpClient(Context context, boolean receiveCookies) {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BASIC; //设置日志级别
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("lyy", "OkHttp====Message:" + message);
            }
        });
        logging.setLevel(type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS);

        // Exactly one of these branches runs, so a client gets either ReceivedCookiesInterceptor
        // or AddCookiesInterceptor, never both.
        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        // Runs after the cookie interceptor in the chain, so it logs the request as that
        // interceptor passed it on.
        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * Returns a newly built instance every time, with its own client, rather than a cached one.
     */
    public static HttpUtil3 getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil3(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Subscription starts the call on an IO thread; callbacks come back on the main thread.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 邮件数量
     *
     * @param folder INBOX 收件箱，SENT 已发送
     * @param flag   "2" 只数未读
     */
    public void getMailNum(Subscriber subscriber, String userCode, String folder, String flag) {
        // folder and flag are forwarded as given; values other than those listed above are not
        // rejected here.
        Observable o = httpService.getMailNum(userCode, folder, flag);

        toSubscribe(o, subscriber);
    }

    /**
     * 邮件列表
     */
    public void getMailList(Subscriber subscriber, String userCode, String folder, int page, int rows) {
        // page and rows are forwarded unchanged, with no range check.
        Observable o = httpService.getMailList(userCode, folder, page, rows);

        toSubscribe(o, subscriber);
    }

    /**
     * 读信
     */
    public void getMailDetail(Subscriber subscriber, String userCode, String mailId) {
        Observable o = httpService.getMailDetail(userCode, mailId);

        toSubscribe(o, subscriber);
    }

    /**
     * 发信
     */
    public void sendMail(Subscriber subscriber, List<MultipartBody.Part> parts) {
        // parts are ready multipart pieces assembled by the caller, so every field name and
        // attachment is decided there.
        Observable o = httpService.sendMail(parts);

        toSubscribe(o, subscriber);
    }
}
