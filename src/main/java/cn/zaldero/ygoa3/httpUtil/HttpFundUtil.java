/*
 * Wraps a Retrofit HttpService aimed at the fund server for two calls: a paged flow query and an
 * amount summary. Each call builds a request body from the caller's arguments before sending.
 * toSubscribe runs each Observable on the IO scheduler and delivers results to the caller's
 * Subscriber on the Android main thread. The client has a 5-second connect timeout, and isRemove
 * picks exactly one of the two cookie interceptors.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.FundListSend;
import cn.zaldero.ygoa3.Entry.FundTotalSend;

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

public class HttpFundUtil {
    /**
     * Has no path part, so the service's relative paths resolve from the server root on port 8080.
     */
    public final static String BASE_URL = "http://fund.example:8080";

    private static HttpFundUtil INSTANCE;
    private HttpService httpService;

    private HttpFundUtil(Context context, boolean isRemove) {
        httpService = new Retrofit.Builder()
                //baseUrl 服务器网站
                .baseUrl(BASE_URL)
                .client(getOkHttpClient(context, isRemove))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//增加返回值为Oservable<T>的支持
                .build()
                .create(HttpService.class);
    }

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


    public static HttpFundUtil getInstance(Context context, boolean isRemove) {
        // Each call builds a fresh service and client; INSTANCE keeps only the latest one.
        INSTANCE = new HttpFundUtil(context, isRemove);
        return INSTANCE;
    }

    /**
     * 统一处理Observable的线程调度
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //查询流水信息
    public void postFundList(Subscriber subscriber, String userAccount, String beginTime, String endTime, int PageSize, int pageNum, String userCode) {
        // The paging numbers go through String.valueOf because the body's setters take strings.
        // For example, pageNum 2 and PageSize 20 become "2" and "20".
        FundListSend fls= new FundListSend();
        fls.setAccount_id(userAccount);
        fls.setStart_date(beginTime);
        fls.setEnd_date(endTime);
        fls.setPage(String.valueOf(pageNum));
        fls.setPageSize(String.valueOf(PageSize));
        fls.toString();
        // Writes the body's text form to logcat under the getFund tag just before the request is
        // sent.
        Log.i("getFund",fls.toString());
        // userCode is passed as a separate service argument and is not placed in the body object.
        toSubscribe(httpService.postFundList(userCode,fls), subscriber);
    }

    //查询金额汇总
    public void postAmount(Subscriber subscriber, String userAccountId, String userCode) {
        FundTotalSend fls= new FundTotalSend();
        // The merchant account id is a fixed value on every call; only the user account id comes
        // from the caller.
        fls.setMerchant_account_id("1000000004");
        fls.setUser_account_id(userAccountId);
        toSubscribe(httpService.postAmount(userCode,fls), subscriber);
    }



}
