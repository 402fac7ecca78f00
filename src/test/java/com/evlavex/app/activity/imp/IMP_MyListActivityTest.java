package com.evlavex.app.activity.imp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IMP_MyListActivityTest {

    /** The intent {@code from} started last, which must open a {@code type}. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Builds the screen {@code from} started, which must be a {@code type}, and awaits its replies. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        T activity = Robolectric.buildActivity(type, started(from, type)).setup().get();
        Net.settle();
        return activity;
    }

    static IMP_MyListActivity list() {
        IMP_MyListActivity list = Robolectric.buildActivity(IMP_MyListActivity.class).setup().get();
        Net.settle();
        return list;
    }

    /** Taps row {@code n} of the list, as drawn. */
    static TextView item(Activity a, int listId, int n) {
        ListView list = (ListView) a.findViewById(listId);
        android.view.View row = list.getAdapter().getView(n, null, list);
        list.performItemClick(row, n, n);
        Net.settle();
        return (TextView) row.findViewById(R.id.my_imp_tv_name);
    }

    /** The first plan on offer for {@code fund} over 3 months. */
    static PendingIMPsBean offer(String userId, String fund) {
        Net.Keep<ArrayList<PendingIMPsBean>> offers = new Net.Keep<ArrayList<PendingIMPsBean>>() { };
        new RequestExecutor().withParams(new PendingImpsRequest("", userId, fund, "1", "", "", "3", "2")).execute(offers);
        Net.settle();
        return offers.value.get(0);
    }

    /** Confirms the first plan on offer for {@code fund} under {@code name}, as the app's requests do; its id. */
    static String plan(String userId, String fund, String name) {
        String impId = offer(userId, fund).getImpImpid();
        new RequestExecutor().withParams(new PlanConfirmRequest(userId, impId, "0.2", name, "")).execute(new Net.Keep<String>() { });
        Net.settle();
        return impId;
    }

    private static void bind(User user) {
        new RequestExecutor().withParams(new BindBrokerageRequest(user.getRegistId(), user.getUserId(), "B01",
                "12345678", "123456", "", "P001")).execute(new Net.Keep<String>() { });
        Net.settle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aPlanIsChosenConfirmedNamedAndListed() {
        User user = Net.signUp("13900008401", "abc12345");
        IMP_MyListActivity list = list();
        list.findViewById(R.id.btn_add_invest).performClick();
        Net.settle();
        IMP_AddInvestmentPlanActivity add = open(list, IMP_AddInvestmentPlanActivity.class);
        ((TextView) add.findViewById(R.id.add_plan_et_amount)).setText("200000");
        add.findViewById(R.id.add_plan_tv_period).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.add_plan_lv_period)).performItemClick(null, 2, 2);
        add.findViewById(R.id.add_plan_ckb_venture).performClick();
        add.findViewById(R.id.add_plan_btn_next).performClick();

        IMP_InvestListActivity offers = open(add, IMP_InvestListActivity.class);
        ExpandableListView groups = (ExpandableListView) offers.findViewById(R.id.imp_ls_strategy_record);
        android.view.View first = groups.getExpandableListAdapter().getGroupView(0, true, null, groups);
        assertEquals("进取成长", ((TextView) first.findViewById(R.id.invest_tv_impName)).getText().toString());
        first.findViewById(R.id.invest_lin_similar).performClick();
        IMP_SimilarSchemeActivity similar = open(offers, IMP_SimilarSchemeActivity.class);
        groups = (ExpandableListView) similar.findViewById(R.id.imp_ls_strategy_record);
        groups.getExpandableListAdapter().getGroupView(0, true, null, groups).performClick();

        IMP_InvestDetailActivity detail = open(similar, IMP_InvestDetailActivity.class);
        ((ListView) detail.findViewById(R.id.investdetails_ls)).performItemClick(null, 0, 0);
        assertEquals("成长动力", text(open(detail, IMP_ConfirmInvest_To_ISM_DetailActivity.class), R.id.imp_ism_tv_name));
        detail.findViewById(R.id.investment_detalis_btn).performClick();
        assertEquals("同意汇理SIAI投资服务协议", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.checkbox_protocol).performClick();
        detail.findViewById(R.id.investment_detalis_btn).performClick();
        Net.settle();
        assertEquals("02", open(detail, BoundBrokeActivity.class).getIntent().getStringExtra("from"));
        bind(user);
        detail.findViewById(R.id.investment_detalis_btn).performClick();
        Net.settle();

        IMP_Invest_ConfirmActivity confirm = open(detail, IMP_Invest_ConfirmActivity.class);
        assertEquals("25", text(confirm, R.id.impconfirm_et_lossvalue));
        ((TextView) confirm.findViewById(R.id.impconfirm_et_lossvalue)).setText("20");
        ((TextView) confirm.findViewById(R.id.et_account_security_pwd_value)).setText("123456");
        confirm.findViewById(R.id.invest_confirm_btn).performClick();
        Net.settle();
        Dialog named = ShadowDialog.getLatestDialog();
        assertEquals("定制成功！", ((TextView) named.findViewById(R.id.dialog_textView_title)).getText().toString());
        ((TextView) named.findViewById(R.id.et_pwd)).setText("稳健一号");
        named.findViewById(R.id.dialog_textView_right).performClick();
        Net.settle();

        IMP_MyListActivity after = open(confirm, IMP_MyListActivity.class);
        assertEquals("200,000", text(after, R.id.tv_asset_num));
        assertEquals("稳健一号", item(after, R.id.my_imp_listview, 0).getText().toString());
        assertEquals("2", started(after, IMPDetailActivity.class).getStringExtra("impStatus"));
    }

    @Test
    public void listShowsEachPlanAndTheTotalsAndOpensOne() {
        String userId = Net.signUp("13900008402", "abc12345").getUserId();
        String small = plan(userId, "50000", "小额");
        plan(userId, "150000", "大额");
        IMP_MyListActivity list = list();
        ListView rows = (ListView) list.findViewById(R.id.my_imp_listview);
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("200,000", text(list, R.id.tv_asset_num));
        TextView name = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.my_imp_tv_name);
        int n = name.getText().toString().equals("小额") ? 0 : 1;

        assertEquals("小额", item(list, R.id.my_imp_listview, n).getText().toString());
        Intent detail = started(list, IMPDetailActivity.class);
        assertEquals(small, detail.getStringExtra("impId"));
        assertEquals("2", detail.getStringExtra("impStatus"));
    }

    @Test
    public void historyShowsAnEndedPlanAndTheStocksItKept() {
        String userId = Net.signUp("13900008403", "abc12345").getUserId();
        String ended = plan(userId, "50000", "已终止");
        plan(userId, "50000", "运行中");
        Net.backend().endWaits();
        new RequestExecutor().withParams(new StopImpRequest(userId, ended, "2")).execute(new Net.Keep<String>() { });
        Net.settle();
        IMP_MyListActivity list = list();
        list.findViewById(R.id.my_imp_tv_historyplant).performClick();

        IMP_HistoryActivity history = open(list, IMP_HistoryActivity.class);
        assertEquals(1, ((ListView) history.findViewById(R.id.my_history_imp_list)).getAdapter().getCount());
        assertEquals("已终止", item(history, R.id.my_history_imp_list, 0).getText().toString());
        IMPCompleteDetailActivity done = open(history, IMPCompleteDetailActivity.class);
        ((ListView) done.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ListView kept = (ListView) open(done, ISMCompeleteDetail4IMPActivity.class).findViewById(R.id.list);
        TextView reason = (TextView) kept.getAdapter().getView(0, null, kept).findViewById(R.id.tv_reason);
        assertEquals("提前终止，持仓留存券商账户", reason.getText().toString());
    }

    /** Picks the start month, then the end month, each moved by whole years from what it shows. */
    private static void range(IMP_HistoryActivity history, int startYears, int endYears) {
        history.findViewById(R.id.lin_date_search).performClick();
        for (int years : new int[] {startYears, endYears}) {
            Dialog picker = ShadowDialog.getLatestDialog();
            for (int i = 0; i < Math.abs(years); i++) {
                picker.findViewById(years < 0 ? R.id.picker_year_prev : R.id.picker_year_next).performClick();
            }
            picker.findViewById(R.id.picker_submit).performClick();
        }
        Net.settle();
    }

    @Test
    public void historyListsOnlyPlansEndedInTheChosenMonths() {
        String userId = Net.signUp("13900008404", "abc12345").getUserId();
        new RequestExecutor().withParams(new CancelImpRequest(plan(userId, "50000", "已取消"), userId))
                .execute(new Net.Keep<String>() { });
        Net.settle();
        IMP_HistoryActivity history = Robolectric.buildActivity(IMP_HistoryActivity.class).setup().get();
        Net.settle();
        ListView rows = (ListView) history.findViewById(R.id.my_history_imp_list);
        assertEquals(1, rows.getAdapter().getCount());

        range(history, -1, -1);
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals("此时间区间内,暂无已经完成的策略", ShadowToast.getTextOfLatestToast());
        range(history, 2, 0);
        assertEquals("起始日期应小于结束日期", ShadowToast.getTextOfLatestToast());
        range(history, -1, 1);
        assertEquals(1, rows.getAdapter().getCount());
    }
}
