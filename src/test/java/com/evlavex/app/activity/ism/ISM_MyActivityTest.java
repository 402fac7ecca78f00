/*
 * Sets up users with a bound brokerage and placed orders directly through requests, then works
 * through ISM_MyActivity and the detail screens it opens. The invest helpers bind and order on the
 * backend. orders() opens the list afresh each time, row and tap return the activity a click
 * started, and menu and answer drive the title popup and the latest dialog. A new order opens the
 * open-order detail; once Net.backend().endWaits() has run, orders placed before it open the
 * operating detail instead.
 */
package com.evlavex.app.activity.ism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.api.InvestmentOrder;
import com.evlavex.app.api.imp.BindBrokerageRequest;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ISM_MyActivityTest {

    /** A new user bound at 示例证券 who has put {@code amount} into {@code code}. */
    private static User invest(String phone, String code, String amount) {
        User user = Net.signUp(phone, "abc12345");
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(), "B01", "660001",
                "135790", ";", "P001")).execute(new Net.Keep<String>() { });
        Net.settle();
        invest(user, code, amount);
        return user;
    }

    /**
     * Places a further order for an existing user with the same account and password used for the
     * binding.
     */
    private static void invest(User user, String code, String amount) {
        new RequestExecutor().withParams(new InvestmentOrder(user.getRegistId(), user.getUserId(), code, "B01", "660001",
                "135790", amount, ";")).execute(new Net.Keep<String>() { });
        Net.settle();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Net.settle();
        return activity;
    }

    /**
     * Builds a new ISM_MyActivity on each call, so the list reflects the backend at that moment.
     */
    private static ListView orders() {
        return (ListView) open(ISM_MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ISM_MyActivity.class))
                .findViewById(R.id.my_ism_listview);
    }

    private static Intent row(ListView list, int position) {
        list.performItemClick(null, position, position);
        // The list's context is the ISM_MyActivity that owns it, and that activity's shadow
        // records the started detail.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Net.settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Picks item {@code position} of the title bar's menu. */
    private static void menu(Activity activity, int position) {
        activity.findViewById(R.id.title_right).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list)).performItemClick(null, position, position);
    }

    /**
     * Reads the dialog's message before clicking, since the click may bring up another dialog in
     * its place. Returns the message that was shown.
     */
    private static String answer(int button) {
        String shown = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_textView_content);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        Net.settle();
        return shown;
    }

    @Test
    public void aTopUpOfAnOpenOrderGrowsItsAmount() {
        invest("13900000321", "1001", "12000");
        ISMOpenDetailActivity detail = open(ISMOpenDetailActivity.class, row(orders(), 0));
        ISM_AddStregtyActivity add = open(ISM_AddStregtyActivity.class, tap(detail, R.id.addinvest_btn));
        // The default is false, so this passes only when the open-order detail marked the flow as
        // a top-up.
        assertTrue(add.getIntent().getBooleanExtra("isAppend", false));
        ((TextView) add.findViewById(R.id.et_account_security_value)).setText("3000");
        ((CheckBox) add.findViewById(R.id.checkbox_protocol)).setChecked(true);
        ISM_ConfirmInvestActivity confirm = open(ISM_ConfirmInvestActivity.class, tap(add, R.id.additional_invest_btn));
        ((TextView) confirm.findViewById(R.id.et_account_security_pwd_value)).setText("135790");

        // A top-up confirms back to IndexActivity, not to the order list.
        assertEquals(IndexActivity.class.getName(), tap(confirm, R.id.ism_invest_ok_btn).getComponent().getClassName());
        assertEquals("追加成功", ShadowToast.getTextOfLatestToast());
        ListView list = orders();
        // 12,000 plus the 3,000 top-up gives 15,000, still on the single row.
        assertEquals("15,000", text(list.getAdapter().getView(0, null, list), R.id.tv_investmoney));
    }

    @Test
    public void aRunningOrderShowsItsPositionsRecordsAndOrderInfo() {
        invest("13900000322", "1001", "12000");
        Net.backend().endWaits();
        // endWaits has moved the order on, so its row now opens the operating detail.
        ISMOperateDetailActivity detail = open(ISMOperateDetailActivity.class, row(orders(), 0));
        View screen = detail.getWindow().getDecorView();
        assertEquals("1.0000", text(screen, R.id.tv_profit));
        assertEquals("12,000.00", text(screen, R.id.tv_totalassest));
        ListView positions = (ListView) detail.findViewById(R.id.list);
        assertEquals(4, positions.getAdapter().getCount()); // three industries and the cash
        View finance = positions.getAdapter().getView(0, null, positions);
        assertEquals("34.83%", text(finance, R.id.tv_scale));
        assertEquals("400", text(finance, R.id.tv_num));

        ExpandableListAdapter days = ((ExpandableListView) open(ISM_Stragety_RecordActivity.class, tap(detail, R.id.ism_strategy_tv))
                .findViewById(R.id.imp_ls_strategy_record)).getExpandableListAdapter();
        assertEquals(6, days.getChildrenCount(0));
        assertEquals("买入", text(days.getChildView(0, 0, false, null, null), R.id.tv_status));

        menu(detail, 0);
        View info = open(ISM_OrderInfoActivity.class, shadowOf(detail).getNextStartedActivity()).getWindow().getDecorView();
        assertEquals("I1001", text(info, R.id.title_title));
        assertEquals("30天", text(info, R.id.order_tv_investdate));
    }

    @Test
    public void cancellingAnOpenOrderOrStoppingARunningOneTakesItOffTheList() {
        User user = invest("13900000323", "1001", "12000");
        // Only the first order is moved on. The 1002 order placed afterwards stays open, so row 0
        // is running and row 1 is open.
        Net.backend().endWaits();
        invest(user, "1002", "20000");
        ListView list = orders();

        ISMOperateDetailActivity running = open(ISMOperateDetailActivity.class, row(list, 0));
        // Stopping takes two dialogs: the first is answered with its right button, the next with
        // its left.
        menu(running, 1);
        answer(R.id.dialog_textView_right);
        answer(R.id.dialog_textView_left);
        assertEquals("您已取消此投资策略", text(running.getWindow().getDecorView(), R.id.tv_info));
        // Uses the list loaded before the stop, so position 1 still points to the open 1002 order.
        menu(open(ISMOpenDetailActivity.class, row(list, 1)), 1);
        answer(R.id.dialog_textView_right);
        assertEquals("订单取消成功", answer(R.id.dialog_textView_left));

        // A freshly loaded list shows that neither order remains.
        assertEquals(0, orders().getAdapter().getCount());
    }
}
