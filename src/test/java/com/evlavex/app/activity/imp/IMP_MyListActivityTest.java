/*
 * Holds the plan-list tests and the helpers the other plan tests import. The helpers tap and then
 * settle requests, take the next started intent and check its target, build that screen from it,
 * and create plans by sending the app's own requests. The tests walk the whole path from adding a
 * plan to seeing it listed. They also check the list's totals, the history screen for an ended
 * plan and the holdings it kept, and the history's month filter for a cancelled plan.
 */
package com.evlavex.app.activity.imp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.imp.BindBrokerageRequest;
import com.evlavex.app.api.imp.CancelImpRequest;
import com.evlavex.app.api.imp.PendingImpsRequest;
import com.evlavex.app.api.imp.PlanConfirmRequest;
import com.evlavex.app.api.imp.StopImpRequest;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.upload.RequestExecutor;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IMP_MyListActivityTest {

    /** The intent {@code from} started last, which must open a {@code type}. */
    static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked once;
        // if nothing was started, next is null and the getComponent call fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the screen {@code from} started, which must be a {@code type}, and awaits its replies. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Building from the started intent keeps the extras the calling screen set.
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        Net.settle();
        return activity;
    }

    static IMP_MyListActivity list() {
        IMP_MyListActivity list = Robolectric.buildActivity(IMP_MyListActivity.class).setup().get();
        Net.settle();
        return list;
    }

    static void tap(View v) {
        v.performClick();
        Net.settle();
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Taps row {@code n} of a plan list; the row's name. */
    static String item(Activity a, int listId, int n) {
        ListView list = (ListView) a.findViewById(listId);
        // A fresh row for position n serves both as the clicked view and as the source of the
        // name, so the name comes from the adapter's data for row n.
        View row = list.getAdapter().getView(n, null, list);
        list.performItemClick(row, n, n);
        Net.settle();
        return text(row.findViewById(R.id.my_imp_tv_name));
    }

    /** The first plan on offer for {@code fund} over 3 months. */
    static PendingIMPsBean offer(String userId, String fund) {
        Net.Keep<ArrayList<PendingIMPsBean>> offers = new Net.Keep<ArrayList<PendingIMPsBean>>() { };
        new RequestExecutor().withParams(new PendingImpsRequest("", userId, fund, "1", "", "", "3", "2")).execute(offers);
        Net.settle();
        // Fails when no plan is on offer for this fund.
        return offers.value.get(0);
    }

    /** Confirms the first offer for {@code fund} as {@code name}, through the app's requests; its id. */
    static String plan(String userId, String fund, String name) {
        String impId = offer(userId, fund).getImpImpid();
        new RequestExecutor().withParams(new PlanConfirmRequest(userId, impId, "0.2", name, "")).execute(new Net.Keep<String>() { });
        Net.settle();
        return impId;
    }

    private static void bind(User user) {
        // Binds a brokerage account, so the plan detail's invest button goes on to the confirm
        // screen rather than to BoundBrokeActivity.
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(), "B01",
                "12345678", "123456", "", "P001")).execute(new Net.Keep<String>() { });
        Net.settle();
    }

    @Test
    public void aPlanIsChosenConfirmedNamedAndListed() {
        User user = Net.signUp("13900008401", "abc12345");
        IMP_MyListActivity list = list();
        tap(list.findViewById(R.id.btn_add_invest));
        IMP_AddInvestmentPlanActivity add = open(list, IMP_AddInvestmentPlanActivity.class);
        ((TextView) add.findViewById(R.id.add_plan_et_amount)).setText("200000");
        tap(add.findViewById(R.id.add_plan_tv_period));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_plan_lv_period)).performItemClick(null, 2, 2);
        tap(add.findViewById(R.id.add_plan_ckb_venture));
        tap(add.findViewById(R.id.add_plan_btn_next));

        IMP_InvestListActivity offers = open(add, IMP_InvestListActivity.class);
        ExpandableListView groups = (ExpandableListView) offers.findViewById(R.id.imp_ls_strategy_record);
        View first = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        assertEquals("进取成长", text(first.findViewById(R.id.invest_tv_impName)));
        tap(first.findViewById(R.id.invest_lin_similar));
        IMP_SimilarSchemeActivity similar = open(offers, IMP_SimilarSchemeActivity.class);
        groups = (ExpandableListView) similar.findViewById(R.id.imp_ls_strategy_record);
        tap(groups.getExpandableListAdapter().getGroupView(0, true, null, groups));

        IMP_InvestDetailActivity detail = open(similar, IMP_InvestDetailActivity.class);
        ((ListView) detail.findViewById(R.id.investdetails_ls)).performItemClick(null, 0, 0);
        // Tapping the first member opens its strategy screen; only its name is read, and the test
        // carries on with the detail screen.
        assertEquals("成长动力", text(open(detail, IMP_ConfirmInvest_To_ISM_DetailActivity.class).findViewById(R.id.imp_ism_tv_name)));
        tap(detail.findViewById(R.id.checkbox_protocol));
        tap(detail.findViewById(R.id.investment_detalis_btn));
        // Unbound, the invest button starts the binding screen with from set to "02"; after bind
        // the same tap starts the confirm screen.
        assertEquals("02", started(detail, BoundBrokeActivity.class).getStringExtra("from"));
        bind(user);
        tap(detail.findViewById(R.id.investment_detalis_btn));

        IMP_Invest_ConfirmActivity confirm = open(detail, IMP_Invest_ConfirmActivity.class);
        TextView stopLoss = (TextView) confirm.findViewById(R.id.impconfirm_et_lossvalue);
        // The confirm screen prefills a stop loss of 25 before the test changes it to 20.
        assertEquals("25", text(stopLoss));
        stopLoss.setText("20");
        ((TextView) confirm.findViewById(R.id.et_account_security_pwd_value)).setText("123456");
        tap(confirm.findViewById(R.id.invest_confirm_btn));
        Dialog named = ShadowDialog.getLatestDialog();
        assertEquals("定制成功！", text(named.findViewById(R.id.dialog_textView_title)));
        ((TextView) named.findViewById(R.id.et_pwd)).setText("稳健一号");
        tap(named.findViewById(R.id.dialog_textView_right));

        IMP_MyListActivity after = open(confirm, IMP_MyListActivity.class);
        assertEquals("200,000", text(after.findViewById(R.id.tv_asset_num)));
        assertEquals("稳健一号", item(after, R.id.my_imp_listview, 0));
        // Tapping row 0 passes status 2 for the new plan.
        assertEquals("2", started(after, IMPDetailActivity.class).getStringExtra("impStatus"));
    }

    @Test
    public void theListShowsEachPlanAndTheTotals() {
        String userId = Net.signUp("13900008402", "abc12345").getUserId();
        plan(userId, "50000", "小额");
        plan(userId, "150000", "大额");
        IMP_MyListActivity list = list();
        assertEquals(2, ((ListView) list.findViewById(R.id.my_imp_listview)).getAdapter().getCount());
        // The total is 50000 + 150000 = 200,000, shown with a thousands separator.
        assertEquals("200,000", text(list.findViewById(R.id.tv_asset_num)));
        String name = item(list, R.id.my_imp_listview, 1);
        assertEquals(name, started(list, IMPDetailActivity.class).getStringExtra("impName"));
    }

    @Test
    public void historyShowsAnEndedPlanAndTheStocksItKept() {
        String userId = Net.signUp("13900008403", "abc12345").getUserId();
        String ended = plan(userId, "50000", "已终止");
        plan(userId, "50000", "运行中");
        // endWaits starts both plans so that StopImpRequest ends a running plan; the other plan
        // keeps running and stays out of the history.
        Net.backend().endWaits();
        new RequestExecutor().withParams(new StopImpRequest(userId, ended, "2")).execute(new Net.Keep<String>() { });
        Net.settle();
        IMP_MyListActivity list = list();
        tap(list.findViewById(R.id.my_imp_tv_historyplant));

        IMP_HistoryActivity history = open(list, IMP_HistoryActivity.class);
        assertEquals(1, ((ListView) history.findViewById(R.id.my_history_imp_list)).getAdapter().getCount());
        assertEquals("已终止", item(history, R.id.my_history_imp_list, 0));
        ActivityController<IMPCompleteDetailActivity> controller = Robolectric.buildActivity(IMPCompleteDetailActivity.class,
                started(history, IMPCompleteDetailActivity.class)).setup();
        Net.settle();
        IMPCompleteDetailActivity done = controller.get();
        ((ListView) done.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ListView kept = (ListView) open(done, ISMCompeleteDetail4IMPActivity.class).findViewById(R.id.list);
        assertEquals("提前终止，持仓留存券商账户", text(kept.getAdapter().getView(0, null, kept).findViewById(R.id.tv_reason)));

        // The kept stocks are sold at the brokerage: coming back shows no member left with stocks.
        for (JsonElement member : Net.backend().plans(userId).get(0).getAsJsonArray("ismCustoms")) {
            // Sets every member's left stock to 0 directly in the backend's stored plan, with no
            // request sent.
            member.getAsJsonObject().addProperty("ismLeftstock", "0");
        }
        // pause and then resume make the completed screen load again, picking up the changed data.
        controller.pause().resume();
        Net.settle();
        assertEquals(0, ((ListView) done.findViewById(R.id.list)).getChildCount());
        assertEquals(View.VISIBLE, done.findViewById(R.id.tv_no_error).getVisibility());
    }

    /** Picks the start month, then the end month, each moved by whole years from what it shows. */
    private static void range(IMP_HistoryActivity history, int startYears, int endYears) {
        tap(history.findViewById(R.id.lin_date_search));
        for (int years : new int[] {startYears, endYears}) {
            Dialog picker = ShadowDialog.getLatestDialog();
            // A negative years taps the previous-year button and a positive one the next-year
            // button, abs(years) times.
            for (int i = 0; i < Math.abs(years); i++) {
                picker.findViewById(years < 0 ? R.id.picker_year_prev : R.id.picker_year_next).performClick();
            }
            tap(picker.findViewById(R.id.picker_submit));
        }
    }

    @Test
    public void historyListsOnlyPlansEndedInTheChosenMonths() {
        String userId = Net.signUp("13900008404", "abc12345").getUserId();
        // The plan is cancelled before it starts, and the history then lists it as one row.
        new RequestExecutor().withParams(new CancelImpRequest(plan(userId, "50000", "已取消"), userId))
                .execute(new Net.Keep<String>() { });
        Net.settle();
        IMP_HistoryActivity history = Robolectric.buildActivity(IMP_HistoryActivity.class).setup().get();
        Net.settle();
        ListView rows = (ListView) history.findViewById(R.id.my_history_imp_list);
        assertEquals(1, rows.getAdapter().getCount());

        // Both months moved a year back leave the cancellation outside the range, so the list
        // empties with a toast.
        range(history, -1, -1);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("此时间区间内,暂无已经完成的策略", ShadowToast.getTextOfLatestToast());
        // Moving the start two years later and leaving the end as shown puts the start after the
        // end, so the range is refused.
        range(history, 2, 0);
        assertEquals("起始日期应小于结束日期", ShadowToast.getTextOfLatestToast());
        // A start a year earlier and an end a year later than shown hold the cancellation again,
        // so its row returns.
        range(history, -1, 1);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
