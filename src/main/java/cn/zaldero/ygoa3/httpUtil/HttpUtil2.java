/*
 * Same construction and threading as HttpUtil, but aimed at the collaborative-office API under its
 * own base URL. getInstance builds a Retrofit HttpService over an OkHttp client with one cookie
 * interceptor and BASIC logging, and each public method passes the Observable from httpService to
 * toSubscribe, which runs it on an IO thread and calls back on the main thread. Most methods just
 * forward their arguments; postTotalAmount builds its request object itself. Meeting,
 * schedule-auth and e-signature methods take typed Subscribers, the others raw ones.
 */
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
    /**
     * Overwritten by every getInstance call; no method of this class reads it back.
     */
    private static HttpUtil2 INSTANCE = null;

    /**
     * Relative HttpService paths are resolved against this base, which ends in '/' as Retrofit
     * requires.
     */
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
        // One HttpService per instance, reused by every method below.
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * receiveCookies chooses between the two cookie interceptors exactly as in HttpUtil; logging
     * is added after it.
     */
    private OkHttpClient.Builder getOkHttpClient(Context context, boolean receiveCookies) {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BASIC; //设置日志级别
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Each line the logging interceptor produces goes to logcat at debug level under
                // the tag "lyy".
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
     * Builds a fresh client and service on each call; two calls with different receiveCookies give
     * two independent instances.
     */
    public static HttpUtil2 getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil2(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Request on an IO thread, cancellation on IO, callbacks on the main thread; the
        // subscription itself starts the call.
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
        // Raw Subscriber: it must accept whatever type httpService.getCardState emits, or delivery
        // fails with a ClassCastException.
        toSubscribe(httpService.getCardState(privacy), subscriber);
    }

    //员工卡挂失或恢复
    public void lostCard(Subscriber subscriber, String path, String privacy) {
        // The same method serves both losing and restoring a card; which one happens depends only
        // on the path the caller passes.
        toSubscribe(httpService.lostCard(path, privacy), subscriber);
    }

    //钱包余额
    public void postTotalAmount(Subscriber subscriber, String userCode, String privacy) {
        // Builds the request object here instead of taking it from the caller: only employee_num
        // is set, from userCode, and every other field keeps FundTotalAmountSend's default.
        FundTotalAmountSend send = new FundTotalAmountSend();
        send.setEmployee_num(userCode);
        // privacy goes first and the built object second, matching the parameter order of
        // httpService.postTotalAmount.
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
        // The typed Subscriber fixes the result as MeetCount; the meeting methods below bind
        // theirs to MeetList, MeetingDetail and MeetRoom in the same way.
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
        // fields and file arrive as ready multipart pieces built by the caller, so part names and
        // media types are set there; this method only forwards them.
        toSubscribe(httpService.addMeeting(fields, file), subscriber);
    }

    //添加参会人员
    public void addAttend(Subscriber<cn.zaldero.ygoa3.Entry.MeetingDetail> subscriber, String meetId, String userCode, String attendList) {
        // attendList is a single String, so several attendees must already be joined into one
        // value before this call.
        toSubscribe(httpService.addAttend(meetId, userCode, attendList), subscriber);
    }

    // ---- 招聘、用车、应用 ----

    //招聘信息列表
    public void getOaRecruitInfo(Subscriber subscriber, int page, int rows, String privacy) {
        toSubscribe(httpService.getOaRecruitInfo(page, rows, privacy), subscriber);
    }

    //招聘详情：path 为 v1/oa/oaRecruitInfo/queryForDetail/{rowGuid}
    public void getOaRecruitDetail(Subscriber subscriber, String path, String privacy) {
        // path is forwarded unchanged, so the caller fills in rowGuid before calling.
        toSubscribe(httpService.getOaRecruitDetail(path, privacy), subscriber);
    }

    // ---- end 招聘、用车、应用 ----

    // ---- 铁前 MES ----

    //MES 网页版本，path 为相对本服务器的地址
    public void getAppVersion(Subscriber<cn.zaldero.ygoa3.Entry.VueVersion> subscriber, String path) {
        toSubscribe(httpService.getAppVersion(path), subscriber);
    }

    // ---- 日程 ----

    //日程权限（工作台）：result.scheduleAuth 为 "1" 时可进入日程，否则 result.msg 为原因；回调收到原始 JSON
    public void getScheduleAuth(Subscriber<String> subscriber, String rsbm_pk) {
        toSubscribe(httpService.getScheduleAuth(rsbm_pk), subscriber);
    }

    //日程月历：某月（yyyy-MM）每天的日程数
    public void getOaScheduleCaledar(Subscriber subscriber, String rsbm_pk, String month) {
        // month is forwarded as given; nothing here checks that it matches yyyy-MM.
        toSubscribe(httpService.getOaScheduleCaledar(rsbm_pk, month), subscriber);
    }

    //某天（yyyy-MM-dd）的日程
    public void getOaCalendarList(Subscriber subscriber, String rsbm_pk, String day) {
        toSubscribe(httpService.getOaCalendarList(rsbm_pk, day), subscriber);
    }

    //所有日程：按公司分页，keyword 按标题、地点、参与人查找
    public void getAllOaScheduleInfo(Subscriber subscriber, String rsbm_pk, int page, String keyword, String companyId) {
        // Only a page number is sent, with no row count, unlike most other paged calls in this
        // class.
        toSubscribe(httpService.getAllOaScheduleInfo(rsbm_pk, page, keyword, companyId), subscriber);
    }

    //日程详情
    public void getScheduleDetail(Subscriber subscriber, String rsbm_pk, String rowGuid) {
        toSubscribe(httpService.getScheduleDetail(rsbm_pk, rowGuid), subscriber);
    }

    //提醒时间的选项
    public void getSchedulRemindTime(Subscriber subscriber, String rsbm_pk) {
        toSubscribe(httpService.getSchedulRemindTime(rsbm_pk), subscriber);
    }

    //当前人员的公司
    public void queryCurrentPersonCompany(Subscriber subscriber, String rsbm_pk) {
        toSubscribe(httpService.queryCurrentPersonCompany(rsbm_pk), subscriber);
    }

    //公司的领导（按组）
    public void getSchedulLeader(Subscriber subscriber, String rsbm_pk, String companyId) {
        toSubscribe(httpService.getSchedulLeader(rsbm_pk, companyId), subscriber);
    }

    //新建日程
    public void saveScheduleInfo(Subscriber subscriber, String rsbm_pk, cn.zaldero.ygoa3.Entry.ScheduleTravelList schedule) {
        // Saving and editing both send a whole ScheduleTravelList; on this side they differ only
        // in which HttpService method is called.
        toSubscribe(httpService.saveScheduleInfo(rsbm_pk, schedule), subscriber);
    }

    //修改日程
    public void editScheduleInfo(Subscriber subscriber, String rsbm_pk, cn.zaldero.ygoa3.Entry.ScheduleTravelList schedule) {
        toSubscribe(httpService.editScheduleInfo(rsbm_pk, schedule), subscriber);
    }

    //删除日程
    public void deleteSchedule(Subscriber subscriber, String rsbm_pk, String rowGuid) {
        // Deleting needs only the schedule's rowGuid, together with rsbm_pk.
        toSubscribe(httpService.deleteSchedule(rsbm_pk, rowGuid), subscriber);
    }


    // ---- 电子签章 ----

    public void getSignFileCount(Subscriber<cn.zaldero.ygoa3.Entry.MeetCount> subscriber, String rsbm_pk) {
        // The count comes back in the same MeetCount shape that getMeetingCount uses.
        toSubscribe(httpService.getSignFileCount(rsbm_pk), subscriber);
    }

    /**
     * url chooses which signing list is queried and is forwarded with rsbm_pk, page and rows
     * unchanged.
     */
    public void getSignFileList(Subscriber<cn.zaldero.ygoa3.Entry.FileSignList> subscriber, String url, String rsbm_pk, int page, int rows) {
        toSubscribe(httpService.getSignFileList(url, rsbm_pk, page, rows), subscriber);
    }

    public void getSignFileDetail(Subscriber<cn.zaldero.ygoa3.Entry.FileSignDetail> subscriber, String url, String rsbm_pk) {
        toSubscribe(httpService.getSignFileDetail(url, rsbm_pk), subscriber);
    }

    public void postSignRemind(Subscriber<cn.zaldero.ygoa3.Entry.FileResult> subscriber, String rsbm_pk, String rowGuid, String userId) {
        toSubscribe(httpService.postSignRemind(rsbm_pk, rowGuid, userId), subscriber);
    }

    /**
     * files are ready multipart parts built by the caller; an empty list is forwarded as is.
     */
    public void saveSignFile(Subscriber<cn.zaldero.ygoa3.Entry.FileResult> subscriber, String rsbm_pk, String attachId, String status,
                             java.util.List<okhttp3.MultipartBody.Part> files) {
        toSubscribe(httpService.saveSignFile(rsbm_pk, attachId, status, files), subscriber);
    }

    /**
     * content is forwarded unchanged together with the attachment id it belongs to.
     */
    public void postSignRemark(Subscriber<cn.zaldero.ygoa3.Entry.FileResult> subscriber, String rsbm_pk, String attachId, String content) {
        toSubscribe(httpService.postSignRemark(rsbm_pk, attachId, content), subscriber);
    }
    // ---- end 电子签章 ----
}
