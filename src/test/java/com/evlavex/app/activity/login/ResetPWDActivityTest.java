/*
 * Drives the forgotten-password path through real screens under Robolectric. A user is signed up
 * and logged out, and the forget link on the login screen leads to the code screen. The code the
 * backend holds for that phone is typed in, and the reset screen is built from the intent the code
 * screen started. Each test then submits a pair of passwords and judges the result by logging in
 * again with the old and the new password.
 */
package com.evlavex.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.activity.others.VerfiyCodeActivity;
import com.evlavex.app.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password, from LoginActivity (whose own test covers logging in). */
@RunWith(RobolectricTestRunner.class)
public class ResetPWDActivityTest {

    /**
     * Fails unless the next started activity targets expected, and returns the intent so the
     * caller can build that screen from it. If nothing was started, getComponent throws a
     * NullPointerException on the null intent.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A fresh login screen is built on each call, so the started intent read from it afterwards
     * comes only from this attempt.
     */
    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_phone, phone);
        type(login, R.id.login_et_pwd, password);
        login.findViewById(R.id.login_bt_submit).performClick();
        Net.settle();
        return login;
    }

    /**
     * Signs up with abc12345, the password the tests later expect to fail or still work. The phone
     * is typed before the forget link is tapped, and sentCode is read only after Net.settle(),
     * once the code screen built by setup has had its requests handled.
     */
    private static ResetPWDActivity resetScreen(String phone) {
        Net.signUp(phone, "abc12345");
        UserManager.logout(RuntimeEnvironment.getApplication());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_et_phone, phone);
        login.findViewById(R.id.login_tv_forget).performClick();
        VerfiyCodeActivity code = Robolectric.buildActivity(VerfiyCodeActivity.class, next(login, VerfiyCodeActivity.class)).setup().get();
        Net.settle();
        type(code, R.id.regist_verfiy_et_code, Net.backend().sentCode(phone));
        code.findViewById(R.id.regist_bt_next).performClick();
        return Robolectric.buildActivity(ResetPWDActivity.class, next(code, ResetPWDActivity.class)).setup().get();
    }

    /**
     * The second field holds the repeat of the first; Net.settle() runs before the caller reads
     * the toast or the dialog.
     */
    private static void submit(ResetPWDActivity reset, String password, String again) {
        type(reset, R.id.edit_top, password);
        type(reset, R.id.edit_bottom, again);
        reset.findViewById(R.id.btn_next).performClick();
        Net.settle();
    }

    @Test
    public void newPasswordLogsInAndTheOldOneNoLonger() {
        ResetPWDActivity reset = resetScreen("13900000221");
        submit(reset, "abc99999", "abc99999");
        // The left button of the dialog shown after a good reset leads back to the login screen,
        // as the next line checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_left).performClick();
        next(reset, LoginActivity.class);

        // The old password must now fail: the error toast shows and no screen is started.
        LoginActivity old = login("13900000221", "abc12345");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(old).getNextStartedActivity());
        next(login("13900000221", "abc99999"), IndexActivity.class);
    }

    @Test
    public void mismatchedOrShortPasswordsAreNotSent() {
        ResetPWDActivity reset = resetScreen("13900000222");
        // Mismatch is checked before length. The four-character pair then gives the length toast,
        // and the last line shows that neither submit changed the password.
        submit(reset, "abc99999", "abc99998");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        submit(reset, "ab12", "ab12");
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        next(login("13900000222", "abc12345"), IndexActivity.class);
    }
}
