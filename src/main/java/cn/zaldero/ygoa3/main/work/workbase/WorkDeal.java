/*
 * Turns a tapped work-menu entry into the screen it opens, choosing the route by the entry's menu
 * id string. menuGo first stores the context and application object in fields, and every private
 * helper reads them from there, so menuGo must run before any helper. Many ids open an activity at
 * once. Others first ask a server for permission or for a URL, through OkGo or an rx Subscriber,
 * and start the activity in the callback. Failures end in a one-button dialog or a toast. setBasIn
 * and setBasOut supply the show and dismiss animations that every dialog uses.
 */
package cn.zaldero.ygoa3.main.work.workbase;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.zaldero.ygoa3.Affiche.AfficheActivity;
import cn.zaldero.ygoa3.Entry.AttendanceConfig;
import cn.zaldero.ygoa3.Entry.BossAuths;
import cn.zaldero.ygoa3.Entry.EcologyData;
import cn.zaldero.ygoa3.Entry.IronPermission;
import cn.zaldero.ygoa3.Entry.LearnUrl;
import cn.zaldero.ygoa3.Entry.WorkMenuList;
import cn.zaldero.ygoa3.Meeting.MeetingActivity;
import cn.zaldero.ygoa3.News.HCNewsListActivity;
import cn.zaldero.ygoa3.SignIn.SignDayActivity;
import cn.zaldero.ygoa3.Task.TaskApprovedActivity;
import cn.zaldero.ygoa3.Task.TaskCopyActivity;
import cn.zaldero.ygoa3.Task.TaskListActivity;
import cn.zaldero.ygoa3.Task.TaskStartActivity;
import cn.zaldero.ygoa3.Util.Domain;
import cn.zaldero.ygoa3.Util.JsonUtils;
import cn.zaldero.ygoa3.WebView.PublicWebActivity;
import cn.zaldero.ygoa3.WebView.WebViewActivity;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.boss.ConnectBossActivity;
import cn.zaldero.ygoa3.httpUtil.HttpClockInUtil;
import cn.zaldero.ygoa3.httpUtil.HttpSignUtil;
import cn.zaldero.ygoa3.httpUtil.HttpSupervisionUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil2;
import cn.zaldero.ygoa3.httpUtil.HttpUtil6;
import cn.zaldero.ygoa3.main.CarServeActivity;
import cn.zaldero.ygoa3.main.work.accesscontrol.ListAccessControlActivity;
import cn.zaldero.ygoa3.main.work.bodybuilding.DeviceListActivity;
import cn.zaldero.ygoa3.main.work.dutyroster.DutyCalendarActivity;
import cn.zaldero.ygoa3.main.work.gas.GasAlarmListActivity;
import cn.zaldero.ygoa3.main.work.iron.IronPageActivity;
import cn.zaldero.ygoa3.main.work.mail_new.MailActivity;
import cn.zaldero.ygoa3.main.work.recruit.RecruitListActivity;
import cn.zaldero.ygoa3.main.work.schedule.ScheduleListActivity;
import cn.zaldero.ygoa3.main.work.supervise.SuperviseMenuActivity;
import cn.zaldero.ygoa3.main.work.well_sign.WellsignListActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.hb.dialog.dialog.LoadingDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.Subscriber;

public class WorkDeal {

    /**
     * Context used to build every Intent and dialog. It is reassigned on each menuGo call, and
     * async callbacks read it when they fire, not when the request was made.
     */
    private Context mcontext;
    /**
     * Application object that supplies the current user's code and rsbm pk for every request.
     * getIronAuth also writes the iron permission into it.
     */
    private YGApplication app;
    /**
     * Show and dismiss animations passed to each NormalDialog. Set them with the setters before
     * menuGo so that dialogs pick them up.
     */
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;



