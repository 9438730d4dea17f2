package com.briritix.account;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.baseui.homenewVersion;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.login.ForgetPsw;
import com.briritix.ui.login.LoginActivity;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.ui.login.RegisterActivity;
import com.briritix.ui.login.RegisterActivityNew;
import com.briritix.ui.login.RegisterFinishActivity;
import com.briritix.ui.login.RegisterPwdActivity;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Log in, register with an SMS code, forgotten password, the old register flow. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest extends AppTest {

    private Store store;

    @Before
    public void setUp() {
        store = Accounts.store();
        LoginActivityNew.is_login = false;
    }

    /**
     * setText without key events; text watchers on the field still see the change.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Consumes started intents until one for the class appears, dropping the others. It does not
     * wait, so it suits screens that a click starts at once, or that waitStarted has already
     * found.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * Polls until an intent for the class is at the head of the queue, dropping other intents in
     * front of it but leaving the match in place, so a later next call returns it.
     */
    private static void waitStarted(final Activity a, final Class<?> type) {
        StandIn.waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            while (i != null && !(i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(a).getNextStartedActivity();
                i = shadowOf(a).peekNextStartedActivity();
            }
            return i != null;
        });
    }

    /**
     * Only the latest toast is compared, so a later toast with another text hides the one awaited.
     */
    private static void waitToast(String text) {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loginWithCheckedPassword() {
        Store.Account a;
        // Created directly in the store, so the login screen is the first to log this account in.
        synchronized (store) {
            a = store.register(StandIn.newMobile(), "secret1");
        }
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        type(login, R.id.uid_edit, a.mobile);
        type(login, R.id.uid_password_edit, "wrong99");
        login.findViewById(R.id.button_signin).performClick();
        waitToast("用户不存在或密码错误");
        // The failed attempt leaves no token saved.
        assertEquals("", User.readTocken());

        type(login, R.id.uid_password_edit, "secret1");
        login.findViewById(R.id.button_signin).performClick();
        waitStarted(login, homenewVersion.class);
        // The saved token must be the one the store holds for this account.
        assertEquals(a.token, User.readTocken());
        assertTrue(User.islogin(login));
        // The login screen closes itself once it has started home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenAutoLogin() {
        String mobile = StandIn.newMobile();
        // The controller is kept so that the login screen can later be paused and resumed, as when
        // the user comes back to it.
        ActivityController<LoginActivityNew> lc = Robolectric.buildActivity(LoginActivityNew.class).setup();
        LoginActivityNew login = lc.get();
        login.findViewById(R.id.register_btn).performClick();
        RegisterActivityNew reg = Robolectric.buildActivity(RegisterActivityNew.class, next(login, RegisterActivityNew.class)).setup().get();
        type(reg, R.id.mobile_edit, mobile);
        reg.findViewById(R.id.mobile_auth).performClick();
        waitToast("发送验证码成功");
        // A code that is sure to be wrong: 000000, or 111111 when 000000 happens to be the code
        // that was sent.
        type(reg, R.id.mobile_auth_edit, "000000".equals(store.smsCodes.get(mobile)) ? "111111" : "000000");
        type(reg, R.id.pwd_edit, "newpass1");
        reg.findViewById(R.id.confirmPwdBtn).performClick();
        waitToast("验证码错误");

        type(reg, R.id.mobile_auth_edit, store.smsCodes.get(mobile));
        reg.findViewById(R.id.confirmPwdBtn).performClick();
        // A right code and the password complete registration, which closes the screen once the
        // server answers.
        StandIn.waitFor(reg::isFinishing);
        // Registration is checked in the store: the account exists and has the password typed.
        Store.Account a = store.byMobile(mobile);
        assertNotNull(a);
        assertEquals("newpass1", a.password);

        lc.pause().resume();  // back on the login screen: it logs the new user in
        // The automatic login waits on a network answer, so the test waits for home to start.
        waitStarted(login, homenewVersion.class);
        assertEquals(a.token, User.readTocken());
    }

    @Test
    public void forgottenPasswordThenNewOneLogsIn() {
        Store.Account a;
        synchronized (store) {
            a = store.register(StandIn.newMobile(), "oldpass1");
        }
        LoginActivityNew login = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        login.findViewById(R.id.forget_btn).performClick();
        // The reset screen is built from the intent that the forget button started.
        ForgetPsw forget = Robolectric.buildActivity(ForgetPsw.class, next(login, ForgetPsw.class)).setup().get();
        type(forget, R.id.mobile_edit, a.mobile);
        forget.findViewById(R.id.mobile_auth).performClick();
        waitToast("发送验证码成功");
        type(forget, R.id.mobile_auth_edit, store.smsCodes.get(a.mobile));
        forget.findViewById(R.id.to_next_btn).performClick();
        // The next step waits for the server to check the code, hence waitStarted before next.
        waitStarted(forget, RegisterPwdActivity.class);
        Intent step = next(forget, RegisterPwdActivity.class);
        // type "2" marks the password screen as the reset case; the old register flow passes "1".
        assertEquals("2", step.getStringExtra("type"));

        RegisterPwdActivity pwd = Robolectric.buildActivity(RegisterPwdActivity.class, step).setup().get();
        type(pwd, R.id.pwd_edit, "newpass2");
        type(pwd, R.id.pwd_again_edit, "newpass2");
        pwd.findViewById(R.id.to_next_btn).performClick();
        waitToast("密码修改成功，请重新登录");
        assertFalse(StandIn.server().addresses.toString().contains("newpass2"));

        // The login screen is still alive under the reset screens. The old password now fails, and
        // the new one logs in as the same account.
        type(login, R.id.uid_edit, a.mobile);
        type(login, R.id.uid_password_edit, "oldpass1");
        login.findViewById(R.id.button_signin).performClick();
        waitToast("用户不存在或密码错误");
        type(login, R.id.uid_password_edit, "newpass2");
        login.findViewById(R.id.button_signin).performClick();
        waitStarted(login, homenewVersion.class);
        assertEquals(a.token, User.readTocken());
    }

    @Test
    public void oldRegisterFlowEndsOnFinishScreen() {
        String mobile = StandIn.newMobile();
        // The older LoginActivity opens the older RegisterActivity, and this flow runs through the
        // same password screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_btn).performClick();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next(login, RegisterActivity.class)).setup().get();
        type(reg, R.id.mobile_edit, mobile);
        reg.findViewById(R.id.mobile_auth).performClick();
        waitToast("发送验证码成功");
        type(reg, R.id.mobile_auth_edit, store.smsCodes.get(mobile));
        reg.findViewById(R.id.to_next_btn).performClick();
        waitStarted(reg, RegisterPwdActivity.class);
        Intent step = next(reg, RegisterPwdActivity.class);
        assertEquals("1", step.getStringExtra("type"));

        RegisterPwdActivity pwd = Robolectric.buildActivity(RegisterPwdActivity.class, step).setup().get();
        type(pwd, R.id.pwd_edit, "regpass1");
        type(pwd, R.id.pwd_again_edit, "regpass1");
        pwd.findViewById(R.id.to_next_btn).performClick();
        // Saving the password registers the account and, after the answer, starts the finish
        // screen.
        waitStarted(pwd, RegisterFinishActivity.class);
        // Its intent carries the new user's health number as "username".
        Intent done = next(pwd, RegisterFinishActivity.class);
        Store.Account a = store.byMobile(mobile);
        assertEquals("regpass1", a.password);

        RegisterFinishActivity fin = Robolectric.buildActivity(RegisterFinishActivity.class, done).setup().get();
        // The finish screen shows the number after its fixed label.
        assertEquals("您的健康号：" + done.getStringExtra("username"),
                ((TextView) fin.findViewById(R.id.text_usernumber)).getText().toString());
        // Tapping finish saves the number in the preferences under uidNo and closes the screen.
        fin.findViewById(R.id.register_finish_btn).performClick();
        assertEquals(done.getStringExtra("username"), PrefInstance.getInstance(fin).getString("uidNo", ""));
        assertTrue(fin.isFinishing());
    }
}
