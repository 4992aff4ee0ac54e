/*
 * Resets a password in two steps from one click handler. The identity-code button requests a
 * verification code for the entered ID number. The submit button sends the ID number together with
 * the entered code. Both requests share a listener that toasts the server's message, and the
 * screen closes only when the submit request returns code "0000".
 */
package cn.zaldero.ygoa3.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import cn.zaldero.ygoa3.BaseActivity;
import cn.zaldero.ygoa3.Entry.CheckResult;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.StringUtil;
import cn.zaldero.ygoa3.httpUtil.HttpUtil;
import cn.zaldero.ygoa3.httpUtil.ProgressSubscriber;
import cn.zaldero.ygoa3.httpUtil.SubscriberOnNextListener;

/**
 * 忘记密码：输入身份证号获取验证码，提交验证码重置密码
 */
public class ForgetPassActivity extends BaseActivity {
    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.edit_identify)
    EditText editIdentify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pass);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_identify_code, R.id.btn_submit})
    public void onViewClicked(View view) {
        String identify = editIdentify.getText().toString().trim();
        // Both buttons need the ID number, so it is checked once, before either branch sends
        // anything.
        if (!StringUtil.isNotEmpty(identify, true)) {
            Toast.makeText(this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Created per click and captures view, so onNext can tell which button started the
        // request.
        SubscriberOnNextListener<CheckResult> listener = new SubscriberOnNextListener<CheckResult>() {
            @Override
            public void onNext(CheckResult result) {
                Toast.makeText(ForgetPassActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                // A "0000" reply to the code request only shows the message and keeps the screen
                // open for entering the code.
                if ("0000".equals(result.getCode()) && view.getId() == R.id.btn_submit) {
                    finish();
                }
            }
        };
        switch (view.getId()) {
            case R.id.tv_identify_code:
                // Uses the ProgressSubscriber constructor without a message text, unlike the
                // submit request, which passes "提交中".
                HttpUtil.getInstance(this, false).getIdentifyCode(new ProgressSubscriber<CheckResult>(listener, this), identify);
                break;
            case R.id.btn_submit:
                String code = editCode.getText().toString().trim();
                // Only the submit branch needs the verification code; an empty code stops here
                // before any request.
                if (!StringUtil.isNotEmpty(code, true)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HttpUtil.getInstance(this, false).forgetPass(new ProgressSubscriber<CheckResult>(listener, this, "提交中"), identify, code);
                break;
        }
    }
}
