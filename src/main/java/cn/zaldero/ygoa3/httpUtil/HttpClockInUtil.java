/*
 * Wraps a Retrofit HttpService for the attendance and scheduling endpoints at one fixed base URL,
 * using FastJson for bodies and RxJava Observables for results. Each public method gets an
 * Observable from the service and passes it, with the caller's Subscriber, to toSubscribe. That
 * method runs the request on the IO scheduler and delivers results on the Android main thread. The
 * isRemove flag given to getInstance decides which cookie interceptor the OkHttp client carries.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.ScheduleShiftData;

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

public class HttpClockInUtil {
    /**
     * Reassigned by every getInstance call, so it holds only the most recently built instance.
     */
    private static HttpClockInUtil INSTANCE;
    private HttpService httpService;

    private HttpClockInUtil(Context context, boolean isRemove) {
        httpService = new Retrofit.Builder()
                //baseUrl 服务器网站
                .baseUrl("http://clockin.example/innovate-api3/")
                .client(getOkHttpClient(context, isRemove))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(HttpService.class);
    }

    /**
     * Builds a client with a 20-second connect timeout and BASIC-level logging to logcat under the
     * HttpLog tag. The two isRemove checks are exact opposites, so exactly one cookie interceptor
     * is added.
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
                .connectTimeout(20, TimeUnit.SECONDS);  //20秒超时
        if (isRemove) {
            //保存响应中的Cookie
            httpClientBuilder.interceptors().add(new ReceivedCookiesInterceptor(context));
        }
        if (!isRemove) {
            //请求时附加Cookie
            httpClientBuilder.interceptors().add(new AddCookiesInterceptor(context));
        }
        // Added after the cookie interceptor, and application interceptors run in the order they
        // were added. The logger therefore sees each request after the cookie step has handled it.
        httpClientBuilder.addInterceptor(loggingInterceptor);//设置log
        return httpClientBuilder.build();
    }


    /**
     * Builds a new instance, with its own Retrofit service and OkHttp client, on every call
     * instead of reusing INSTANCE. The object returned has the cookie behaviour of the isRemove
     * value passed in.
     */
    public static HttpClockInUtil getInstance(Context context, boolean isRemove) {
        INSTANCE = new HttpClockInUtil(context, isRemove);
        return INSTANCE;
    }

    /**
     * 统一处理Observable的线程调度
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn(io) keeps the network call off the main thread, and observeOn(mainThread)
        // lets the Subscriber touch views in its callbacks. Subscribing here starts the request at
        // once.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
    public void getAttendanceConfig(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.attendanceConfig(userCode), subscriber);
    }

    public void syncAttendanceRecord(Subscriber subscriber, String userCode, String recordJson) {
        // userCode goes to the service twice, and the fixed value unSync is sent between the
        // record JSON and the second copy.
        toSubscribe(httpService.syncAttendanceRecord(userCode, recordJson, "unSync", userCode), subscriber);
    }

    public void getAttendanceDayList(Subscriber subscriber, String userCode, String searchTime) {
        toSubscribe(httpService.attendanceList(userCode, searchTime), subscriber);
    }

    public void getAttendanceMonthList(Subscriber subscriber, String userCode, String searchTime) {
        toSubscribe(httpService.attendanceMonthList(userCode, searchTime), subscriber);
    }
    // 日程安排和排班
    public void getOrgAdmin(Subscriber subscriber, String userCode){
        toSubscribe(httpService.getOrgAdmin(userCode),subscriber);
    }

    public void getUserPbList(Subscriber subscriber, String userCode, String deptId, String startDate, String endDate, String userName) {
        toSubscribe(httpService.getUserPbList(userCode, deptId, startDate, endDate, userName), subscriber);
    }

    public void getMyScheduleInfo(Subscriber subscriber, String userCode, String startDate, String endDate) {
        // The same userCode fills both of the service's first two arguments.
        toSubscribe(httpService.getMyScheduleInfo(userCode, userCode, startDate, endDate), subscriber);
    }

    public void getShift(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getShift(userCode), subscriber);
    }

    public void saveScheduleShiftData(Subscriber subscriber, String userCode, ScheduleShiftData data) {
        toSubscribe(httpService.saveScheduleShiftData(userCode, data), subscriber);
    }
}
