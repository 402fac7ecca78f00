/*
 * Covers registration starting from the login choice screen. RegistActivity takes a phone and
 * password and starts VerfiyCodeActivity. That screen checks the code the backend sent, and on
 * success creates the account and moves on to RiskTestActivity. codeScreen builds both screens in
 * that order and settles, so the code request has been answered before a code is typed. registered
 * searches the backend's users for the phone held under each one's user object.
 */
package com.evlavex.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.RiskTestActivity;
import com.evlavex.app.activity.others.VerfiyCodeActivity;
import com.evlavex.app.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginIndexActvitiyTest {

    /**
     * Fails with a NullPointerException if nothing was started, and on the name compare if a
     * different screen was.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static boolean registered(String phone) {
        return Net.backend().users().values().stream()
                .anyMatch(a -> phone.equals(a.getAsJsonObject("user").get("contactPhone").getAsString()));
    }

    /** The code screen as RegistActivity opens it, once its code request is answered. */
    private static VerfiyCodeActivity codeScreen(String phone, String password) {
        Net.backend();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.regist_et_phone, phone);
        type(regist, R.id.regist_et_pwd, password);
        regist.findViewById(R.id.regist_bt_submit).performClick();
        VerfiyCodeActivity code = Robolectric.buildActivity(VerfiyCodeActivity.class, next(regist, VerfiyCodeActivity.class)).setup().get();
        Net.settle();
        return code;
    }

    @Test
    public void newUserRegistersWithTheTextedCodeAndTakesTheRiskTest() {
        LoginIndexActvitiy choice = Robolectric.buildActivity(LoginIndexActvitiy.class).setup().get();
        choice.findViewById(R.id.rigest_btn).performClick();
        next(choice, RegistActivity.class);

        VerfiyCodeActivity code = codeScreen("13900000211", "abc12345");
        type(code, R.id.regist_verfiy_et_code, Net.backend().sentCode("13900000211"));
        code.findViewById(R.id.regist_bt_next).performClick();
        Net.settle();

        // After registration the risk test opens with from set to "4", the stored user can be
        // restored, and the phone number is kept under phoneNum.
        assertEquals("4", next(code, RiskTestActivity.class).getStringExtra("from"));
        assertTrue(registered("13900000211"));
        assertTrue(UserManager.restoreUser(code));
        assertEquals("13900000211", SPUtils.getString(code, "phoneNum", null));
    }

    @Test
    public void emptyFieldsAndAWrongCodeAreRefused() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // The phone is checked before the password, so each toast names only the first empty
        // field, and no screen starts.
        regist.findViewById(R.id.regist_bt_submit).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_et_phone, "13900000212");
        regist.findViewById(R.id.regist_bt_submit).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(regist).getNextStartedActivity());

        VerfiyCodeActivity code = codeScreen("13900000212", "abc12345");
        String sent = Net.backend().sentCode("13900000212");
        // Changes only the first digit and keeps the length, so the typed code always differs from
        // the sent one. For example, "1234" becomes "2234" and "5678" becomes "1678".
        type(code, R.id.regist_verfiy_et_code, (sent.charAt(0) == '1' ? "2" : "1") + sent.substring(1));
        code.findViewById(R.id.regist_bt_next).performClick();
        Net.settle();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(code).getNextStartedActivity());
        // A wrong code leaves no user behind on the backend.
        assertFalse(registered("13900000212"));
    }
}
