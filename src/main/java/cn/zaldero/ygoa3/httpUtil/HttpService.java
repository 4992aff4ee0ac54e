package cn.zaldero.ygoa3.httpUtil;

import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.Entry.Like;
import cn.zaldero.ygoa3.Entry.Lomo;
import cn.zaldero.ygoa3.Entry.LomoComment;
import cn.zaldero.ygoa3.Entry.LomoMessage;
import cn.zaldero.ygoa3.Entry.User;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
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

    // ---- 会议 ----

}
