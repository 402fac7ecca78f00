/*
 * Checks that the log-out button asks for confirmation first. Tapping the dialog's right button
 * closes it, starts nothing and keeps the saved login. Tapping the left button starts the login
 * screen and leaves no restorable user and an empty saved token.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.login.LoginIndexActvitiy;
import com.evlavex.app.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logOutForgetsTheSavedLoginAfterConfirming() {
        Net.signUp("13900000771", "abc12345");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        activity.findViewById(R.id.setting_btn_exit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_textView_right).performClick();
        assertFalse(dialog.isShowing());
        // Nothing was started and restoreUser still returns true, so the right button only
        // dismissed the dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(UserManager.restoreUser(activity));

        // The second tap opens a new dialog, which getLatestDialog returns in place of the
        // dismissed one.
        activity.findViewById(R.id.setting_btn_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_left).performClick();
        assertEquals(LoginIndexActvitiy.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(UserManager.restoreUser(activity));
        assertEquals("", SPUtils.getString(activity, "token", null));
    }
}
