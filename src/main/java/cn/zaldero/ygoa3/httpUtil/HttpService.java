/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Each
 * method's annotations turn its arguments into query parameters, form fields, multipart parts, a
 * converter-serialized body, a header or a whole URL. The returned rx Observable delivers the
 * converted response. Relative paths resolve against the base URL of whichever Retrofit instance
 * creates the service, so the same path can reach different servers. With the RxJava 1 call
 * adapter, nothing is sent until the Observable is subscribed, and each subscription sends the
 * request again.
 */
package cn.zaldero.ygoa3.httpUtil;

import cn.zaldero.ygoa3.Entry.*;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口定义：Http*Util 调用的请求
 */
public interface HttpService {

    //登录
    @FormUrlEncoded
    @POST("login")
    Observable<User> login(@Field("userName") String userName, @Field("md5Pass") String md5Pass, @Field("password") String password);

    //忘记密码：获取验证码
    @FormUrlEncoded
    @POST("getIdentifyCode")
    Observable<CheckResult> getIdentifyCode(@Field("identify") String identify);

    //忘记密码：提交验证码
    @FormUrlEncoded
    @POST("forgetPass")
    Observable<CheckResult> forgetPass(@Field("identify") String identify, @Field("code") String code);

    // ---- 公告、新闻 ----

