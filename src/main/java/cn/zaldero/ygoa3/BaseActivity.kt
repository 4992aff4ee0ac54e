/*
 * Serves as the shared base for the app's activities: it moves between screens, shows and hides
 * one reusable loading dialog, and recovers from server errors. goActivity starts the target and
 * finishes the current screen, while stepActivity leaves the current screen on the back stack.
 * errorHandle sends error code 9 into login(), which replays the name and password saved in SpUtil
 * through HttpUtil. On success, login() stores the User on YGApplication, saves the credentials
 * again and broadcasts action.loginAfter; otherwise it opens LoginActivity. Each resume forces
 * portrait orientation.
 */
package cn.zaldero.ygoa3

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Log
import android.widget.Toast
import cn.zaldero.ygoa3.Entry.User
import cn.zaldero.ygoa3.Util.MD5
import cn.zaldero.ygoa3.Util.SpUtil
import cn.zaldero.ygoa3.Util.StringUtil
import cn.zaldero.ygoa3.httpUtil.HttpUtil
import cn.zaldero.ygoa3.login.LoginActivity
import com.zhy.autolayout.AutoLayoutActivity
import rx.Subscriber

open class BaseActivity : AutoLayoutActivity() {
    /**
     * Created on the first showNormalHud call, then reused for every later show and dismiss.
     */
    internal var mHud: LTProgressHUD? = null//正在加载
    protected var context: BaseActivity? = null

    //app
    internal var baseApp: YGApplication? = null
    protected fun goActivity(clz: Class<*>) {
        val intent = Intent(this, clz)
        startActivity(intent)
        context = this
        finish()
    }

    protected fun goActivity(bundle: Bundle, clz: Class<*>) {
        val intent = Intent(this, clz)
        intent.putExtras(bundle)
        startActivity(intent)
        finish()
    }

    protected fun stepActivity(clz: Class<*>) {
        val intent = Intent(this, clz)
        startActivity(intent)
    }

    protected fun stepActivity(bundle: Bundle, clz: Class<*>) {
        val intent = Intent(this, clz)
        intent.putExtras(bundle)
        startActivity(intent)
    }


    //进度框，mes 不为空时显示文字
    fun showNormalHud(mes: String) {
        // Handler() binds to the calling thread's Looper, so the dialog work runs later in
        // handleMessage on that thread, not inline.
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (mHud == null) {//正在加载
                    mHud = LTProgressHUD(this@BaseActivity)
                }
                // Dismissing first lets a repeat call refresh the message instead of stacking
                // dialogs.
                if (mHud!!.isShowing)
                    mHud!!.dismiss()

                // An empty mes leaves whatever message the dialog already had.
                if (StringUtil.isNotEmpty(mes, false)) {
                    mHud!!.message = mes
                }
                mHud!!.setCanceledOnTouchOutside(false)
                mHud!!.show()
            }
        }.sendEmptyMessage(0)
    }

    fun dissmissHud() {
        // Posted the same way as showNormalHud, so when both are called on one thread a dismiss
        // queued after a show runs after it; does nothing if no dialog was ever created.
        object : Handler() {
            override fun handleMessage(msg: Message) {
                if (mHud != null) {
                    if (mHud!!.isShowing)
                        mHud!!.dismiss()
                }
            }
        }.sendEmptyMessage(0)
    }


    fun errorHandle(code: Int, mes: String) {
        // Code 9 triggers a silent re-login with the saved credentials; any other code only shows
        // mes as a short toast.
        if (code == 9) {
            //登录超时，重新登录
            login();
        } else {
            //错误信息
            Toast.makeText(this, mes, Toast.LENGTH_SHORT).show();
        }
    }

    var baseName: String? = null
    var basePass: String? = null
    private fun login() {
        //登录
        baseApp = application as (YGApplication)
        baseName = SpUtil.getName(this)
        basePass = SpUtil.getPass(this)

        // A network login is tried only when both values differ from ""; otherwise the user is
        // sent to LoginActivity and this screen stays open.
        if ("" != baseName && "" != basePass) {
            // The password is passed both as its MD5 digest and as stored.
            HttpUtil.getInstance(this, true).login(object : Subscriber<(User)>() {
                override fun onCompleted() {

                }

                override fun onError(e: Throwable) {
                    Log.i("login", e.toString())
                    Toast.makeText(baseApp, "自动登录失败，请重新尝试", Toast.LENGTH_SHORT).show()
                    // Opening LoginActivity and then finishing closes this screen in favour of
                    // manual login.
                    stepActivity(LoginActivity::class.java)
                    finish()
                }

                override fun onNext(data: User) {
                    Log.i("login", data.toString())
                    // success 0 counts as logged in; any other value shows data.msg and falls back
                    // to manual login.
                    if (data.success == 0) {
                        //登录成功
                        (baseApp as YGApplication).user = data
                        //保存登录的值
                        SpUtil.setName(this@BaseActivity, baseName!!)
                        SpUtil.setPass(this@BaseActivity, basePass!!)
                        // Receivers of action.loginAfter run once the new User is already set on
                        // the application.
                        loginAfter()
                    } else {
                        Toast.makeText(baseApp, data.msg, Toast.LENGTH_SHORT).show()
                        stepActivity(LoginActivity::class.java)
                        finish()
                    }
                }
            }, baseName, MD5.GetMD5Code(basePass!!), basePass)
        } else {
            stepActivity(LoginActivity::class.java)
        }
    }

    /**
     * 登录成功之后的操作，发送 action.loginAfter 广播
     */
    protected fun loginAfter() {
        val intent = Intent()
        intent.action = "action.loginAfter"
        sendBroadcast(intent)
    }

    @SuppressLint("MissingSuperCall")
    override fun onResume() {
        // Portrait is requested only when the orientation differs, and it is set before
        // super.onResume().
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onResume()
    }
}
