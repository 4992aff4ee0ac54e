/*
 * Checks the login flow through Robolectric. It covers the route from a first start to the login
 * screen, a good login that saves the name and password, the toasts for bad input, an automatic
 * login from a saved pair that passes a pushed extra on, a re-login after a session timeout, and
 * the forgotten-password reset. Tests that start from a saved pair write it through SpUtil before
 * building the screen that reads it.
 */
package cn.zaldero.ygoa3.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zaldero.ygoa3.AppTest;
import cn.zaldero.ygoa3.R;
import cn.zaldero.ygoa3.Util.SpUtil;
import cn.zaldero.ygoa3.YGApplication;
import cn.zaldero.ygoa3.main.MainActivity;

public class LoginTest extends AppTest {

    /**
     * Builds a fresh login screen for each call and returns right after the tap. Checks that fail
     * before any request toast at once, while a server answer needs waitFor in the caller.
     */
    private LoginActivity typeAndLogin(String name, String pass) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_name)).setText(name);
        ((EditText) login.findViewById(R.id.edit_password)).setText(pass);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void firstStartGoesToLogin() {
        // With nothing saved, the start screen starts the login screen. The intent is only taken
        // from the shadow's queue of started activities and is never launched.
        InitActivity init = Robolectric.buildActivity(InitActivity.class).setup().get();
        Intent started = shadowOf(init).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void goodLoginOpensMainAndSavesThePair() throws Exception {
        LoginActivity login = typeAndLogin("zhangsan", "123456");
        waitFor(login::isFinishing);
        MainActivity main = next(login);
        // The logged-in user's display name is kept on the application object, and the saved pair
        // is exactly what was typed, password included.
        assertEquals("张三", ((YGApplication) main.getApplication()).getUser_2().getUser_name());
        assertEquals("zhangsan", SpUtil.INSTANCE.getName(main));
        assertEquals("123456", SpUtil.INSTANCE.getPass(main));
    }

    @Test
    public void wrongPasswordUnknownUserAndEmptyFieldsStayOnLogin() {
        LoginActivity login = typeAndLogin("zhangsan", "bad");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started after the wrong password, so the user is still on the login
        // screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        typeAndLogin("nobody", "123456");
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));

        typeAndLogin("zhangsan", "");
        // Empty fields are refused without a request, so the toast is there right after the tap. A
        // name made of one space also counts as empty.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        typeAndLogin(" ", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        // None of the failed tries saved a name.
        assertEquals("", SpUtil.INSTANCE.getName(login));
    }

    @Test
    public void savedPairLogsInByItselfAndOpensOneMainScreenWithTheExtra() {
        SpUtil.INSTANCE.setName(RuntimeEnvironment.getApplication(), "lisi");
        SpUtil.INSTANCE.setPass(RuntimeEnvironment.getApplication(), "lisi888");
        // The pushExtra on the launch intent must reach the main screen unchanged.
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), InitActivity.class).putExtra("pushExtra", "notice:7");
        InitActivity init = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        // The user object is set once the automatic login has answered, so waiting for it also
        // waits for the main screen to be started.
        waitFor(() -> ((YGApplication) init.getApplication()).getUser_2() != null);
        Intent started = shadowOf(init).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notice:7", started.getStringExtra("pushExtra"));
        // A second queued intent here would mean the main screen was started twice.
        assertNull("one main screen", shadowOf(init).getNextStartedActivity());
        assertTrue(init.isFinishing());
    }

    @Test
    public void sessionTimeoutLogsInAgainAndAnnouncesIt() {
        SpUtil.INSTANCE.setName(RuntimeEnvironment.getApplication(), "lisi");
        SpUtil.INSTANCE.setPass(RuntimeEnvironment.getApplication(), "lisi888");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Code 9 is handled as a session timeout. The handler logs in again with the saved pair
        // and broadcasts action.loginAfter, and it does not send the user to the login screen.
        main.errorHandle(9, "登录超时");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.loginAfter".equals(i.getAction())));
        assertEquals("李四", ((YGApplication) main.getApplication()).getUser_2().getUser_name());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Any other code only shows its message as a toast.
        main.errorHandle(3, "保存失败");
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSendsACodeAndResetsThePassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget_pass).performClick();
        ForgetPassActivity forget = next(login);
        ((EditText) forget.findViewById(R.id.edit_identify)).setText("000000000000000000");
        // An identity number that is not on record is refused with a toast, and no code is sent.
        forget.findViewById(R.id.tv_identify_code).performClick();
        waitFor(() -> "该身份证号未登记".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forget.findViewById(R.id.edit_identify)).setText("320101198803033456");
        forget.findViewById(R.id.tv_identify_code).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"));
        // sms reads the code the server sent for that identity number, and it must yield one.
        String code = sms("320101198803033456");
        assertNotNull(code);

        ((EditText) forget.findViewById(R.id.edit_code)).setText("x" + code);
        forget.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) forget.findViewById(R.id.edit_code)).setText(code);
        forget.findViewById(R.id.btn_submit).performClick();
        // The reset screen closes once the code is accepted.
        waitFor(forget::isFinishing);

        // The new password is whatever sms now returns for the identity number, and it belongs to
        // the account registered with that number. The login screen finishing proves the new
        // password works.
        LoginActivity again = typeAndLogin("wangwu", sms("320101198803033456"));
        waitFor(again::isFinishing);
    }
}
