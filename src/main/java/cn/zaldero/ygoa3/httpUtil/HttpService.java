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

}
