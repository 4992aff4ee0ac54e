/*
 * Wraps a Retrofit HttpService for the supervision endpoints on the approval host. It covers role
 * and department lookups, flow and module lists, a paged proposal query, and history details by
 * proposal code. Each method forwards to one service call, sometimes adding fixed values.
 * toSubscribe runs the call on the IO scheduler and delivers results to the Subscriber on the
 * Android main thread. The client has a 5-second connect timeout and one cookie interceptor picked
 * by isRemove.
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

public class HttpSupervisionUtil {
    /**
     * Ends with a slash, as Retrofit requires for a base URL with a path. It shares its host with
     * HttpSignUtil but uses a different path.
     */
    private final static String BASE_URL = "http://approve.example/innovate-api3/";

    private static HttpSupervisionUtil INSTANCE;
    private HttpService httpService;

    private HttpSupervisionUtil(Context context, boolean isRemove) {
        httpService = new Retrofit.Builder()
                //baseUrl 服务器网站
                .baseUrl(BASE_URL)
                .client(getOkHttpClient(context, isRemove))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//增加返回值为Oservable<T>的支持
                .build()
                .create(HttpService.class);
    }

    /**
     * Only the connect timeout is set, so reads and writes fall back to OkHttp's default timeouts.
     * Logging goes to the HttpLog tag at BASIC level.
     */
    private OkHttpClient getOkHttpClient(Context context, boolean isRemove) {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BASIC;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("HttpLog", "OkHttp====Message:" + message);
            }
        });
        loggingInterceptor.setLevel(level);
        //定制OkHttp
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS);  //5秒超时
        if (isRemove) {
            //保存响应中的Cookie
            httpClientBuilder.interceptors().add(new ReceivedCookiesInterceptor(context));
        }
        if (!isRemove) {
            //请求时附加Cookie
            httpClientBuilder.interceptors().add(new AddCookiesInterceptor(context));
        }
        httpClientBuilder.addInterceptor(loggingInterceptor);//设置log
        return httpClientBuilder.build();
    }


    public static HttpSupervisionUtil getInstance(Context context, boolean isRemove) {
        // Each call replaces INSTANCE with a newly built instance and client.
        INSTANCE = new HttpSupervisionUtil(context, isRemove);
        return INSTANCE;
    }

    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // The request starts on subscription, and its results reach the Subscriber on the main
        // thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    public void getNewAccount(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getNewAccount(userCode), subscriber);
    }
    //查询督办角色
    public void supervisionRole(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.supervisionRole(userCode), subscriber);
    }


    public void getSupervisionDept(Subscriber subscriber, String userCode) {
        // Sends the fixed value S as the second argument after userCode.
        toSubscribe(httpService.getSupervisionDept(userCode, "S"), subscriber);
    }

    //查询所有流程
    public void getProposal(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getProposal(userCode), subscriber);
    }

    //查询承办司局
    public void getCbjgDept(Subscriber subscriber, String userCode) {
        // Sends the fixed values C and add after userCode.
        toSubscribe(httpService.getCbjgDept(userCode, "C", "add"), subscriber);
    }

    //获取所有流程模块
    public void getModule(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getModule(userCode), subscriber);
    }

    //获取每个模块下的议案
    public void getSupervision(Subscriber subscriber, String userCode, int pageSize, int page, String wfType, String step, String deta, String startTime, String stopTime) {
        // The service takes page before pageSize, the reverse of this method's parameter order.
        // For example, pageSize 10 and page 2 reach it as 2 then 10. The remaining filters go
        // through in the order received.
        toSubscribe(httpService.getSupervision(userCode, page, pageSize, wfType, step, deta, startTime, stopTime), subscriber);
    }

    //历史上方五个标签
    public void getSupervisionTopDetail(Subscriber subscriber, String userCode, String proposalCode) {
        // The top and bottom detail calls take the same proposalCode and differ only in which
        // service method they call.
        toSubscribe(httpService.getSupervisionTopDetail(userCode, proposalCode), subscriber);
    }

    //历史下方五个标签
    public void getSupervisionBottomDetail(Subscriber subscriber, String userCode, String proposalCode) {
        toSubscribe(httpService.getSupervisionBottomDetail(userCode, proposalCode), subscriber);
    }

}
