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

    /**
     * 通讯录
     *
     * @param keyword 姓名、拼音或工号，空时为全部
     */
    public void getContacts(Subscriber subscriber, String keyword) {
        Observable o = httpService.getContacts(keyword);

        toSubscribe(o, subscriber);
    }

    /**
     * 组织架构
     *
     * @param parentId 上级部门，空时为公司
     */
    public void getDepartments(Subscriber subscriber, String parentId) {
        Observable o = httpService.getDepartments(parentId);

        toSubscribe(o, subscriber);
    }

    /**
     * 部门人员
     */
    public void getDepartmentUsers(Subscriber subscriber, String departmentId) {
        Observable o = httpService.getDepartmentUsers(departmentId);

        toSubscribe(o, subscriber);
    }

    /**
     * 聊天记录
     *
     * @param userCode 自己
     * @param toCode   对方
     */
    public void getChatHistory(Subscriber subscriber, String userCode, String toCode) {
        Observable o = httpService.getChatHistory(userCode, toCode);

        toSubscribe(o, subscriber);
    }

    /**
     * 发送文字消息
     */
    public void sendChatMessage(Subscriber subscriber, String userCode, String toCode, String content) {
        Observable o = httpService.sendChatMessage(userCode, toCode, content);

        toSubscribe(o, subscriber);
    }

    /**
     * 发送图片消息
     *
     * @param image 图片内容（jpeg/png）
     */
    public void sendChatImage(Subscriber subscriber, String userCode, String toCode, byte[] image) {
        Observable o = httpService.sendChatImage(userCode, toCode, okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/*"), image));

        toSubscribe(o, subscriber);
    }

    // ---- 圈子 ----

    // ---- 员工卡、钱包 ----

    // ---- 会议 ----

}
