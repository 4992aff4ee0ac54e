package cn.zaldero.ygoa3.httpUtil;

import cn.zaldero.ygoa3.Entry.ChatMessage;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.Contacts;
import cn.zaldero.ygoa3.Entry.Department;
import cn.zaldero.ygoa3.Entry.User;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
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

    // ---- 员工卡、钱包、领导 ----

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

}
