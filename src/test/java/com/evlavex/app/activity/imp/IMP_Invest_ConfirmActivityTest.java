/*
 * Tests the plan confirm screen, built with the extras the investment detail screen passes and
 * with the security password filled in. One test walks stop-loss inputs through the validation
 * toasts, then submits 50 and reads the plan back to find a stop loss of 0.5. The other test names
 * the confirmed plan: a name with a space and one that is too long are refused, and an empty name
 * lets the plan list show the offer's own alias.
 */
package com.evlavex.app.activity.imp;

import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.item;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.list;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.offer;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.started;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.tap;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.ImpInfoRequest;
import com.evlavex.app.bean.ImpOrderBean;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMP_Invest_ConfirmActivityTest {

    /**
     * Set by open and read by the tests to find the plan by its id and alias.
     */
    private PendingIMPsBean offer;
    private IMP_Invest_ConfirmActivity confirm;

    /** Opens the confirm screen of a new user's first offer with the extras IMP_InvestDetailActivity gives. */
    private void open(String phone) {
        // A 200000 offer for a new user; its id, code and stop loss feed the intent below.
        offer = offer(Net.signUp(phone, "abc12345").getUserId(), "200000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMP_Invest_ConfirmActivity.class)
                .putExtra("impId", offer.getImpImpid()).putExtra("impCode", offer.getImpImpcode())
                .putExtra("impLosstop", offer.getImpLossstop() + "").putExtra("investmentFund", "200000")
                .putExtra("day", "3").putExtra("entrustTimeUnit", "2").putExtra("yield", "1.00%~2.00%");
        // The password is filled once here, so submit only has to change the stop loss.
        confirm = Robolectric.buildActivity(IMP_Invest_ConfirmActivity.class, intent).setup().get();
        ((TextView) confirm.findViewById(R.id.et_account_security_pwd_value)).setText("123456");
    }

    private void submit(String stopLoss) {
        ((TextView) confirm.findViewById(R.id.impconfirm_et_lossvalue)).setText(stopLoss);
        tap(confirm.findViewById(R.id.invest_confirm_btn));
    }

    @Test
    public void theStopLossMustBeAWholePercentFrom5To50() {
        open("13900008431");
        String[][] cases = {{"", "请输入止损值"}, {"4", "请输入5%-50%之间的整数"}, {"51", "请输入5%-50%之间的整数"},
                {"12.5", "请输入5%-50%之间的整数"}};
        for (String[] c : cases) {
            submit(c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs opened a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        submit("50");
        assertEquals("定制成功！", text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_title)));
        Net.Keep<ImpOrderBean> plan = new Net.Keep<ImpOrderBean>() { };
        new RequestExecutor().withParams(new ImpInfoRequest(offer.getImpImpid())).execute(plan);
        Net.settle();
        // Submitting 50 stores the stop loss as the fraction 0.5, that is 50 / 100.
        assertEquals(0.5, plan.value.getImpLossstop(), 1e-9);
    }

    @Test
    public void aBadNameIsRefusedAndAnEmptyOneKeepsTheOffersName() {
        open("13900008432");
        submit("20");
        Dialog named = ShadowDialog.getLatestDialog();
        // The names are tried in order on the same dialog: one with a space, one nine characters
        // long, and an empty one; only the empty name lets the screen go on.
        for (String name : new String[] {"稳健 一号", "稳健一号稳健一号稳", ""}) {
            ((TextView) named.findViewById(R.id.et_pwd)).setText(name);
            tap(named.findViewById(R.id.dialog_textView_right));
            if (!name.isEmpty()) {
                assertEquals("不符合命名规则请重试", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(confirm).getNextStartedActivity());
            }
        }
        started(confirm, IMP_MyListActivity.class);
        // With an empty name, the offer's alias stays the plan's name in the list.
        assertEquals(offer.getImpAlias(), item(list(), R.id.my_imp_listview, 0));
    }
}
