package cn.zaldero.ygoa3.httpUtil;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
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

    // ---- 会议 ----

}
