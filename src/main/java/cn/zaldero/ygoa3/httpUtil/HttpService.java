package cn.zaldero.ygoa3.httpUtil;

import cn.zaldero.ygoa3.Entry.AmountTotal;
import cn.zaldero.ygoa3.Entry.BossAuths;
import cn.zaldero.ygoa3.Entry.BossDepart;
import cn.zaldero.ygoa3.Entry.BossEmp;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.DepartInfo;
import cn.zaldero.ygoa3.Entry.EmpCardInfo;
import cn.zaldero.ygoa3.Entry.EmpInfo;
import cn.zaldero.ygoa3.Entry.Fund;
import cn.zaldero.ygoa3.Entry.FundListSend;
import cn.zaldero.ygoa3.Entry.FundTotalAmountSend;
import cn.zaldero.ygoa3.Entry.FundTotalSend;
import cn.zaldero.ygoa3.Entry.MeetMessage;
import cn.zaldero.ygoa3.Entry.Member;
import cn.zaldero.ygoa3.Entry.OilHistory;
import cn.zaldero.ygoa3.Entry.OilLeaft;
import cn.zaldero.ygoa3.Entry.Salary;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.Entry.Welfare;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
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

    // ---- 通讯录、选择人员和部门、聊天 ----

    // ---- 圈子 ----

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

}
