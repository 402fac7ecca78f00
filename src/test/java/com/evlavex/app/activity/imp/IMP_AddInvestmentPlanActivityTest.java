/*
 * Checks that the add-plan screen will not go on while the amount is empty or under 10000, or
 * while no term is chosen; each case shows its own toast and starts nothing.
 */
package com.evlavex.app.activity.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMP_AddInvestmentPlanActivityTest {

    @Test
    public void anAmountOfAtLeast10000AndATermAreNeeded() {
        Net.signUp("13900008421", "abc12345");
        IMP_AddInvestmentPlanActivity add = Robolectric.buildActivity(IMP_AddInvestmentPlanActivity.class).setup().get();
        TextView amount = (TextView) add.findViewById(R.id.add_plan_et_amount);
        // The cases run in order: an empty amount, then 9999 (one below the 10000 floor), and then
        // 10000, which is accepted, so the missing term is reported.
        String[][] cases = {{"", "请输入投资金额"}, {"9999", "投资金额为1万起"}, {"10000", "请选择投资期限"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            add.findViewById(R.id.add_plan_btn_next).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(add).getNextStartedActivity());
    }
}
