/*
 * Wraps a Retrofit HttpService for the approval server. It covers to-do counts and details, type
 * and lookup queries, application submissions, paged application lists, approval status updates
 * and attachment upload. Most public methods hand their arguments straight to one service call. A
 * few first build a body (DoorProcess, SignStatus) or add fixed values, such as a page size of 20.
 * Every call goes through toSubscribe, so requests run on the IO scheduler and results reach the
 * caller's Subscriber on the Android main thread. The client built for an instance carries one of
 * two cookie interceptors, chosen by isRemove.
 */
package cn.zaldero.ygoa3.httpUtil;

import android.content.Context;
import android.util.Log;

import cn.zaldero.ygoa3.Entry.BkApplyInfo;
import cn.zaldero.ygoa3.Entry.BlindPlateData;
import cn.zaldero.ygoa3.Entry.CustomSpData;
import cn.zaldero.ygoa3.Entry.DoorApplyEntrance;
import cn.zaldero.ygoa3.Entry.DoorEditEntrance;
import cn.zaldero.ygoa3.Entry.DoorProcess;
import cn.zaldero.ygoa3.Entry.JbApplyInfo;
import cn.zaldero.ygoa3.Entry.QjApplyInfo;
import cn.zaldero.ygoa3.Entry.SignStatus;

import java.util.List;
import java.util.Map;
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

public class HttpSignUtil {
    /**
     * Overwritten by each getInstance call; it holds only the newest instance.
     */
    private static HttpSignUtil INSTANCE;
    /**
     * Set once in the constructor; every public method calls through this proxy.
     */
    private HttpService httpService;

    private HttpSignUtil(Context context, boolean isRemove) {
        // The base URL ends in a slash, which Retrofit requires when a base URL has a path;
        // without it the builder throws.
        httpService = new Retrofit.Builder()
                //baseUrl 服务器网站
                .baseUrl("http://approve.example/innovate-apiV2/")
                .client(getOkHttpClient(context, isRemove))
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//增加返回值为Oservable<T>的支持
                .build()
                .create(HttpService.class);
    }

    /**
     * Besides the 15-second connect timeout, this client sets a 15-second read timeout and a
     * 30-second write timeout. The write limit is what bounds sending request bodies such as the
     * multipart parts in saveFile.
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
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(30, TimeUnit.SECONDS) //设置写的超时时间
                .readTimeout(15, TimeUnit.SECONDS); //设置读取超时时间;
        // This check and the next are exact opposites, so exactly one cookie interceptor is added,
        // placed ahead of the logger in the chain.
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


    /**
     * Creates a new service and client on every call and stores it in INSTANCE, replacing the
     * previous one.
     */
    public static HttpSignUtil getInstance(Context context, boolean isRemove) {
        INSTANCE = new HttpSignUtil(context, isRemove);
        return INSTANCE;
    }

    /**
     * Subscribing fires the request at once. unsubscribeOn(io) keeps the disposal of the
     * underlying call off the main thread.
     */
    private <T> void toSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    //处理OA待办
    public void getOaXueTaskDetail(Subscriber subscriber, String userCode, String taskId) {
        // Inserts the fixed value Mobile as the second service argument, between userCode and
        // taskId.
        toSubscribe(httpService.getOaXueTaskDetail(userCode, "Mobile", taskId), subscriber);
    }

