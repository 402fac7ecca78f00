/*
 * Logs in through LoginActivity's form as a user created by Net.signUp and checks both outcomes.
 * The right password leads to IndexActivity and stores the user's id. A wrong one starts nothing
 * and shows the backend's message as a toast.
 */
package com.evlavex.app.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Fills both fields, submits and settles, so the login answer has been handled before the
     * caller inspects the activity.
     */
    private LoginActivity logIn(String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.login_et_pwd)).setText(password);
        activity.findViewById(R.id.login_bt_submit).performClick();
        Net.settle();
        return activity;
    }

    @Test
    public void registeredUserLogsInToTheHome() {
        String userId = Net.signUp("13900000101", "abc12345").getUserId();
        // Logging out after sign-up means the id check below can only pass if this login stored
        // the id itself.
        UserManager.logout(org.robolectric.RuntimeEnvironment.getApplication());

        LoginActivity activity = logIn("13900000101", "abc12345");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(userId, UserManager.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        Net.signUp("13900000102", "abc12345");
        UserManager.logout(org.robolectric.RuntimeEnvironment.getApplication());

        LoginActivity activity = logIn("13900000102", "abc99999");

        // Null means no activity was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
