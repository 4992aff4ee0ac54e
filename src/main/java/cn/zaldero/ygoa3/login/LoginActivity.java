/*
 * Login screen. It prefills the saved user name and checks that the name and password are not
 * empty. It then posts the name, the MD5 of the password and the raw password through an HttpUtil
 * built with receiveCookies true. On a reply whose success is 0, the user object is stored in the
 * application, the name and password are saved through SpUtil, and MainActivity is opened. Any
 * other reply shows the server's message. The forgot-password link opens ForgetPassActivity.
 */
package cn.zaldero.ygoa3.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.User;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.MD5;
import cn.zaldero.ygoa3.Util.SpUtil;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber2;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener2;
import cn.zaldero.ygoa3.main.MainActivity;

/**
 * 登录：用户名、密码，成功后保存并进入主界面
 */
public class LoginActivity extends BaseActivity {
    private EditText editName;
    private EditText editPassword;
    private YGApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        app = (YGApplication) getApplication();
        editName = findViewById(R.id.edit_name);
        editPassword = findViewById(R.id.edit_password);
        // Fills in the name that was saved after the last successful login.
        editName.setText(SpUtil.INSTANCE.getName(this));
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.tv_forget_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stepActivity(ForgetPassActivity.class);
            }
        });
    }

    private void login() {
        final String userName = editName.getText().toString().trim();
        // Unlike the name, the password is not trimmed, so leading or trailing spaces are part of
        // it; its emptiness check passes false where the name check passes true.
        final String password = editPassword.getText().toString();
        if (!StringUtil.isNotEmpty(userName, true)) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!StringUtil.isNotEmpty(password, false)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        SubscriberOnNextListener2<User> onNextListener2 = new SubscriberOnNextListener2<User>() {
            @Override
            public void onError(Throwable e) {
                Log.i("login", e.toString());
                // Reached for transport or parsing failures; a rejected login still arrives in
                // onNext with a nonzero success value.
                Toast.makeText(app, "登录失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(User t) {
                // Only 0 counts as success; any other value shows t.getMsg() and stays on this
                // screen.
                if (t.getSuccess() == 0) {
                    // Stored in the application before MainActivity starts, so the next screen can
                    // read the logged-in user.
                    app.setUser(t);
                    SpUtil.INSTANCE.setName(LoginActivity.this, userName);
                    // Saved only after the server accepts the login, so a wrong password never
                    // replaces the stored one.
                    SpUtil.INSTANCE.setPass(LoginActivity.this, password);
                    goActivity(MainActivity.class);
                } else {
                    Toast.makeText(app, t.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Passes true for receiveCookies, whereas the other screens here pass false.
        HttpUtil.getInstance(this, true).login(new ProgressSubscriber2<User>(onNextListener2, this, "登录中"),
                userName, MD5.Companion.GetMD5Code(password), password);
    }
}