    //新闻列表（HttpUtil5）
    @GET("getNews")
    Observable<News> getNews(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //新闻轮播图（HttpUtil5）
    @GET("getBanner")
    Observable<News> getBanner();

    //集团公告（HttpUtil5）
    @GET("getAffiche")
    Observable<AfficheList> getAffiche(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //保存签名（HttpUtil5）
    @POST("saveSign")
    Observable<CheckResult> saveSign(@Query("user_id") String user_id, @Body SignModel signModel);

    //签到记录（HttpUtil5）
    @GET("getDailySign")
    Observable<DaySign> getDailySign(@Query("time") String time);

    //月签到情况（HttpUtil5）
    @GET("getMonthSign")
    Observable<MonthSign> getMonthSign(@Query("time") String time);

    //新闻列表（HttpUtil7）
    @GET("getOANews")
    Observable<News> getOANews(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //新闻轮播图（HttpUtil7）
    @GET("getOABanner")
    Observable<News> getOABanner();

    //公告（HttpUtil7）
    @GET("getOAAffiche")
    Observable<AfficheList> getOAAffiche(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    //协同办公的公告，按人员所在部门（HttpUtil2）
    @GET("getOAAffiche")
    Observable<AfficheOaList> getOAAffiche(@Query("page") int page, @Query("rows") int rows, @Query("rsbm_pk") String rsbm_pk);

    // ---- 通讯录、选择人员和部门、聊天 ----

    //通讯录：全部人员，keyword 按姓名、拼音、工号查找
    @GET("getContacts")
    Observable<List<Contacts>> getContacts(@Query("keyword") String keyword);

    //组织架构：parentId 为空时是公司，否则是它下面的部门
    @GET("getDepartments")
    Observable<List<Department>> getDepartments(@Query("parentId") String parentId);

    //部门（含下级部门）的人员
    @GET("getDepartmentUsers")
    Observable<List<Contacts>> getDepartmentUsers(@Query("departmentId") String departmentId);

    //聊天记录
    @GET("getChatHistory")
    Observable<List<ChatMessage>> getChatHistory(@Query("userCode") String userCode, @Query("toCode") String toCode);

    //发送文字消息
    @FormUrlEncoded
    @POST("sendChatMessage")
    Observable<ChatMessage> sendChatMessage(@Field("userCode") String userCode, @Field("toCode") String toCode, @Field("content") String content);

    //发送图片消息
    @POST("sendChatImage")
    Observable<ChatMessage> sendChatImage(@Query("userCode") String userCode, @Query("toCode") String toCode, @Body RequestBody image);

    // ---- 圈子 ----

    //圈子列表：按话题分页，user_id 为当前用户（用于标记是否点赞）
    @GET("getLomoList")
    Observable<Lomo> getLomoList(@Query("page") int page, @Query("rows") int rows, @Query("user_id") String user_id, @Query("lomo_type") String lomo_type);

    //某人的圈子
    @GET("getUserLomoList")
    Observable<Lomo> getUserLomoList(@Query("page") int page, @Query("rows") int rows, @Query("user_id") String user_id, @Query("lomo_user_id") String lomo_user_id);

    //点赞
    @FormUrlEncoded
    @POST("setLike")
    Observable<Like> setLike(@Field("user_id") String user_id, @Field("lomo_id") String lomo_id);

    //取消点赞
    @FormUrlEncoded
    @POST("cancelLike")
    Observable<Like> cancelLike(@Field("thumb_id") String thumb_id);

    //评论列表
    @GET("getLomoComments")
    Observable<LomoComment> getLomoComments(@Query("lomo_id") String lomo_id);

    //发表评论、回复
    @FormUrlEncoded
    @POST("addLomoComment")
    Observable<CheckResult> addLomoComment(@Field("user_id") String user_id, @Field("lomo_id") String lomo_id, @Field("content") String content, @Field("reply_user_id") String reply_user_id);

    //发布圈子：文字（Base64）、话题、是否匿名、图片
    @Multipart
    @POST("addLomo")
    Observable<CheckResult> addLomo(@Part List<MultipartBody.Part> parts);

    //圈子消息：type 1 评论，2 点赞，3 回复
    @GET("getLomoMessage")
    Observable<LomoMessage> getLomoMessage(@Query("user_id") String user_id, @Query("type") int type, @Query("page") int page, @Query("rows") int rows);

    // ---- 员工卡、钱包、领导 ----
    //油卡余额
    @GET("getOilLeft")
    Observable<OilLeaft> getOilLeft(@Query("sessionId") String sessionId);

    //油卡加油记录
    @GET("getOilHistory")
    Observable<OilHistory> getOilHistory(@Query("sessionId") String sessionId, @Query("page") int page, @Query("rows") int rows);

    //按关键字查人员
    @GET("getMembers")
    Observable<Member> getMembers(@Query("keyword") String keyword, @Query("page") int page, @Query("rows") int rows);

    //员工卡状态
    @GET("v1/oa/employeeCard/status")
    Observable<EmpCardInfo> getCardState(@Query("privacy") String privacy);

    //员工卡挂失/恢复，path 为 v1/oa/employeeCard/loss 或 recovery
    @POST
    Observable<MeetMessage> lostCard(@Url String path, @Query("privacy") String privacy);

    //钱包余额
    @POST("v1/oa/fund/totalAmount")
    Observable<AmountTotal> postTotalAmount(@Query("privacy") String privacy, @Body FundTotalAmountSend send);

    //工资条
    @GET("v1/oa/salary/list")
    Observable<Salary> getSalary(@Query("privacy") String privacy);

    //福利发放
    @GET("v1/oa/welfare/list")
    Observable<Welfare> getWelfare(@Query("privacy") String privacy);

    //领导连接权限
    @GET("v1/oa/leader/auth")
    Observable<BossAuths> getLeaderAuth(@Query("userCode") String userCode, @Query("privacy") String privacy);

    //领导可查看的公司
    @GET("v1/oa/leader/company")
    Observable<BossDepart> getBossCompany(@Query("privacy") String privacy);

    //公司的部门
    @GET("v1/oa/leader/depart")
    Observable<BossDepart> getBossDepart(@Query("companyPk") String companyPk, @Query("privacy") String privacy);

    //部门的人员
    @GET("v1/oa/leader/emp")
    Observable<BossEmp> getBossEmp(@Query("depPk") String depPk, @Query("privacy") String privacy);

    //部门人员构成
    @GET("v1/oa/leader/departInfo")
    Observable<DepartInfo> getDepartInfo(@Query("depPk") String depPk, @Query("privacy") String privacy);

    //员工档案（HttpUtil4）
    @GET("getEmpInfo")
    Observable<EmpInfo> getEmpInfo(@Query("privacy") String privacy, @Query("code") String code);

    //钱包流水（HttpFundUtil）
    @POST("fund/list")
    Observable<Fund> postFundList(@Query("userCode") String userCode, @Body FundListSend send);

    //钱包金额汇总（HttpFundUtil）
    @POST("fund/amount")
    Observable<AmountTotal> postAmount(@Query("userCode") String userCode, @Body FundTotalSend send);


    // ---- 会议 ----

    //本周会议数量（工作台角标）
    @retrofit2.http.GET("getMeetingCount")
    Observable<cn.zaldero.ygoa3.Entry.MeetCount> getMeetingCount(@retrofit2.http.Query("rsbm_pk") String rsbm_pk);

    //会议列表：type 1 我参加的，2 我发起的
    @retrofit2.http.GET("getMeetingList")
    Observable<cn.zaldero.ygoa3.Entry.MeetList> getMeetingList(@retrofit2.http.Query("userCode") String userCode, @retrofit2.http.Query("type") int type,
                                                               @retrofit2.http.Query("page") int page, @retrofit2.http.Query("rows") int rows);

    //会议详情
    @retrofit2.http.GET("getMeetingDetail")
    Observable<cn.zaldero.ygoa3.Entry.MeetingDetail> getMeetingDetail(@retrofit2.http.Query("meetId") String meetId);

    //会议室
    @retrofit2.http.GET("getMeetingRoom")
    Observable<cn.zaldero.ygoa3.Entry.MeetRoom> getMeetingRoom();

    //新建会议（附件可无）
    @retrofit2.http.Multipart
    @POST("addMeeting")
    Observable<cn.zaldero.ygoa3.Entry.MeetingDetail> addMeeting(@retrofit2.http.PartMap java.util.Map<String, okhttp3.RequestBody> fields,
                                                                @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    //添加参会人员：attendList 为参会人员的 JSON
    @FormUrlEncoded
    @POST("addAttend")
    Observable<cn.zaldero.ygoa3.Entry.MeetingDetail> addAttend(@Field("meetId") String meetId, @Field("userCode") String userCode, @Field("attendList") String attendList);

    // ---- HttpSignUtil / HttpClockInUtil：未定类型的请求（各模块把自己用到的改成 Entry 类型） ----
    @GET("getOaXueTaskDetail")
    Observable<StandardFormatTask> getOaXueTaskDetail(@Query("id") String id, @Query("source") String source, @Query("userCode") String userCode);

    @GET("getEcologyCount")
    Observable<EcologyCount> getEcologyCount(@Query("userCode") String userCode);

    /**
     * The declared type is Object, so the converter builds the body with no target class and the
     * caller must inspect the result itself.
     */
    @GET("getBadge")
    Observable<Object> getBadge(@Query("userCode") String userCode);

    /**
     * Each entry of agree becomes one more query parameter after userCode and id. For example,
     * {a=1} with userCode u and id 7 gives ?userCode=u&id=7&a=1. Retrofit throws while building
     * the request if the map, a key or a value is null. A key equal to userCode or id is sent as a
     * second parameter of that name.
     */
    @GET("updateXCSpStatus")
    Observable<Object> updateXCSpStatus(@Query("userCode") String userCode, @Query("id") String id, @QueryMap Map<String, String> agree);

    /**
     * EcologyData is also the result of getNewAccount and supervisionRole, so a change to that
     * class alters how all three responses are parsed.
     */
    @GET("getEcologyUrl")
    Observable<EcologyData> getEcologyUrl(@Query("userCode") String userCode);

    @GET
    Observable<MeasuringInstrument> getOaMeasuringInstrument(@Url String url, @Query("id") String id, @Query("taskId") String taskId, @Query("mobile") String mobile, @Query("userCode") String userCode);

    /**
     * This returns the same StandardFormatTask type as getOaXueTaskDetail but sends no source
     * parameter.
     */
    @GET("getOaCustomProcess")
    Observable<StandardFormatTask> getOaCustomProcess(@Query("id") String id, @Query("userCode") String userCode);

    /**
     * Passing null for name or toWhere drops that parameter entirely. An empty string instead
     * sends it with no value, for example name=.
     */
    @GET("queryEntranceList")
    Observable<EntranceList> queryEntranceList(@Query("userCode") String userCode, @Query("name") String name, @Query("toWhere") String toWhere);

    /**
     * Only userCode is sent. The server's answer is parsed into AccessCompanyList.
     */
    @GET("queryCompany")
    Observable<AccessCompanyList> queryCompany(@Query("userCode") String userCode);

    /**
     * Only userCode is sent. The result type EntranceTypeList differs from queryEntranceList's.
     */
    @GET("queryEntranceType")
    Observable<EntranceTypeList> queryEntranceType(@Query("userCode") String userCode);

    /**
     * getBkType, getQjType, getJbType, getJbReason and getCompensationWay all parse into
     * WorkTimeList. A change to that class affects all five; they differ only in path and
     * parameters.
     */
    @GET("getBkType")
    Observable<WorkTimeList> getBkType(@Query("userCode") String userCode);

    /**
     * This is the same request shape as getBkType with a different path.
     */
    @GET("getQjType")
    Observable<WorkTimeList> getQjType(@Query("userCode") String userCode);

    /**
     * This is the same request shape as getBkType with a different path.
     */
    @GET("getJbType")
    Observable<WorkTimeList> getJbType(@Query("userCode") String userCode);

    /**
     * This is the same request shape as getBkType with a different path.
     */
    @GET("getJbReason")
    Observable<WorkTimeList> getJbReason(@Query("userCode") String userCode);

    /**
     * dept and hr are independent query values, and either one is omitted when null.
     */
    @GET("getDeptHr")
    Observable<DeptHrList> getDeptHr(@Query("userCode") String userCode, @Query("dept") String dept, @Query("hr") String hr);

    /**
     * start and end are primitive longs, so they are always sent as decimal text. Zero goes out as
     * start=0 rather than being omitted, unlike a null String.
     */
    @GET("getQjProcessId")
    Observable<CheckResult> getQjProcessId(@Query("userCode") String userCode, @Query("start") long start, @Query("end") long end, @Query("name") String name);

    /**
     * entranceId follows userCode. Its result shares WorkTimeList with the type lists above.
     */
    @GET("getCompensationWay")
    Observable<WorkTimeList> getCompensationWay(@Query("userCode") String userCode, @Query("entranceId") String entranceId);

    /**
     * This sends the same two parameters as getCompensationWay but parses into ProcessEnd.
     */
    @GET("findProcessEnd")
    Observable<ProcessEnd> findProcessEnd(@Query("userCode") String userCode, @Query("entranceId") String entranceId);

    /**
     * The four String values are positional, so callers must pass them in the order userCode,
     * name, businessType, id. The result shares DeptHrList with getDeptHr.
     */
    @GET("queryApproveByBusinessTypePerson")
    Observable<DeptHrList> queryApproveByBusinessTypePerson(@Query("userCode") String userCode, @Query("name") String name, @Query("businessType") String businessType, @Query("id") String id);

    /**
     * With no form or multipart annotation, the body object is serialized by the converter factory
     * and sent with the content type that converter chooses. Retrofit throws if the body argument
     * is null. userCode stays in the query string, not in the body.
     */
    @POST("saveOaApplyEntrance")
    Observable<AccountResult> saveOaApplyEntrance(@Query("userCode") String userCode, @Body DoorApplyEntrance doorApplyEntrance);

    /**
     * This mirrors saveOaApplyEntrance with a DoorEditEntrance body, and both answer with
     * AccountResult.
     */
    @POST("editOaApplyEntrance")
    Observable<AccountResult> editOaApplyEntrance(@Query("userCode") String userCode, @Body DoorEditEntrance doorEditEntrance);

    /**
     * This answers with AccountResult, while saveOaBkEntrance and saveOaQjEntrance answer with
     * CheckResult. Callers of each must test the matching result class.
     */
    @POST("saveOaJbEntrance")
    Observable<AccountResult> saveOaJbEntrance(@Query("userCode") String userCode, @Body JbApplyInfo jbApplyInfo);

    /**
     * The BkApplyInfo body is serialized by the converter, and the reply is parsed as CheckResult.
     */
    @POST("saveOaBkEntrance")
    Observable<CheckResult> saveOaBkEntrance(@Query("userCode") String userCode, @Body BkApplyInfo bkApplyInfo);

    /**
     * The QjApplyInfo body is serialized by the converter, and the reply is parsed as CheckResult.
     */
    @POST("saveOaQjEntrance")
    Observable<CheckResult> saveOaQjEntrance(@Query("userCode") String userCode, @Body QjApplyInfo qjApplyInfo);

    /**
     * A DoorProcess body is posted and a CheckResult comes back, the same result type as
     * getQjProcessId.
     */
    @POST("mjgetProcessId")
    Observable<CheckResult> mjgetProcessId(@Query("userCode") String userCode, @Body DoorProcess doorProcess);

    /**
     * Paging here uses pageNum and pageSize rather than page and rows. Both are ints and always
     * sent, so a first page of 0 goes out as pageNum=0.
     */
    @GET("queryDoorerAskList")
    Observable<DoorHistroyList> queryDoorerAskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userCode") String userCode);

    /**
     * name sits between the paging values and userCode, so swapping the two String arguments sends
     * each under the other's name.
     */
    @GET("queryJbAskList")
    Observable<WorkOverList> queryJbAskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("name") String name, @Query("userCode") String userCode);

    /**
     * This shares WorkOverList with queryJbAskList and queryBkAskList but takes no name filter.
     */
    @GET("queryQjAskList")
    Observable<WorkOverList> queryQjAskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userCode") String userCode);

    /**
     * This has the same paging and result type as queryQjAskList; only the path differs.
     */
    @GET("queryBkAskList")
    Observable<WorkOverList> queryBkAskList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("userCode") String userCode);

    /**
     * id picks the record. The result is parsed into DoorHistoryDetail.
     */
    @GET("queryForDoorDetail")
    Observable<DoorHistoryDetail> queryForDoorDetail(@Query("userCode") String userCode, @Query("id") String id);

    @GET
    Observable<MeasuringInstrument> getBlindPlateApproveInfo(@Url String url, @Query("id") String id, @Query("userCode") String userCode);

    @POST
    Observable<BossAuths> updateSpStatus(@Url String url, @Query("userCode") String userCode, @Body SignStatus signStatus);

    /**
     * This follows the same pattern as updateSpStatus with a CustomSpData body. Both parse into
     * BossAuths.
     */
    @POST
    Observable<BossAuths> updateCustomSpStatus(@Url String url, @Query("userCode") String userCode, @Body CustomSpData customSpData);

    /**
     * This is a GET with only userCode added to the caller-supplied url. Any query already in url
     * is kept, and userCode is appended to it.
     */
    @GET
    Observable<BossAuths> fileSpReject(@Url String url, @Query("userCode") String userCode);

    /**
     * The BlindPlateData body is posted to the caller's url, and the reply is parsed as BossAuths.
     */
    @POST
    Observable<BossAuths> cdmbAddApprove(@Url String url, @Query("userCode") String userCode, @Body BlindPlateData blindplateData);

    /**
     * Only userCode is sent. The reply is parsed into WrokFlowType.
     */
    @GET("queryAllWorkFlowType")
    Observable<WrokFlowType> queryAllWorkFlowType(@Query("userCode") String userCode);

    /**
     * A String result needs a converter that can turn the body into String. Without one, Retrofit
     * throws the first time this method is called.
     */
    @GET("queryQx")
    Observable<String> queryQx(@Query("userCode") String userCode, @Query("name") String name);

    /**
     * The parameter is spelled rsbmPk here but rsbm_pk elsewhere. The server sees the exact names,
     * so they must not be unified.
     */
    @GET("getUserDepByUserCode")
    Observable<DepData> getUserDepByUserCode(@Query("rsbmPk") String rsbmPk, @Query("userCode") String userCode);

    /**
     * The untyped Object result leaves parsing to the caller.
     */
    @GET("loadApproveHistory")
    Observable<Object> loadApproveHistory(@Query("userCode") String userCode);

    /**
     * Only userCode is sent. The reply is parsed into ApplyButtonList.
     */
    @GET("getApplyButton")
    Observable<ApplyButtonList> getApplyButton(@Query("userCode") String userCode);

    @Multipart
    @POST("attachmentSaveFile")
    Observable<Object> attachmentSaveFile(@Query("userCode") String userCode, @Part List<MultipartBody.Part> file);

    /**
     * Only userCode is sent. The reply is parsed into AttendanceConfig.
     */
    @GET("attendanceConfig")
    Observable<AttendanceConfig> attendanceConfig(@Query("userCode") String userCode);

    /**
     * recordJson is URL-encoded into the query string of a GET, so the whole JSON text travels in
     * the request URL.
     */
    @GET("syncAttendanceRecord")
    Observable<CheckResult> syncAttendanceRecord(@Query("userCode") String userCode, @Query("recordJson") String recordJson, @Query("syncStatus") String syncStatus, @Query("createBy") String createBy);

    /**
     * searchTime is passed through as given; its format is decided by the caller.
     */
    @GET("attendanceList")
    Observable<SignDayRecordList> attendanceList(@Query("userCode") String userCode, @Query("searchTime") String searchTime);

    /**
     * This takes the same two parameters as attendanceList but parses into SignMonthList.
     */
    @GET("attendanceMonthList")
    Observable<SignMonthList> attendanceMonthList(@Query("userCode") String userCode, @Query("searchTime") String searchTime);

    /**
     * Only userCode is sent. The reply is parsed into OrgAdminList.
     */
    @GET("getOrgAdmin")
    Observable<OrgAdminList> getOrgAdmin(@Query("userCode") String userCode);

    /**
     * Five positional String values are sent. startDate and endDate pass through unchanged, and
     * any null among them is omitted.
     */
    @GET("getUserPbList")
    Observable<UserPbList> getUserPbList(@Query("userCode") String userCode, @Query("deptId") String deptId, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("userName") String userName);

    /**
     * This shares UserPbList with getUserPbList but sends createBy instead of deptId and userName.
     */
    @GET("getMyScheduleInfo")
    Observable<UserPbList> getMyScheduleInfo(@Query("userCode") String userCode, @Query("createBy") String createBy, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Only userCode is sent. The reply is parsed into ShiftPbList.
     */
    @GET("getShift")
    Observable<ShiftPbList> getShift(@Query("userCode") String userCode);

    /**
     * The ScheduleShiftData body is serialized by the converter, and userCode stays in the query
     * string.
     */
    @POST("saveScheduleShiftData")
    Observable<CheckResult> saveScheduleShiftData(@Query("userCode") String userCode, @Body ScheduleShiftData data);
    // ---- end HttpSignUtil / HttpClockInUtil ----

    // ---- 任务 ----

    //待办任务
    @GET("ydpt/getTask")
    Observable<Mission> getTask(@Query("sessionId") String sessionId);

    //我发起的任务
    @GET("ydpt/getStartTask")
    Observable<Mission> getStartTask(@Query("sessionId") String sessionId, @Query("page") int page, @Query("rows") int rows);

    //我审批过的任务
    @GET("ydpt/getApprovedTask")
    Observable<Mission> getApprovedTask(@Query("sessionId") String sessionId, @Query("page") int page, @Query("rows") int rows);

    //抄送我的任务：已读、未读
    @GET("ydpt/getCopyTask")
    Observable<TaskCopy> getCopyTask(@Query("sessionId") String sessionId);

    //任务详情：表单、附件、审批按钮
    @GET("ydpt/getTaskDetail")
    Observable<TaskDetail> getTaskDetail(@Query("sessionId") String sessionId, @Query("businessId") String businessId,
                                         @Query("taskId") String taskId, @Query("workflowType") String workflowType);

    //审批线
    @GET("ydpt/getTaskApproveLine")
    Observable<TaskApproveLine> getTaskApproveLine(@Query("businessId") String businessId);

    //处理任务：url 为处理地址（如 /ygoa/ydpt/processTask.action），map 为审批结果、意见、抄送人等
    @FormUrlEncoded
    @POST
    Observable<Task> processTask(@Url String url, @retrofit2.http.FieldMap Map<String, String> map);

    //时间线（计量器具等流程）
    @GET("ydpt/getTaskTimeLine")
    Observable<TaskLine> getTaskTimeLine(@Query("businessId") String businessId, @Query("spStatus") String spStatus);

    //任务的合同列表（url 为详情给出的地址）
    @GET
    Observable<AgreementDetail> queryAgreement(@Url String url);

    //折叠列表的内容（url 为详情给出的地址），原样返回 JSON
    @GET
    Observable<String> queryTaskDetailList(@Url String url);

    //折叠列表一行的删除、合并（url 为该行给出的地址）
    @POST
    Observable<Task> singlePost(@Url String url);

    //铁前任务详情
    @GET("ydpt/queryForDetailForSp")
    Observable<IronTaskDetail> queryForDetailForSp(@Query("businessId") String businessId);

    // ---- end 任务 ----

    // ---- 考勤 ----

    // ---- end 考勤 ----

    // ---- 加班 ----

    // ---- end 加班 ----

    // ---- 门禁 ----

    // ---- end 门禁 ----

    // ---- 健身 ----

    //健身地点
    @GET("getFitLoction")
    Observable<FitLoction> getFitLoction();

    //地点的器材类别
    @GET("getFitCategory")
    Observable<FitCategory> getFitCategory(@Query("gym_dd_id") String gym_dd_id);

    //可预约的日期
    @GET("getFitDay")
    Observable<FitDay> getFitDay();

    //某日、某类别、某地点的器材
    @GET("getFitDevice")
    Observable<FitDevice> getFitDevice(@Query("day") String day, @Query("type") String type, @Query("gym_dd_id") String gym_dd_id);

    //器材的预约时段（所选日期的）
    @GET("getFitDetail")
    Observable<FitTime> getFitDetail(@Query("device_id") String device_id, @Query("gym_dd_id") String gym_dd_id);

    //新增预约
    @FormUrlEncoded
    @POST("getSaveFit")
    Observable<FitHistory> getSaveFit(@Field("sessionId") String sessionId, @Field("device_id") String device_id, @Field("gym_order_quantum_id") String gym_order_quantum_id,
                                      @Field("order_date") String order_date, @Field("sprot_no") String sprot_no, @Field("remark") String remark);

    //取消预约
    @FormUrlEncoded
    @POST("getCancel")
    Observable<FitHistory> getCancel(@Field("id") String id);

    //即将开始的预约
    @GET("getFitBegin")
    Observable<FitHistory> getFitBegin(@Query("sessionId") String sessionId);

    // ---- end 健身 ----

    // ---- 日程、排班 ----

    //日程权限（HttpUtil2，工作台）：回调要原始 JSON
    @GET("getScheduleAuth")
    Observable<String> getScheduleAuth(@Query("rsbm_pk") String rsbm_pk);

    //日程月历（HttpUtil2）
    @GET("getOaScheduleCaledar")
    Observable<ScheduleCalendarList> getOaScheduleCaledar(@Query("rsbm_pk") String rsbm_pk, @Query("month") String month);

    //某天的日程（HttpUtil2）
    @GET("getOaCalendarList")
    Observable<ScheduleList> getOaCalendarList(@Query("rsbm_pk") String rsbm_pk, @Query("day") String day);

    //所有日程，按公司分页（HttpUtil2）
    @GET("getAllOaScheduleInfo")
    Observable<ScheduleList> getAllOaScheduleInfo(@Query("rsbm_pk") String rsbm_pk, @Query("page") int page, @Query("keyword") String keyword, @Query("companyId") String companyId);

    //日程详情（HttpUtil2）
    @GET("getScheduleDetail")
    Observable<ScheduleTravelResult> getScheduleDetail(@Query("rsbm_pk") String rsbm_pk, @Query("rowGuid") String rowGuid);

    //提醒时间的选项（HttpUtil2）
    @GET("getSchedulRemindTime")
    Observable<ScheduleRemindTimeList> getSchedulRemindTime(@Query("rsbm_pk") String rsbm_pk);

    //当前人员的公司（HttpUtil2）
    @GET("queryCurrentPersonCompany")
    Observable<LeaderCompany> queryCurrentPersonCompany(@Query("rsbm_pk") String rsbm_pk);

    //公司的领导，按组（HttpUtil2）
    @GET("getSchedulLeader")
    Observable<ScheduleLeader> getSchedulLeader(@Query("rsbm_pk") String rsbm_pk, @Query("companyId") String companyId);

    //新建日程（HttpUtil2）
    @POST("saveScheduleInfo")
    Observable<MeetMessage> saveScheduleInfo(@Query("rsbm_pk") String rsbm_pk, @Body ScheduleTravelList schedule);

    //修改日程（HttpUtil2）
    @POST("editScheduleInfo")
    Observable<MeetMessage> editScheduleInfo(@Query("rsbm_pk") String rsbm_pk, @Body ScheduleTravelList schedule);

    //删除日程（HttpUtil2）
    @GET("deleteSchedule")
    Observable<MeetMessage> deleteSchedule(@Query("rsbm_pk") String rsbm_pk, @Query("rowGuid") String rowGuid);

    // ---- end 日程、排班 ----

    // ---- 订餐、燃气报警 ----

    // ---- end 订餐、燃气报警 ----

    // ---- 铁前 MES ----

    //MES 网页版本（HttpUtil2）
    @GET
    Observable<VueVersion> getAppVersion(@Url String path);

    //烧结日产量（HttpUtil6）
    @GET("getFiringList")
    Observable<FiringDay> getFiringList(@Query("date") String date);

    //烧结矿成分，按烧结机分页（HttpUtil6）
    @GET("getFiringComponent")
    Observable<FiringComponent> getFiringComponent(@Query("startDate") String startDate, @Query("endDate") String endDate,
                                                   @Query("page") int page, @Query("rows") int rows, @Query("devPK") String devPK);

    //铁水成分，按高炉分页（HttpUtil6）
    @GET("getIronWater")
    Observable<IronWaterList> getIronWater(@Query("startDate") String startDate, @Query("endDate") String endDate,
                                           @Query("page") int page, @Query("rows") int rows, @Query("devNum") String devNum);

    //炉渣成分，按高炉分页（HttpUtil6）
    @GET("getSlagList")
    Observable<SlagList> getSlagList(@Query("startDate") String startDate, @Query("endDate") String endDate,
                                     @Query("page") int page, @Query("rows") int rows, @Query("devNum") String devNum);

    //高炉、烧结机（HttpUtil6）
    @GET("getDevInfo")
    Observable<FacDevInfo> getDevInfo();

    //MES 权限（HttpUtil6）
    @GET("getPhonePermission")
    Observable<IronPermission> getPhonePermission(@Query("userCode") String userCode);

    // ---- end 铁前 MES ----

    // ---- 邮件 ----

    //邮件数量：folder 为 INBOX / SENT，flag 为 "2" 时只数未读（HttpUtil3）
    @GET("getMailNum")
    Observable<MeetCount> getMailNum(@Query("userCode") String userCode, @Query("folder") String folder, @Query("flag") String flag);

    //邮件列表，按发送时间倒序分页（HttpUtil3）
    @GET("getMailList")
    Observable<MailList> getMailList(@Query("userCode") String userCode, @Query("folder") String folder, @Query("page") int page, @Query("rows") int rows);

    //读信：收件箱中的信随之为已读（HttpUtil3）
    @GET("getMailDetail")
    Observable<MailDetail> getMailDetail(@Query("userCode") String userCode, @Query("mailId") String mailId);

    //发信：userCode、to（MailAddress 的 JSON）、cc（MailCC 的 JSON）、subject、content 和附件 file（HttpUtil3）
    @Multipart
    @POST("sendMail")
    Observable<MailDetail> sendMail(@Part List<MultipartBody.Part> parts);

    // ---- end 邮件 ----

    // ---- 招聘、用车、应用 ----

    //招聘信息列表（HttpUtil2）
    @GET("v1/oa/oaRecruitInfo/queryForList")
    Observable<RecruitInfo> getOaRecruitInfo(@Query("page") int page, @Query("rows") int rows, @Query("privacy") String privacy);

    //招聘详情（HttpUtil2），path 为 v1/oa/oaRecruitInfo/queryForDetail/{rowGuid}
    @GET
    Observable<RecruitDetail> getOaRecruitDetail(@Url String path, @Query("privacy") String privacy);

    //待我评价的用车任务数（HttpUtil）
    @GET("queryCarTask")
    Observable<CarAssessCount> queryCarTask(@Query("privacy") String privacy);

    //待我评价的用车任务（HttpUtil）
    @GET("queryCarTaskList")
    Observable<CarTask> queryCarTaskList(@Query("privacy") String privacy);

    //评价用车任务（HttpUtil）：score 3 满意，2 一般，1 不满意
    @FormUrlEncoded
    @POST("assessCarTask")
    Observable<CheckResult> assessCarTask(@Field("privacy") String privacy, @Field("taskId") String taskId, @Field("score") int score);


    //我的应用：分组及其应用（HttpWorkUtil，userId 为 rsbm_pk，token 为工号）
    @GET("oa/menu/queryMyMenuList")
    Observable<WorkMenuList> queryMyMenuList(@Query("userId") String userId, @Query("token") String token);

    //我的应用分组，moduleId 那一组除外（HttpWorkUtil）
    @GET("oa/menu/queryAllModule")
    Observable<WorkMenuTitleList> queryAllModule(@Query("userId") String userId, @Query("token") String token, @Query("moduleId") String moduleId);

    //删除我的应用分组（HttpWorkUtil）
    @FormUrlEncoded
    @POST("oa/menu/deleteMyModule")
    Observable<CheckResult> deleteMyModule(@Field("userId") String userId, @Field("moduleId") String moduleId, @Field("token") String token);

    //所有应用，按类别分组（HttpWorkUtil）
    @GET("oa/menu/queryAllMenuList")
    Observable<WorkMenuList> queryAllMenuList(@Query("userId") String userId, @Query("moduleId") String moduleId, @Query("token") String token);

    //编辑我的应用的一个分组（HttpWorkUtil）
    @POST("oa/menu/updateMyMenu")
    Observable<CheckResult> updateMyMenu(@Query("userId") String userId, @Query("token") String token, @Body MenuData menuData);

    //编辑我的应用的全部分组（HttpWorkUtil）
    @POST("oa/menu/updateMyAllModule")
    Observable<CheckResult> updateMyAllModule(@Query("userId") String userId, @Query("token") String token, @Body MenuAllData menuData);

    //分组排序（HttpWorkUtil）
    @POST("oa/menu/sortModule")
    Observable<CheckResult> sortModule(@Query("userId") String userId, @Query("token") String token, @Body MenuSortData menuSortData);

    //新建我的应用分组（HttpWorkUtil）
    @POST("oa/menu/saveMyModule")
    Observable<CheckResult> saveMyModule(@Query("userId") String userId, @Query("token") String token, @Body MenuData menuData);

    //把应用移到另一分组（HttpWorkUtil）
    @POST("oa/menu/moveMenu")
    Observable<CheckResult> moveMenu(@Query("userId") String userId, @Query("token") String token, @Body MenuMoveData menuData);

    // ---- end 招聘、用车、应用 ----

    // ---- 督办 ----
    //工作台的督办入口、交办事项数（工作台角标）
    @GET("getNewAccount")
    Observable<EcologyData> getNewAccount(@Query("userCode") String userCode);

    /**
     * Only userCode is sent, and the reply is parsed into the same EcologyData as getNewAccount.
     */
    @GET("supervisionRole")
    Observable<EcologyData> supervisionRole(@Query("userCode") String userCode);

    /**
     * type is passed through as given. The result shares SupervisionDeptList with getCbjgDept.
     */
    @GET("getSupervisionDept")
    Observable<SupervisionDeptList> getSupervisionDept(@Query("userCode") String userCode, @Query("type") String type);

    /**
     * Only userCode is sent. The reply is parsed into SupervisionProposalList.
     */
    @GET("getProposal")
    Observable<SupervisionProposalList> getProposal(@Query("userCode") String userCode);

    /**
     * This is the same as getSupervisionDept plus a flag value, which is omitted when null.
     */
    @GET("getCbjgDept")
    Observable<SupervisionDeptList> getCbjgDept(@Query("userCode") String userCode, @Query("type") String type, @Query("flag") String flag);

    /**
     * Only userCode is sent. The reply is parsed into SuperviseModule.
     */
    @GET("getModule")
    Observable<SuperviseModule> getModule(@Query("userCode") String userCode);

    //调用方依次传：模块类型、是否办结、部门名称、交办人、搜索文字
    @GET("getSupervision")
    Observable<SupervisionList> getSupervision(@Query("userCode") String userCode, @Query("page") int page,
                                               @Query("pageSize") int pageSize, @Query("type") String type,
                                               @Query("isFinish") String isFinish, @Query("deptName") String deptName,
                                               @Query("userName") String userName, @Query("search") String search);

    //调用方传入的是相对地址（v3/oa/supervision/...）
    @GET
    Observable<SuperviseTopDetail> getSupervisionTopDetail(@Header("X-Innovate-UserCode") String userCode, @Url String url);

    /**
     * userCode goes in the X-Innovate-UserCode header rather than the query string, and Retrofit
     * omits the header when the value is null. A relative url such as v3/oa/supervision/... is
     * joined to the base URL.
     */
    @GET
    Observable<SuperviseBottomDetail> getSupervisionBottomDetail(@Header("X-Innovate-UserCode") String userCode, @Url String url);

    // ---- end 督办 ----

    // ---- 电子签章 ----
    //待签文件数（工作台角标）
    @GET("v1/oa/oaSign/receiveForPhone/count")
    Observable<MeetCount> getSignFileCount(@Query("rsbm_pk") String rsbm_pk);

    //送签文件列表：url 为 v1/oa/oaSign/receiveForPhone/list/{0 待签、1 已签} 或 v1/oa/oaSign/send/list
    @GET
    Observable<FileSignList> getSignFileList(@Url String url, @Query("rsbm_pk") String rsbm_pk, @Query("page") int page, @Query("rows") int rows);

    //送签文件详情：url 为 v1/oa/oaSign/send/detail/{id} 或 v1/oa/oaSign/receiveForPhone/detail/{id}
    @GET
    Observable<FileSignDetail> getSignFileDetail(@Url String url, @Query("rsbm_pk") String rsbm_pk);

    //催办接收人
    @FormUrlEncoded
    @POST("v1/oa/oaSign/remind")
    Observable<FileResult> postSignRemind(@Field("rsbm_pk") String rsbm_pk, @Field("rowGuid") String rowGuid, @Field("userId") String userId);

    //上传签过的文件：status 10 暂存、11 签毕
    @Multipart
    @POST("v1/oa/oaSign/receiveForPhone/upload")
    Observable<FileResult> saveSignFile(@Query("rsbm_pk") String rsbm_pk, @Query("attachId") String attachId, @Query("status") String status,
                                        @Part List<MultipartBody.Part> files);

    //签批意见
    @FormUrlEncoded
    @POST("v1/oa/oaSign/receiveForPhone/remark")
    Observable<FileResult> postSignRemark(@Field("rsbm_pk") String rsbm_pk, @Field("attachId") String attachId, @Field("content") String content);

    // ---- end 电子签章 ----

    // ---- 工作台 ----

    //学习平台的登录地址（HttpUtil）
    @GET("getLearnUrl")
    Observable<LearnUrl> getLearnUrl(@Query("userCode") String userCode);

    //个人任务数（HttpUtil，会话中的人）
    @GET("queryPersonTask")
    Observable<Sum> queryPersonTask();

    // ---- end 工作台 ----
}
