/*
 * Robolectric tests of the change-password screen. change types the old password, the new one and
 * its repeat, taps confirm and waits for any request. The password stored in the backend's user
 * record is read back afterwards to check whether the change reached the server.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePwdActicityTest {

    private static ChangePwdActicity change(String old, String fresh, String again) {
        // A new activity is built for each attempt, so earlier input never carries over.
        ChangePwdActicity activity = Robolectric.buildActivity(ChangePwdActicity.class).setup().get();
        ((EditText) activity.findViewById(R.id.tv_old)).setText(old);
        ((EditText) activity.findViewById(R.id.tv_new)).setText(fresh);
        ((EditText) activity.findViewById(R.id.tv_vertify)).setText(again);
        activity.findViewById(R.id.btn_vertify).performClick();
        Net.settle();
        return activity;
    }

    private static String password(String userId) {
        // Reads the "loginPwd" field of the backend's record for this user id.
        return Net.backend().users().get(userId).get("loginPwd").getAsString();
    }

    @Test
    public void theOldPasswordMustMatch() {
        String userId = Net.signUp("13900000761", "abc12345").getUserId();

        // With a wrong old password, a toast is shown, no screen is opened and the stored password
        // stays the same.
        ChangePwdActicity refused = change("abc99999", "xyz12345", "xyz12345");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertEquals("abc12345", password(userId));

        // A correct old password changes the stored value and sends the user on to
        // SettingActivity.
        ChangePwdActicity changed = change("abc12345", "xyz12345", "xyz12345");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals(SettingActivity.class.getName(),
                shadowOf(changed).getNextStartedActivity().getComponent().getClassName());
        assertEquals("xyz12345", password(userId));
    }

    @Test
    public void theNewPasswordIsCheckedBeforeSending() {
        String userId = Net.signUp("13900000762", "abc12345").getUserId();
        // Mismatched new passwords are refused first.
        change("abc12345", "xyz123", "xyz124");
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // A five-character password is refused for length, which gives six as the minimum.
        change("abc12345", "xyz12", "xyz12");
        assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt changed the stored password.
        assertEquals("abc12345", password(userId));
    }
}