    //生态圈待办数量
    public void getEcologyCount(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getEcologyCount(userCode), subscriber);
    }

    //获取桌面苹果快捷标签页上的角标数量
    public void getBadge(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getBadge(userCode), subscriber);
    }

    //处理自定义OA审批数据
    public void processCustomTask(Subscriber subscriber, String id, String userCode, Map<String, String> agree) {
        // This method takes id before userCode, but the service receives userCode first. The agree
        // map is forwarded as given.
        toSubscribe(httpService.updateXCSpStatus(userCode, id, agree), subscriber);
    }

    //获取生态圈登陆页面
    public void getEcologyUrl(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getEcologyUrl(userCode), subscriber);
    }

    //获取计量器管待办列表传
    public void getOaMeasuringInstrument(Subscriber subscriber, String userCode, String na, String useStatus, String beginTime, String endTime) {
        toSubscribe(httpService.getOaMeasuringInstrument(userCode, na, useStatus, endTime, beginTime), subscriber);
    }

    //获取自定义待办列表
    public void getOaCustomTask(Subscriber subscriber, String userCode, String id) {
        toSubscribe(httpService.getOaCustomProcess(userCode, id), subscriber);
    }

    //查询所有门禁列表
    public void queryEntranceList(Subscriber subscriber, String userCode, String name, String toWhere) {
        toSubscribe(httpService.queryEntranceList(userCode, name, toWhere), subscriber);
    }

    //获取公司名称
    public void queryCompany(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.queryCompany(userCode), subscriber);
    }

    //获取门禁类型
    public void queryEntranceType(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.queryEntranceType(userCode), subscriber);
    }

    //获取补卡类型
    public void queryBkType(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getBkType(userCode), subscriber);
    }

    //获取请假类型
    public void queryQjType(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getQjType(userCode), subscriber);
    }

    //获取加班类型
    public void queryJbType(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getJbType(userCode), subscriber);
    }

    //获取加班事由定义
    public void queryJbReason(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getJbReason(userCode), subscriber);
    }

    //获取部门人事
    public void queryDeptHr(Subscriber subscriber, String userCode, String dept, String hr) {
        toSubscribe(httpService.getDeptHr(userCode, dept, hr), subscriber);
    }

    //获取请假审批号
    public void queryQjProcessId(Subscriber subscriber, String userCode, long start, long end, String name) {
        // start and end are forwarded as long values without conversion, unlike the string dates
        // used by other calls.
        toSubscribe(httpService.getQjProcessId(userCode, start, end, name), subscriber);
    }

    //获取加班补偿方式
    public void queryJbCompensationWay(Subscriber subscriber, String userCode, String entranceId) {
        toSubscribe(httpService.getCompensationWay(userCode, entranceId), subscriber);
    }

    //获取通行点结束点
    public void findProcessEnd(Subscriber subscriber, String userCode, String entranceId) {
        toSubscribe(httpService.findProcessEnd(userCode, entranceId), subscriber);
    }

    //获取查看人
    public void queryApproveByBusinessTypePerson(Subscriber subscriber, String userCode, String name, String id) {
        // Adds the fixed value entrance as the third argument, so only name and id vary with the
        // caller.
        toSubscribe(httpService.queryApproveByBusinessTypePerson(userCode, name, "entrance", id), subscriber);
    }

    //门禁提交
    public void saveOaApplyEntrance(Subscriber subscriber, String userCode, DoorApplyEntrance doorApplyEntrance) {
        toSubscribe(httpService.saveOaApplyEntrance(userCode, doorApplyEntrance), subscriber);
    }

    //门禁编辑提交
    public void editOaApplyEntrance(Subscriber subscriber, String userCode, DoorEditEntrance doorEditEntrance) {
        toSubscribe(httpService.editOaApplyEntrance(userCode, doorEditEntrance), subscriber);
    }

    //加班提交
    public void saveOaJbEntrance(Subscriber subscriber, String userCode, JbApplyInfo jbApplyInfo) {
        toSubscribe(httpService.saveOaJbEntrance(userCode, jbApplyInfo), subscriber);
    }

    //补卡提交
    public void saveOaBkEntrance(Subscriber subscriber, String userCode, BkApplyInfo bkApplyInfo) {
        toSubscribe(httpService.saveOaBkEntrance(userCode, bkApplyInfo), subscriber);
    }

    //请假提交
    public void saveOaQjEntrance(Subscriber subscriber, String userCode, QjApplyInfo qjApplyInfo) {
        toSubscribe(httpService.saveOaQjEntrance(userCode, qjApplyInfo), subscriber);
    }

    //判断当前人和下一节点
    public void mjgetProcessId(Subscriber subscriber, String userCode, List<String> from, String to) {
        // Wraps the caller's list and target string in a DoorProcess body: from goes to setDoor
        // and to goes to setMainType.
        DoorProcess doorProcess = new DoorProcess();
        doorProcess.setDoor(from);
        doorProcess.setMainType(to);
        toSubscribe(httpService.mjgetProcessId(userCode, doorProcess), subscriber);
    }

    //查看门禁申请列表
    public void queryDoorerAskList(Subscriber subscriber, String userCode, int pageNum) {
        // pageNum passes through unchanged beside a fixed page size of 20. Unlike most calls here,
        // userCode is the last service argument.
        toSubscribe(httpService.queryDoorerAskList(pageNum, 20, userCode), subscriber);
    }

    //查看加班申请列表
    public void queryJbForList(Subscriber subscriber, String userCode, String name, int pageNum) {
        // Uses the same fixed page size of 20, with name placed between the paging values and
        // userCode.
        toSubscribe(httpService.queryJbAskList(pageNum, 20, name, userCode), subscriber);
    }

    //查看请假申请列表
    public void queryQjForList(Subscriber subscriber, String userCode, int pageNum) {
        // Takes no name filter, unlike queryJbForList; only the page number varies.
        toSubscribe(httpService.queryQjAskList(pageNum, 20, userCode), subscriber);

    }

    //查看补卡申请列表
    public void queryBkForList(Subscriber subscriber, String userCode, int pageNum) {
        toSubscribe(httpService.queryBkAskList(pageNum, 20, userCode), subscriber);
    }

    //查看门禁申请详情
    public void queryForDoorDetail(Subscriber subscriber, String userCode, String id) {
        toSubscribe(httpService.queryForDoorDetail(userCode, id), subscriber);
    }

    //查看审批详情的审批详情
    public void getBlindPlateApproveInfo(Subscriber subscriber, String userCode, String id, String pageId) {
        toSubscribe(httpService.getBlindPlateApproveInfo(userCode, id, pageId), subscriber);
    }

    //审批提交修改状态传
    public void updateSpStatus(Subscriber subscriber, String userCode, String id, String status, String url) {
        // Only id and spStatus are set on the body. url goes to the service as its own argument,
        // ahead of the body.
        SignStatus signStatus = new SignStatus();
        signStatus.setId(id);
        signStatus.setSpStatus(status);
        toSubscribe(httpService.updateSpStatus(userCode, url, signStatus), subscriber);
    }

    //OA待办处理OA待办
    public void updateCustomSpStatus(Subscriber subscriber, String userCode, CustomSpData customSpData, String id) {
        // The service receives id before the body, the reverse of this method's parameter order.
        toSubscribe(httpService.updateCustomSpStatus(userCode, id, customSpData), subscriber);
    }

    //文件审批驳回
    public void fileSpStatus(Subscriber subscriber, String userCode, String id) {
        toSubscribe(httpService.fileSpReject(userCode, id), subscriber);
    }

    //添加审批详情记录
    public void cdmbAddApprove(Subscriber subscriber, String userCode, String id, BlindPlateData blindplateData) {
        toSubscribe(httpService.cdmbAddApprove(userCode, id, blindplateData), subscriber);
    }

    //发起人查询审批号
    public void queryAllWorkFlowType(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.queryAllWorkFlowType(userCode), subscriber);
    }

    //获取权限
    public void queryQx(Subscriber subscriber, String userCode, String name) {
        toSubscribe(httpService.queryQx(userCode, name), subscriber);
    }

    //获取权限部门
    public void getUserDepByUserCode(Subscriber subscriber, String userCode, String name) {
        toSubscribe(httpService.getUserDepByUserCode(userCode, name), subscriber);
    }

    //获取经办历史
    public void loadApproveHistory(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.loadApproveHistory(userCode), subscriber);
    }

    public void getApplyButton(Subscriber subscriber, String userCode) {
        toSubscribe(httpService.getApplyButton(userCode), subscriber);
    }

    //失物申领--上传附件
    public void saveFile(Subscriber subscriber, String userCode, List<MultipartBody.Part> file) {
        // The list of MultipartBody.Part objects is handed to the service unchanged, and an empty
        // list is forwarded as is.
        toSubscribe(httpService.attachmentSaveFile(userCode, file), subscriber);
    }
}
