/*
 * Tries an automatic login with the user name and password stored earlier, and goes to
 * LoginActivity when either is empty. A successful login stores the user on the application and
 * saves the credentials again. It then opens MainActivity with any push extra carried over from
 * the launching intent. Every failure path shows a message and goes to LoginActivity.
 */
package cn.zaldero.ygoa3.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.MD5;
import cn.zaldero.ygoa3.Util.SpUtil;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber2;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener2;
import cn.zaldero.ygoa3.main.MainActivity;

public class InitActivity extends BaseActivity {
    private YGApplication app;
    private String userName;
    private String password;
    /**
     * Push payload from the launching intent; it stays empty when absent and is forwarded to
     * MainActivity either way.
     */
    private String extras = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);
        app = (YGApplication) getApplication();
        userName = SpUtil.INSTANCE.getName(this);
        password = SpUtil.INSTANCE.getPass(this);
        if (getIntent().getStringExtra("pushExtra") != null) {
            extras = getIntent().getStringExtra("pushExtra");
        }
        login();
    }

    private void login() {
        if (!"".equals(userName) && !"".equals(password)) {
            SubscriberOnNextListener2 onNextListener2 = new SubscriberOnNextListener2<User>() {
                @Override
                public void onError(Throwable e) {
                    Log.i("login", e.toString());
                    // A failed request shows a fixed retry message instead of a server one.
                    Toast.makeText(app, "自动登录失败，请重新尝试", Toast.LENGTH_SHORT).show();
                    stepActivity(LoginActivity.class);
                }

                @Override
                public void onNext(User t) {
                    Log.i("login", t.toString());
                    // Only code 0 is success; 110, 111 and every other code all toast the server
                    // message and go to LoginActivity.
                    if (t.getSuccess() == 0) {
                        app.setUser(t);
                        SpUtil.INSTANCE.setName(InitActivity.this, userName);
                        SpUtil.INSTANCE.setPass(InitActivity.this, password);
                        // MainActivity receives the push extra, and this screen finishes so back
                        // navigation does not return to it.
                        Intent intent = new Intent(InitActivity.this, MainActivity.class);
                        intent.putExtra("pushExtra", extras);
                        startActivity(intent);
                        finish();
                    } else if (t.getSuccess() == 110) {
                        Toast.makeText(app, t.getMsg(), Toast.LENGTH_SHORT).show();
                        stepActivity(LoginActivity.class);
                    } else if (t.getSuccess() == 111) {
                        Toast.makeText(app, t.getMsg(), Toast.LENGTH_SHORT).show();
                        stepActivity(LoginActivity.class);
                    } else {
                        Toast.makeText(app, t.getMsg(), Toast.LENGTH_SHORT).show();
                        stepActivity(LoginActivity.class);
                    }
                }
            };
            ProgressSubscriber2 subscriber = new ProgressSubscriber2(onNextListener2, this, "登录中");
            // The request carries both the MD5 digest of the password and the password itself.
            HttpUtil.getInstance(this, true).login(subscriber, userName, MD5.Companion.GetMD5Code(password), password);
        } else {
            stepActivity(LoginActivity.class);
        }
    }
}
