/*
 * Tests the risk questionnaire. Answers are picked page by page, next is enabled only once all
 * five pages are answered, and submitting stores a level on the user and opens the result screen.
 * The shown and stored levels are checked together for scores on both sides of each band edge.
 */
package com.evlavex.app.activity.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RiskTestActivityTest {

    private static final int[] BUTTONS = {R.id.risk_radiobtn1, R.id.risk_radiobtn2,
            R.id.risk_radiobtn3, R.id.risk_radiobtn4, R.id.risk_radiobtn5};

    /** Picks answer button picks[i] (1-based) on page i, as a user turning the pages would. */
    private static RiskTestActivity answer(int... picks) {
        // The screen is opened with the extra from = "4".
        RiskTestActivity activity = Robolectric.buildActivity(RiskTestActivity.class,
                new Intent().putExtra("from", "4")).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_risk_viewpager);
        // setCurrentItem without animation plus an idle lets the pager create page i. The pager
        // also holds neighbouring pages as children, so the page is found by its question starting
        // with "i+1." rather than by child index. A pick is 1-based: pick 3 taps risk_radiobtn3.
        for (int i = 0; i < picks.length; i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                if (((TextView) page.findViewById(R.id.risk_tv_question)).getText().toString().startsWith((i + 1) + ".")) {
                    page.findViewById(BUTTONS[picks[i] - 1]).performClick();
                }
            }
        }
        return activity;
    }

    /** Sends the answers and shows the result screen the test starts; returns its level. */
    private static String submit(RiskTestActivity activity) {
        activity.findViewById(R.id.risk_bt_next).performClick();
        Net.settle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RiskTestRsultActivity.class.getName(), next.getComponent().getClassName());
        RiskTestRsultActivity result = Robolectric.buildActivity(RiskTestRsultActivity.class, next).setup().get();
        return ((TextView) result.findViewById(R.id.riskresult_tip)).getText().toString();
    }

    private static String storedLevel(String userId) {
        // Reads riskLevel from the backend's record of the user, as a string.
        return Net.backend().users().get(userId).get("riskLevel").getAsString();
    }

    @Test
    public void fiveAnswersStoreTheLevelAndShowTheResult() {
        String userId = Net.signUp("13900000711", "abc12345").getUserId();
        // Four answers leave next disabled; a fresh screen with five answers enables it.
        RiskTestActivity activity = answer(3, 5, 5, 5);
        assertFalse(activity.findViewById(R.id.risk_bt_next).isEnabled());
        activity = answer(3, 5, 5, 5, 5);
        assertTrue(activity.findViewById(R.id.risk_bt_next).isEnabled());

        assertEquals("积极型", submit(activity));
        assertEquals("3", storedLevel(userId));
    }

    @Test
    public void scoreBands() {
        String userId = Net.signUp("13900000712", "abc12345").getUserId();
        // score = (answers 2..5) * 2 / 3 + answer 1 / 3, answer 1 scoring 1, 3 or 5
        assertEquals("稳健型", submit(answer(1, 3, 2, 2, 2)));   // 9 * 2 / 3 + 0 = 6
        assertEquals("1", storedLevel(userId));
        assertEquals("平衡型", submit(answer(1, 3, 3, 3, 2)));   // 11 * 2 / 3 + 0 = 7
        assertEquals("2", storedLevel(userId));
        assertEquals("平衡型", submit(answer(3, 4, 4, 4, 3)));   // 15 * 2 / 3 + 5 / 3 = 11
        assertEquals("2", storedLevel(userId));
        assertEquals("积极型", submit(answer(1, 5, 5, 4, 4)));   // 18 * 2 / 3 + 0 = 12
        assertEquals("3", storedLevel(userId));
    }
}