    /**
     * Returns true for every id listed in a case and false for any id that falls to default. Only
     * cases that assign intent start an activity before returning. Cases that call a helper return
     * at once and open their screen later, from a network callback, or not at all.
     */
    public Boolean menuGo(WorkMenuList.ResultBean.MenuBean.DataBean mdata, Context mcontext, YGApplication app) {
        Boolean isPublic = true;
        this.mcontext = mcontext;
        this.app = app;
        Bundle bundle = new Bundle();
        Intent intent = null;

        // Ids are compared as exact strings. "1" through "26" are numeric, and "pbgl" and "nbtj"
        // are named. Ids 14 and 15, and any unknown id, go to the default branch.
        switch (mdata.getMenuId()) {
            case "pbgl":  //排班管理
                intent = new Intent(mcontext, DutyCalendarActivity.class);
                break;
            case "nbtj":
                // The entry's own webUrl is called to fetch the real page address, and the menu
                // name becomes the page title.
                gettjUrl(mdata.getWebUrl(), mdata.getMenuName());
                break;
            case "1":   //任务列表
                intent = new Intent(mcontext, TaskListActivity.class);
                break;
            case "2":  //发起任务
                intent = new Intent(mcontext, TaskStartActivity.class);
                break;
            case "3":
                intent = new Intent(mcontext, TaskApprovedActivity.class);
                break;
            case "4":
                intent = new Intent(mcontext, TaskCopyActivity.class);
                break;
            case "5": //邮件
                intent = new Intent(mcontext, MailActivity.class);
                break;
            case "6": //日程
                // This case and the other helper calls below leave intent null, so the
                // startActivity check after the switch skips them.
                getSchduleAuth();
                break;
            case "7": //公文管理
                getEcologyClass();
                break;
            case "8": //会议
                intent = new Intent(mcontext, MeetingActivity.class);
                break;
            case "9":
                intent = new Intent(mcontext, WellsignListActivity.class);
                break;
            case "10":
                supervisionRole();
                break;
            case "11": //交接班
                getJJBAuth();
                break;
            case "12":
                getGasAuth();
                break;
            case "13":
                getIronAuth();
                break;
            case "16": //新闻
                intent = new Intent(mcontext, HCNewsListActivity.class);
                break;
            case "17": //公告
                intent = new Intent(mcontext, AfficheActivity.class);
                break;
            case "18": //招聘
                intent = new Intent(mcontext, RecruitListActivity.class);
                break;
            case "19":
                intent = new Intent(mcontext, CarServeActivity.class);
                break;
            case "20": //在线点餐
                intent = new Intent(mcontext, WebViewActivity.class);
                intent.putExtra("name", "在线点餐");
                // WebViewActivity reads its address from the "url" extra. PublicWebActivity, used
                // elsewhere, reads "path". The user code is appended as the cid query value.
                intent.putExtra("url", "http://dc.corp.example/members/oa_login?cid=" + app.getUser_2().getUser_code());
                break;
            case "21":
                intent = new Intent(mcontext, DeviceListActivity.class);
                break;
            case "22": //安全预警
                intent = new Intent(mcontext, PublicWebActivity.class);
                intent.putExtra("name", "安全预警");
                // The address carries both the user code and the rsbm pk as query values.
                intent.putExtra("path", "http://ahb.corp.example/Members/login?pid=" + app.getUser_2().getUser_code() + "&pk=" + app.getUser_2().getRsbm_pk());
                break;
            case "23":
                getBossAuth();
                break;
            case "24": //学习课程
                getLearnClass();
                break;
            case "25": //考勤打卡
                // On an emulator, clock-in continues only when the build brand equals "3318". Any
                // other emulator brand gets a toast and no request. On a real device the brand is
                // not checked.
                if (DeviceUtils.isEmulator()) {   //模拟器上只有品牌为3318的才允许打卡
                    if (Build.BRAND.equals("3318")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("user", app.getUser_2().getUser_code());
                        // Logs an analytics event named "config" with the user code before the
                        // attendance config is fetched. Both branches do this in the same order.
                        MobclickAgent.onEvent(mcontext, "config", map);
                        getSignConfig();
                    } else {
                        Toast.makeText(app, "模拟器无法使用该功能", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user", app.getUser_2().getUser_code());
                    MobclickAgent.onEvent(mcontext, "config", map);
                    getSignConfig();
                }
                break;
            case "26": //门禁
                getEntranceAuth();
                break;
            default: //其余菜单按动态链接处理
                // An isPermission of "Y" means a server check comes first. Any other value,
                // including null, opens the page directly.
                if (mdata.getIsPermission() != null) {
                    if (mdata.getIsPermission().equals("Y"))
                        isPublic = true;
                    else isPublic = false;
                } else {
                    isPublic = false;
                }
                // Example: isPermission "Y" goes to getPublic, which calls goPublic only if the
                // server returns flag "1". isPermission "N" calls goPublic at once.
                if (isPublic) {
                    getPublic(mdata);
                } else {
                    goPublic(mdata);
                }
                // Whichever path ran, the default branch makes menuGo return false.
                isPublic = false;
                break;
        }

        // Only the direct cases reach this with a non-null intent. Helper-driven cases start their
        // activity inside their callbacks.
        if (intent != null)
            mcontext.startActivity(intent);

        return isPublic;
    }


    /**
     * Opens a dynamic menu page in PublicWebActivity. Without a webUrl it shows an upgrade prompt
     * instead of opening anything.
     */
    private void goPublic(WorkMenuList.ResultBean.MenuBean.DataBean mdata) {
        if (mdata.getWebUrl()!=null){
            Bundle bundle = new Bundle();
            Intent intent = new Intent(mcontext, PublicWebActivity.class);
            // hideNav is put only when isNav is exactly "Y". In every other case the extra is
            // absent.
            if (mdata.getIsNav()!=null && mdata.getIsNav().equals("Y"))
                bundle.putBoolean("hideNav",true);
            bundle.putBoolean("goBack", true);
            // The user code is appended to webUrl with no separator. For example, a webUrl of
            // "X/u=" and user code "u7" give the path "X/u=u7".
            bundle.putString("path", mdata.getWebUrl() + app.getUser_2().getUser_code());
            bundle.putString("name", mdata.getMenuName());
            // goBack and clearCache are always true for these pages, so each opening asks the web
            // screen to clear its cache.
            bundle.putBoolean("clearCache",true);
            intent.putExtras(bundle);
            mcontext.startActivity(intent);
        }else {
            NormalDialog("请升级到最新APP使用该功能");
        }

    }

    /**
     * Asks the entry's permissionUrl, with the user code appended, whether this user may open the
     * page. A LoadingDialog stays up until either callback fires.
     */
    private void getPublic(WorkMenuList.ResultBean.MenuBean.DataBean mdata) {
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        // The request is tagged with this WorkDeal instance, which lets OkGo cancel it by tag.
        OkGo.<String>get(mdata.getPermissionUrl() + app.getUser_2().getUser_code())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        JSONObject json = JSON.parseObject(response.body());
                        // Only a flag string equal to "1" grants access. Any other flag value
                        // shows the no-permission dialog.
                        if (json.getString("flag").equals("1")){
                            goPublic(mdata);
                        }else    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                    }

                    // Network or HTTP failures dismiss the loader and show a generic network-error
                    // dialog. No retry is made.
                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        NormalDialog("网络错误，请稍后再试");
                    }
                });
    }


    /**
     * Gas-alarm access check. The fixed permission endpoint gets the user code appended, and flag
     * "1" opens the alarm list.
     */
    private void getGasAuth(){
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        // Same pattern as getPublic: loader shown, request tagged with this instance, and the
        // loader dismissed first in both callbacks.
        OkGo.<String>get("http://mq.corp.example/V1/app/permission/" + app.getUser_2().getUser_code())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        JSONObject json = JSON.parseObject(response.body());
                        if (json.getString("flag").equals("1")){
                            Intent intent = new Intent(mcontext,GasAlarmListActivity.class);
                            mcontext.startActivity(intent);
                        }else    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        NormalDialog("网络错误，请稍后再试");
                    }
                });
    }




    //检查领导连接权限
    private void getBossAuth() {
        // No LoadingDialog is created here. The rx subscriber handles the server reply, and
        // onCompleted does nothing.
        Subscriber<BossAuths> subscriber = new Subscriber<BossAuths>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(BossAuths bean) {
                Intent intent;
                Log.i("getBossAuth", bean.toString());
                // Only code "0000" opens the leader-connection screen. Any other code shows the
                // no-permission dialog.
                if (bean.getCode().equals("0000")) {
                    intent = new Intent(mcontext, ConnectBossActivity.class);
                    mcontext.startActivity(intent);
                } else {
                    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                }
            }
        };
        // Sends both the user code and the rsbm pk. The subscriber above receives the parsed
        // BossAuths bean.
        HttpUtil2.getInstance(mcontext, false).getLeaderAuth(subscriber, app.getUser_2().getUser_code(), app.getUser_2().getRsbm_pk());
    }



    //检查督办权限
    private void supervisionRole() {
        // Supervision access check. Code "0000" opens the supervision menu.
        Subscriber<EcologyData> subscriber = new Subscriber<EcologyData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(EcologyData bean) {
                Intent intent = null;
                Log.i("leranURL", bean.toString());
                if (bean.getCode().equals("0000")) {
                        intent = new Intent(mcontext, SuperviseMenuActivity.class);
                        mcontext.startActivity(intent);
                } else {
                    // On refusal, the server's own message is shown as a toast using the activity
                    // context, not the application.
                    Toast.makeText(mcontext, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Only the user code is sent for this check.
        HttpSupervisionUtil.getInstance(mcontext, false).supervisionRole(subscriber, app.getUser_2().getUser_code());
    }


    /**
     * Handover access check against the JJB base address from Domain, keyed by user code.
     */
    private void getJJBAuth(){
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        // Example: with a JJB base "B/" and user code "u7", this request goes to
        // "B/permission?cid=u7".
        OkGo.<String>get(Domain.INSTANCE.getJJB_URL() + "permission?cid=" + app.getUser_2().getUser_code())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        JSONObject json = JSON.parseObject(response.body());
                        if (json.getString("flag").equals("1")){
                            Intent intent = new Intent(mcontext,WebViewActivity.class);
                            intent.putExtra("name", "示例交接班");
                            // Continuing the example, the page opened is "B/?cid=u7". The
                            // permission path is dropped and only the cid query remains.
                            intent.putExtra("url", Domain.INSTANCE.getJJB_URL() + "?cid=" + app.getUser_2().getUser_code());
                            mcontext.startActivity(intent);
                        }else    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        NormalDialog("网络错误，请稍后再试");
                    }
                });
    }



    /**
     * Schedule access check keyed by rsbm pk. The reply arrives as a raw JSON string and is parsed
     * here.
     */
    private void getSchduleAuth() {
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(String bean) {
                loadingDialog.dismiss();
                Intent intent;
                JSONObject object = JSON.parseObject(bean);
                // result holds a JSON string that is parsed a second time. A missing result leaves
                // object1 null.
                JSONObject object1 = JSON.parseObject(object.getString("result"));
                // The message is chosen before the code is checked. A null inner object falls back
                // to the fixed no-permission text, and otherwise the server's msg is used.
                String msg = object1 != null ? object1.getString("msg") : "您暂无权限，如有需要请联系系统管理员";
                // Both conditions must hold: outer code "0000" and inner scheduleAuth "1". If
                // either fails, the chosen msg is shown.
                if ("0000".equals(object.getString("code"))) {
                    if (object1.getString("scheduleAuth").equals("1")) {
                        intent = new Intent(mcontext, ScheduleListActivity.class);
                        mcontext.startActivity(intent);
                    } else NormalDialog(msg);
                } else {
                    NormalDialog(msg);
                }
            }
        };
        // The subscriber receives the body as a String, not as a bean, which is why it is parsed
        // by hand.
        HttpUtil2.getInstance(mcontext, false).getScheduleAuth(subscriber, app.getUser_2().getRsbm_pk());
    }

    //检查门禁权限
    private void getEntranceAuth() {
        // Door-access check. Like the schedule check, it has a two-level reply with an outer code
        // and an inner result object.
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        Subscriber<String> subscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(String bean) {
                loadingDialog.dismiss();
                Intent intent;
                JSONObject object = JSON.parseObject(bean);
                // The inner result string is parsed into its own object. Its "code" field is a
                // separate code from the outer one.
                JSONObject object1 = JSON.parseObject(object.getString("result"));
                // The outer "0000" means the call succeeded. Then the inner code "1" means access
                // is granted.
                if ("0000".equals(object.getString("code"))) {
                    // Refused with a valid outer code, the dialog shows the inner msg from the
                    // server.
                    if (object1.getString("code").equals("1")) {
                        intent = new Intent(mcontext, ListAccessControlActivity.class);
                        mcontext.startActivity(intent);
                    } else NormalDialog(object1.getString("msg"));
                } else {
                    // A non-"0000" outer code shows the fixed no-permission text rather than any
                    // server message.
                    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                }
            }
        };
        // Sends the rsbm pk and then the user code, in that order.
        HttpSignUtil.getInstance(mcontext, false).queryQx(subscriber, app.getUser_2().getRsbm_pk(), app.getUser_2().getUser_code());
    }


    /**
     * Loads the attendance configuration and hands it to the clock-in screen. Without a "0000"
     * reply the screen does not open.
     */
    private void getSignConfig() {
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("获取中");
        loadingDialog.show();
        Subscriber<AttendanceConfig> subscriber = new Subscriber<AttendanceConfig>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                // Errors are reported by a toast on the application context, not by a dialog,
                // unlike most helpers here.
                Toast.makeText(app, "打卡配置信息读取失败", Toast.LENGTH_SHORT).show();
                Log.i("error", e.toString());
            }

            @Override
            public void onNext(AttendanceConfig bean) {
                loadingDialog.dismiss();
                // "0000" is written first in the comparison, so a null code takes the else branch
                // instead of being dereferenced.
                if ("0000".equals(bean.getCode())) {
                    Intent intent = new Intent(mcontext, SignDayActivity.class);
                    Bundle bundle = new Bundle();
                    // The config result travels as a Serializable extra under the key "config",
                    // which SignDayActivity is expected to read.
                    bundle.putSerializable("config", bean.getResult());
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                } else {
                    Toast.makeText(app, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }
        };
        // Fetches the configuration by user code only.
        HttpClockInUtil.getInstance(mcontext, false).getAttendanceConfig(subscriber, app.getUser_2().getUser_code());
    }


    /**
     * Fetches the document-management address, keyed by rsbm pk, and opens it as a web page titled
     * for document management.
     */
    private void getEcologyClass() {
        Subscriber<EcologyData> subscriber = new Subscriber<EcologyData>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(EcologyData bean) {
                Intent intent = null;
                Log.i("leranURL", bean.toString());
                // On "0000" the bean's result is itself the page address passed as path. Otherwise
                // the server message is toasted.
                if (bean.getCode().equals("0000")) {
                    Bundle bundle = new Bundle();
                    intent = new Intent(mcontext, PublicWebActivity.class);
                    bundle.putBoolean("goBack", true);
                    bundle.putString("path", bean.getResult());
                    bundle.putString("name", "公文管理");
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                } else {
                    Toast.makeText(app, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // No LoadingDialog is created for this request.
        HttpSignUtil.getInstance(mcontext, false).getEcologyUrl(subscriber, app.getUser_2().getRsbm_pk());
    }

    /**
     * Fetches a page address from the menu's own url and opens it under the menu's title.
     */
    private void gettjUrl(String url, String title) {
        final LoadingDialog loadingDialog = new LoadingDialog(mcontext);
        loadingDialog.setMessage("请求中");
        loadingDialog.show();
        // Three headers identify the caller: the application name "OA", the user's rsbm pk and the
        // user code.
        OkGo.<String>get(url)
                .headers("X-Innovate-Application", "OA")
                .headers("X-Innovate-Rsbm", app.getUser_2().getRsbm_pk())
                .headers("X-Innovate-UserCode", app.getUser_2().getUser_code())
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.dismiss();
                        // The body is checked as JSON before parsing, so a non-JSON reply shows
                        // the fetch-failed dialog instead of being parsed.
                        if (JsonUtils.isGoodJson(response.body())) {
                            JSONObject json = JSON.parseObject(response.body());
                            Intent intent = null;
                            // On code "0000" the result field is the address to open. Otherwise
                            // the server's message field is shown.
                            if (json.getString("code").equals("0000")) {
                                Bundle bundle = new Bundle();
                                intent = new Intent(mcontext, PublicWebActivity.class);
                                bundle.putBoolean("goBack", true);
                                // The title comes from the title argument, which menuGo fills with
                                // the menu name.
                                bundle.putString("path", json.getString("result"));
                                bundle.putString("name", title);
                                intent.putExtras(bundle);
                                mcontext.startActivity(intent);
                            } else {
                                NormalDialog(json.getString("message"));
                            }
                        } else {
                            NormalDialog("获取失败");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        loadingDialog.dismiss();
                        NormalDialog("获取失败");
                    }
                });
    }

    /**
     * Fetches the learning-platform address by user code and opens it in PublicWebActivity. Any
     * non-"0000" code is toasted with the server message.
     */
    private void getLearnClass() {
        Subscriber<LearnUrl> subscriber = new Subscriber<LearnUrl>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                NormalDialog("网络错误，请稍后再试");
            }

            @Override
            public void onNext(LearnUrl bean) {
                Intent intent = null;
                Log.i("leranURL", bean.toString());
                // For a LearnUrl the address is read from getUrl, not from a result field.
                if (bean.getCode().equals("0000")) {
                    Bundle bundle = new Bundle();
                    intent = new Intent(mcontext, PublicWebActivity.class);
                    bundle.putBoolean("goBack", true);
                    bundle.putString("path", bean.getUrl());
                    bundle.putString("name", "示例集团在线学习平台");
                    intent.putExtras(bundle);
                    mcontext.startActivity(intent);
                } else {
                    Toast.makeText(app, bean.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // No LoadingDialog is created for this request.
        HttpUtil.getInstance(mcontext, false).getLearnUrl(subscriber, app.getUser_2().getUser_code());
    }


    /**
     * Iron permission check by user code. Unlike the others, it judges success by the statu
     * string, not by a code.
     */
    private void getIronAuth() {
        Subscriber<IronPermission> subscriber = new Subscriber<IronPermission>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.i("error", e.toString());
                NormalDialog("网络异常，请重新尝试！");
            }

            @Override
            public void onNext(IronPermission bean) {
                Intent intent;
                Log.i("getIronAuth", bean.toString());
                // Only statu "success" grants access. Anything else shows the no-permission
                // dialog.
                if (bean.getStatu().equals("success")) {
                    // The permission bean is stored on the application object before
                    // IronPageActivity starts, so it is in place when the new screen opens.
                    app.setPermission(bean);
                    intent = new Intent(mcontext, IronPageActivity.class);
                    mcontext.startActivity(intent);
                } else {
                    NormalDialog("您暂无权限，如有需要请联系系统管理员");
                }
            }
        };
        // The only request in this class that goes through HttpUtil6.
        HttpUtil6.getInstance(mcontext, false).getPhonePermission(subscriber, app.getUser_2().getUser_code());
    }

    /**
     * Enter animation for later dialogs. It takes effect only for dialogs created after it is set.
     */
    public void setBasIn(BaseAnimatorSet mBasIn) {
        this.mBasIn = mBasIn;
    }

    /**
     * Exit animation for later dialogs. Like setBasIn, it applies only to dialogs created
     * afterwards.
     */
    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }


    /**
     * The method shares its name with the dialog class. Java keeps method and type names apart, so
     * new NormalDialog(...) below still builds the library dialog.
     */
    private void NormalDialog(String cont) {
        NormalDialog dialog = new NormalDialog(mcontext);

        // btnNum(1) gives a single button. The animations come from the fields at the moment the
        // dialog is built.
        dialog.content(cont).btnNum(1).showAnim(mBasIn).dismissAnim(mBasOut).show();
        // The listener is attached right after show, and its only job is to close the dialog when
        // the single button is pressed.
        dialog.setOnBtnClickL(new OnBtnClickL() {

            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }
}
