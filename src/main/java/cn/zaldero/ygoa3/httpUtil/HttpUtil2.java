package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.FundTotalAmountSend;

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

public class HttpUtil2 {
    private static HttpUtil2 INSTANCE = null;

    public static final String BASE_URL = "http://oa.example/innovate-api3/";//协同办公接口

    private HttpService httpService;

    private HttpUtil2(Context context, boolean receiveCookies) {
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

    public static HttpUtil2 getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil2(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    // ---- 公告 ----

    /**
     * 协同办公的公告列表
     *
     * @param page    页码
     * @param rows    每页条数
     * @param rsbm_pk 人员主键
     */
    public void getOAAffiche(Subscriber subscriber, int page, int rows, String rsbm_pk) {
        Observable o = httpService.getOAAffiche(page, rows, rsbm_pk);

        toSubscribe(o, subscriber);
    }

    // ---- 员工卡、钱包、领导 ----
    //员工卡状态
    public void getCardState(Subscriber subscriber, String privacy) {
        toSubscribe(httpService.getCardState(privacy), subscriber);
    }

    //员工卡挂失或恢复
    public void lostCard(Subscriber subscriber, String path, String privacy) {
        toSubscribe(httpService.lostCard(path, privacy), subscriber);
    }

    //钱包余额
    public void postTotalAmount(Subscriber subscriber, String userCode, String privacy) {
        FundTotalAmountSend send = new FundTotalAmountSend();
        send.setEmployee_num(userCode);
        toSubscribe(httpService.postTotalAmount(privacy, send), subscriber);
    }

    //工资条
    public void getSalary(Subscriber subscriber, String privacy) {
        toSubscribe(httpService.getSalary(privacy), subscriber);
    }

    //福利发放
    public void getWelfare(Subscriber subscriber, String privacy) {
        toSubscribe(httpService.getWelfare(privacy), subscriber);
    }

    //领导连接权限
    public void getLeaderAuth(Subscriber subscriber, String userCode, String privacy) {
        toSubscribe(httpService.getLeaderAuth(userCode, privacy), subscriber);
    }

    //领导可查看的公司
    public void getBossCompany(Subscriber subscriber, String privacy) {
        toSubscribe(httpService.getBossCompany(privacy), subscriber);
    }

    //公司的部门
    public void getBossDepart(Subscriber subscriber, String companyPk, String privacy) {
        toSubscribe(httpService.getBossDepart(companyPk, privacy), subscriber);
    }

    //部门的人员
    public void getBossEmp(Subscriber subscriber, String depPk, String privacy) {
        toSubscribe(httpService.getBossEmp(depPk, privacy), subscriber);
    }

    //部门人员构成
    public void getDepartInfo(Subscriber subscriber, String depPk, String privacy) {
        toSubscribe(httpService.getDepartInfo(depPk, privacy), subscriber);
    }


    // ---- 会议 ----

    //本周会议数量
    public void getMeetingCount(Subscriber<cn.zaldero.ygoa3.Entry.MeetCount> subscriber, String rsbm_pk) {
        toSubscribe(httpService.getMeetingCount(rsbm_pk), subscriber);
    }

    //会议列表
    public void getMeetingList(Subscriber<cn.zaldero.ygoa3.Entry.MeetList> subscriber, String userCode, int type, int page, int rows) {
        toSubscribe(httpService.getMeetingList(userCode, type, page, rows), subscriber);
    }

    //会议详情
    public void getMeetingDetail(Subscriber<cn.zaldero.ygoa3.Entry.MeetingDetail> subscriber, String meetId) {
        toSubscribe(httpService.getMeetingDetail(meetId), subscriber);
    }

    //会议室
    public void getMeetingRoom(Subscriber<cn.zaldero.ygoa3.Entry.MeetRoom> subscriber) {
        toSubscribe(httpService.getMeetingRoom(), subscriber);
    }

    //新建会议
    public void addMeeting(Subscriber<cn.zaldero.ygoa3.Entry.MeetingDetail> subscriber, java.util.Map<String, okhttp3.RequestBody> fields,
                           okhttp3.MultipartBody.Part file) {
        toSubscribe(httpService.addMeeting(fields, file), subscriber);
    }

    //添加参会人员
    public void addAttend(Subscriber<cn.zaldero.ygoa3.Entry.MeetingDetail> subscriber, String meetId, String userCode, String attendList) {
        toSubscribe(httpService.addAttend(meetId, userCode, attendList), subscriber);
    }

    // ---- 招聘、用车、应用（issue 21） ----

    //招聘信息列表
    public void getOaRecruitInfo(Subscriber subscriber, int page, int rows, String privacy) {
        toSubscribe(httpService.getOaRecruitInfo(page, rows, privacy), subscriber);
    }

    //招聘详情：path 为 v1/oa/oaRecruitInfo/queryForDetail/{rowGuid}
    public void getOaRecruitDetail(Subscriber subscriber, String path, String privacy) {
        toSubscribe(httpService.getOaRecruitDetail(path, privacy), subscriber);
    }

    // ---- end 招聘、用车、应用 ----

}
