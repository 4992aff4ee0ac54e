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

public class HttpUtil {
    private static HttpUtil INSTANCE = null;

    public static final String BASE_URL = "http://oa.example/ygoa/";//OA 服务器

    private HttpService httpService;

    private HttpUtil(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = getOkHttpClient(context, receiveCookies);
        builder.connectTimeout(5, TimeUnit.SECONDS);

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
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

        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        builder.addInterceptor(logging);
        return builder;
    }

    public static HttpUtil getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * 登录
     *
     * @param userName 用户名
     * @param md5Pass  密码的 MD5
     * @param password 密码
     */
    public void login(Subscriber subscriber, String userName, String md5Pass, String password) {
        Observable o = httpService.login(userName, md5Pass, password);

        toSubscribe(o, subscriber);
    }

    /**
     * 忘记密码：按身份证号获取验证码
     */
    public void getIdentifyCode(Subscriber subscriber, String identify) {
        Observable o = httpService.getIdentifyCode(identify);

        toSubscribe(o, subscriber);
    }

    /**
     * 忘记密码：提交验证码，重置密码
     */
    public void forgetPass(Subscriber subscriber, String identify, String code) {
        Observable o = httpService.forgetPass(identify, code);

        toSubscribe(o, subscriber);
    }

    // ---- 通讯录、聊天 ----

    // ---- 圈子 ----

    // ---- 员工卡、钱包 ----
    /**
     * 油卡余额
     */
    public void getOilLeft(Subscriber subscriber, String sessionId) {
        Observable o = httpService.getOilLeft(sessionId);

        toSubscribe(o, subscriber);
    }

    /**
     * 油卡加油记录
     */
    public void getOilHistory(Subscriber subscriber, String sessionId, int page, int rows) {
        Observable o = httpService.getOilHistory(sessionId, page, rows);

        toSubscribe(o, subscriber);
    }

    /**
     * 按关键字（编号或姓名）查人员
     */
    public void getMembers(Subscriber subscriber, String keyword, int page, int rows) {
        Observable o = httpService.getMembers(keyword, page, rows);

        toSubscribe(o, subscriber);
    }


    // ---- 会议 ----

}
