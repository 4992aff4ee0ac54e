/*
 * Builds a client for the HR interface with Retrofit and runs its calls through RxJava schedulers.
 * Each getInstance call constructs a new client. Its OkHttp builder gets one of two cookie
 * interceptors, chosen by receiveCookies, followed by a BASIC-level logging interceptor. Retrofit
 * is set up with FastJson for bodies and the RxJava call adapter. Request methods pass the
 * service's Observable and the caller's Subscriber to toSubscribe, which does network work on the
 * io scheduler and delivers results on the Android main thread.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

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

public class HttpUtil4 {
    /**
     * Overwritten on every getInstance call, so it only ever holds the most recently built client.
     */
    private static HttpUtil4 INSTANCE = null;

    public static final String BASE_URL = "http://oa.example/hr/";//人事接口

    private HttpService httpService;

    private HttpUtil4(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = getOkHttpClient(context, receiveCookies);
        // Connect timeout is 5 seconds; read and write timeouts are left at OkHttp's defaults.
        builder.connectTimeout(5, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit generates the HttpService implementation from the interface's annotations, and
        // every request method below goes through this field.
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

        // Exactly one of the two cookie interceptors is added. With receiveCookies true, response
        // cookies are stored; otherwise AddCookiesInterceptor is used.
        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        // Added after the cookie interceptor, so it runs inside it and logs the request as that
        // interceptor passes it on.
        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * Builds a fresh Retrofit client on each call instead of reusing INSTANCE, so the
     * receiveCookies flag applies only to the instance returned here.
     */
    public static HttpUtil4 getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil4(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Subscription and unsubscription happen on the io thread pool, while onNext, onError and
        // onCompleted arrive on the main thread, so subscribers may update views directly.
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // ---- 员工档案 ----
    //员工档案：privacy 为登录人的 rsbm_pk，code 为员工编号
    public void getEmpInfo(Subscriber subscriber, String privacy, String code) {
        // The subscriber receives the employee record, or the error, on the main thread through
        // toSubscribe.
        toSubscribe(httpService.getEmpInfo(privacy, code), subscriber);
    }


}
