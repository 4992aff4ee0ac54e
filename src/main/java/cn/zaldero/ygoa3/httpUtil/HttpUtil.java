/*
 * Wraps the OA server's Retrofit HttpService so a screen can start a request with one call and get
 * the result on the Android main thread. The constructor builds an OkHttp client with one cookie
 * interceptor and BASIC logging, hands it to Retrofit with FastJson conversion and the RxJava call
 * adapter, and creates httpService from it. Each public method asks httpService for an Observable
 * and passes it, with the caller's Subscriber, to toSubscribe, which starts the request on an IO
 * thread and calls back on the main thread. Callers first get an instance from getInstance and
 * then call endpoint methods on it.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpUtil {
    /**
     * Holds the instance most recently built by getInstance; getInstance overwrites it on every
     * call rather than returning an earlier one.
     */
    private static HttpUtil INSTANCE = null;

    /**
     * Retrofit resolves the relative paths declared in HttpService against this base, and Retrofit
     * accepts a base URL only when it ends in '/', as this one does.
     */
    public static final String BASE_URL = "http://oa.example/ygoa/";//OA 服务器

    /**
     * Created once in the constructor and shared by every endpoint method of this instance.
     */
    private HttpService httpService;

    private HttpUtil(Context context, boolean receiveCookies) {
        //手动创建一个OkHttpClient并设置超时时间
        OkHttpClient.Builder builder = getOkHttpClient(context, receiveCookies);
        // Sets the connect timeout to 5 seconds again on the builder from getOkHttpClient, which
        // already holds that value; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(5, TimeUnit.SECONDS);

        // The FastJson converter turns response bodies into the types HttpService declares, and
        // the RxJava adapter makes each service method return an rx Observable instead of a Call,
        // which is what toSubscribe expects.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(builder.build())
                .addConverterFactory(FastJsonConverterFactory.create())//这里是重点解析方法
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit generates the HttpService implementation here; calling one of its methods only
        // describes a request, and nothing is sent until the returned Observable is subscribed.
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Returns the builder unbuilt, with exactly one cookie interceptor chosen by receiveCookies
     * followed by the logging interceptor, so the constructor can still change settings before
     * build().
     */
    private OkHttpClient.Builder getOkHttpClient(Context context, boolean receiveCookies) {
        HttpLoggingInterceptor.Level type = HttpLoggingInterceptor.Level.BASIC; //设置日志级别
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("lyy", "OkHttp====Message:" + message.replaceAll("sessionId=[^&\\s]*", "sessionId=***"));
            }
        });
        // BASIC logs only the request line and the response status line with size and timing, not
        // headers or bodies, so the URL with its query string is what the masking above has to
        // cover.
        logging.setLevel(type);
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS);

        // Exactly one of these two branches runs: true adds ReceivedCookiesInterceptor, false adds
        // AddCookiesInterceptor, so a client never carries both.
        if (receiveCookies) {
            builder.interceptors().add(new ReceivedCookiesInterceptor(context));//接收cookie
        }
        if (!receiveCookies) {
            builder.interceptors().add(new AddCookiesInterceptor(context));
        }


        // Added after the cookie interceptor, so it runs second in the application-interceptor
        // chain: it sees the request as the cookie interceptor passed it on, and the response
        // before that interceptor gets it back.
        builder.addInterceptor(logging);
        return builder;
    }

    /**
     * Each call builds a new HttpUtil with its own OkHttp client and HttpService and stores it in
     * INSTANCE before returning it, so the receiveCookies value applies only to the instance this
     * call returns.
     */
    public static HttpUtil getInstance(Context context, boolean receiveCookies) {
        INSTANCE = new HttpUtil(context, receiveCookies);
        return INSTANCE;
    }

    //统一处理方法
    private <T> void toSubscribe(Observable<T> o, Subscriber<T> s) {
        // Subscribing is what sends the request: the call runs on an IO-scheduler thread,
        // unsubscribing (which cancels an in-flight call) also happens on IO, and onNext, onError
        // and onCompleted reach the subscriber on the Android main thread, where views may be
        // updated.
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
        // Observable and Subscriber are raw types here and in the methods below, so the subscriber
        // must expect the type that the matching HttpService method emits; a mismatch compiles but
        // fails with a ClassCastException when the result is delivered.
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
        // keyword is forwarded as given; the empty-means-all rule is applied by the server, not
        // here.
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

    /**
     * 圈子列表
     *
     * @param user_id   当前用户
     * @param lomo_type 话题，空为全部
     */
    public void getLomoList(Subscriber subscriber, int page, int rows, String user_id, String lomo_type) {
        // page and rows are forwarded as given; no range check happens on this side.
        Observable o = httpService.getLomoList(page, rows, user_id, lomo_type);

        toSubscribe(o, subscriber);
    }

    /**
     * 某人的圈子
     */
    public void getUserLomoList(Subscriber subscriber, int page, int rows, String user_id, String lomo_user_id) {
        Observable o = httpService.getUserLomoList(page, rows, user_id, lomo_user_id);

        toSubscribe(o, subscriber);
    }

    /**
     * 点赞
     */
    public void setLike(Subscriber subscriber, String user_id, String lomo_id) {
        Observable o = httpService.setLike(user_id, lomo_id);

        toSubscribe(o, subscriber);
    }

    /**
     * 取消点赞
     *
     * @param thumb_id 点赞的 id
     */
    public void cancelLike(Subscriber subscriber, String thumb_id) {
        Observable o = httpService.cancelLike(thumb_id);

        toSubscribe(o, subscriber);
    }

    /**
     * 评论列表
     */
    public void getLomoComments(Subscriber subscriber, String lomo_id) {
        Observable o = httpService.getLomoComments(lomo_id);

        toSubscribe(o, subscriber);
    }

    /**
     * 发表评论；reply_user_id 不为空时是回复
     */
    public void addLomoComment(Subscriber subscriber, String user_id, String lomo_id, String content, String reply_user_id) {
        Observable o = httpService.addLomoComment(user_id, lomo_id, content, reply_user_id);

        toSubscribe(o, subscriber);
    }

    /**
     * 发布圈子
     *
     * @param content 文字的 Base64
     */
    public void addLomo(Subscriber subscriber, String user_id, String content, String lomo_type, int is_anonymous, List<File> files) {
        // Builds the multipart request in order: the four text fields first, then one part per
        // file.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("user_id", user_id));
        parts.add(MultipartBody.Part.createFormData("lomo_content", content));
        parts.add(MultipartBody.Part.createFormData("lomo_type", lomo_type));
        // is_anonymous travels as its decimal text, so 1 is sent as "1" and 0 as "0".
        parts.add(MultipartBody.Part.createFormData("is_anonymous", String.valueOf(is_anonymous)));
        // Every file goes under the same field name "files" with its own name as filename; an
        // empty list sends only the four text fields, and files must not be null because the loop
        // dereferences it.
        for (File file : files) {
            // OkHttp reads the file when the body is written, that is during the request on the IO
            // thread, not here, so a file deleted before then makes the request fail.
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(MultipartBody.Part.createFormData("files", file.getName(), body));
        }
        Observable o = httpService.addLomo(parts);

        toSubscribe(o, subscriber);
    }

    /**
     * 圈子消息
     *
     * @param type 1 评论，2 点赞，3 回复
     */
    public void getLomoMessage(Subscriber subscriber, String user_id, int type, int page, int rows) {
        Observable o = httpService.getLomoMessage(user_id, type, page, rows);

        toSubscribe(o, subscriber);
    }

    // ---- 员工卡、钱包 ----
    /**
     * 油卡余额
     */
    public void getOilLeft(Subscriber subscriber, String sessionId) {
        // sessionId is passed straight to httpService; if it ends up in the request URL, the log
        // masking in getOkHttpClient replaces its value.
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

    // ---- 任务 ----

    /**
     * 待办任务
     */
    public void getTask(Subscriber subscriber, String sessionId) {
        Observable o = httpService.getTask(sessionId);

        toSubscribe(o, subscriber);
    }

    /**
     * 我发起的任务
     */
    public void getStartTask(Subscriber subscriber, String sessionId, int page, int rows) {
        Observable o = httpService.getStartTask(sessionId, page, rows);

        toSubscribe(o, subscriber);
    }

    /**
     * 我审批过的任务
     */
    public void getApprovedTask(Subscriber subscriber, String sessionId, int page, int rows) {
        Observable o = httpService.getApprovedTask(sessionId, page, rows);

        toSubscribe(o, subscriber);
    }

    /**
     * 抄送我的任务
     */
    public void getCopyTask(Subscriber subscriber, String sessionId) {
        Observable o = httpService.getCopyTask(sessionId);

        toSubscribe(o, subscriber);
    }

    /**
     * 任务详情
     */
    public void getTaskDetail(Subscriber subscriber, String sessionId, String businessId, String taskId, String workflowType) {
        Observable o = httpService.getTaskDetail(sessionId, businessId, taskId, workflowType);

        toSubscribe(o, subscriber);
    }

    /**
     * 审批线
     */
    public void getTaskApproveLine(Subscriber subscriber, String businessId) {
        Observable o = httpService.getTaskApproveLine(businessId);

        toSubscribe(o, subscriber);
    }

    /**
     * 处理任务（同意、驳回）
     *
     * @param url 处理地址
     * @param map 参数
     */
    public void processTask(Subscriber subscriber, String url, java.util.Map<String, String> map) {
        // url and map are forwarded unchanged, so the caller decides both the endpoint and every
        // parameter; this class neither checks nor encodes them.
        Observable o = httpService.processTask(url, map);

        toSubscribe(o, subscriber);
    }

    /**
     * 时间线
     */
    public void getTaskTimeLine(Subscriber subscriber, String businessId, String spStatus) {
        Observable o = httpService.getTaskTimeLine(businessId, spStatus);

        toSubscribe(o, subscriber);
    }

    /**
     * 任务的合同列表
     */
    public void queryAgreement(Subscriber subscriber, String url) {
        // As with processTask, the caller supplies the whole address; queryTaskDetailList and
        // singlePost below work the same way.
        Observable o = httpService.queryAgreement(url);

        toSubscribe(o, subscriber);
    }

    /**
     * 折叠列表的内容（JSON 原文）
     */
    public void queryTaskDetailList(Subscriber subscriber, String url) {
        Observable o = httpService.queryTaskDetailList(url);

        toSubscribe(o, subscriber);
    }

    /**
     * 按给出的地址提交（折叠列表一行的删除、合并）
     */
    public void singlePost(Subscriber subscriber, String url) {
        Observable o = httpService.singlePost(url);

        toSubscribe(o, subscriber);
    }

    /**
     * 铁前任务详情
     */
    public void queryForDetailForSp(Subscriber subscriber, String businessId) {
        Observable o = httpService.queryForDetailForSp(businessId);

        toSubscribe(o, subscriber);
    }

    // ---- end 任务 ----

    // ---- 健身 ----

    /**
     * 健身地点
     */
    public void getFitLoction(Subscriber subscriber) {
        Observable o = httpService.getFitLoction();

        toSubscribe(o, subscriber);
    }

    /**
     * 地点的器材类别
     */
    public void getFitCategory(Subscriber subscriber, String location) {
        Observable o = httpService.getFitCategory(location);

        toSubscribe(o, subscriber);
    }

    /**
     * 可预约的日期
     */
    public void getFitDay(Subscriber subscriber) {
        Observable o = httpService.getFitDay();

        toSubscribe(o, subscriber);
    }

    /**
     * 某日、某类别、某地点的器材
     */
    public void getFitDevice(Subscriber subscriber, String day, String type, String location) {
        Observable o = httpService.getFitDevice(day, type, location);

        toSubscribe(o, subscriber);
    }

    /**
     * 器材的预约时段
     */
    public void getFitDetail(Subscriber subscriber, String deviceId, String location) {
        Observable o = httpService.getFitDetail(deviceId, location);

        toSubscribe(o, subscriber);
    }

    /**
     * 新增预约
     *
     * @param num    携带人数
     * @param person 预约人
     */
    public void getSaveFit(Subscriber subscriber, String sessionId, String deviceId, String timeId, String day, String num, String person) {
        // num and person stay Strings all the way to httpService, so any numeric check on num is
        // left to the caller or the server.
        Observable o = httpService.getSaveFit(sessionId, deviceId, timeId, day, num, person);

        toSubscribe(o, subscriber);
    }

    /**
     * 取消预约
     */
    public void getCancel(Subscriber subscriber, String orderId) {
        Observable o = httpService.getCancel(orderId);

        toSubscribe(o, subscriber);
    }

    /**
     * 即将开始的预约
     */
    public void getFitBegin(Subscriber subscriber, String sessionId) {
        Observable o = httpService.getFitBegin(sessionId);

        toSubscribe(o, subscriber);
    }

    // ---- end 健身 ----

    // ---- 招聘、用车、应用 ----

    /**
     * 待我评价的用车任务数（工作台角标）
     */
    public void queryCarTask(Subscriber subscriber, String privacy) {
        Observable o = httpService.queryCarTask(privacy);

        toSubscribe(o, subscriber);
    }

    /**
     * 待我评价的用车任务
     */
    public void queryCarTaskList(Subscriber subscriber, String privacy) {
        Observable o = httpService.queryCarTaskList(privacy);

        toSubscribe(o, subscriber);
    }

    /**
     * 评价用车任务
     *
     * @param score 3 满意，2 一般，1 不满意
     */
    public void assessCarTask(Subscriber subscriber, String privacy, String taskId, int score) {
        // score is forwarded as an int; this method does not hold it to the 1–3 range listed
        // above.
        Observable o = httpService.assessCarTask(privacy, taskId, score);

        toSubscribe(o, subscriber);
    }

    // ---- end 招聘、用车、应用 ----

    // ---- 工作台 ----

    /**
     * 学习平台的登录地址
     */
    public void getLearnUrl(Subscriber subscriber, String userCode) {
        Observable o = httpService.getLearnUrl(userCode);

        toSubscribe(o, subscriber);
    }

    /**
     * 个人任务数（工作台角标）
     */
    public void queryPersonTask(Subscriber subscriber) {
        // No arguments are forwarded, so the request carries only what the client built in
        // getInstance adds to it.
        Observable o = httpService.queryPersonTask();

        toSubscribe(o, subscriber);
    }

    // ---- end 工作台 ----

}
