/*
 * Robolectric test of the feedback screen. It taps send with an empty text and then with a
 * message, and it checks the toasts, the entries the backend kept for this user and the screen
 * opened after a successful send.
 */
package com.evlavex.app.activity.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    /**
     * Collects the content of every feedback entry whose "auserId" is this user, in the backend's
     * order, so entries from other tests' users are left out.
     */
    private static List<String> keptFrom(String userId) {
        List<String> kept = new ArrayList<>();
        for (JsonObject f : Net.backend().feedback()) {
            if (userId.equals(f.get("auserId").getAsString())) {
                kept.add(f.get("content").getAsString());
            }
        }
        return kept;
    }

    @Test
    public void sendsTheTextOrRefusesAnEmptyOne() {
        String userId = Net.signUp("13900000741", "abc12345").getUserId();
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        // Sending an empty text must raise a toast and store nothing.
        activity.findViewById(R.id.feedback_btn_next).performClick();
        Net.settle();
        assertEquals("意见不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(0, keptFrom(userId).size());

        ((EditText) activity.findViewById(R.id.feedback_edt_content)).setText("希望增加更多策略");
        activity.findViewById(R.id.feedback_btn_next).performClick();
        Net.settle();
        assertEquals("感谢您的意见反馈", ShadowToast.getTextOfLatestToast());
        // Exactly one entry with the typed text must be stored, so any duplicate send would fail
        // this test.
        assertEquals(List.of("希望增加更多策略"), keptFrom(userId));
        // After a successful send, the screen opens AccountPageActivity.
        assertEquals(AccountPageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
