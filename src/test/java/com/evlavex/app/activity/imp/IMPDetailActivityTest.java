/*
 * Tests the plan detail screen as opened from the plan list, using IMP_MyListActivityTest's
 * helpers to create a plan, open screens and read which screen was started. A waiting plan and a
 * running plan show different titles and different member screens. The title-bar menu's first
 * entry opens the order info; its second entry cancels a waiting plan through two dialogs or, once
 * the plan runs, opens early termination. The plan's status is read back from the extra the plan
 * list passes on: 9 after a cancel, 3 while running, 8 after early termination. Two more tests
 * drive TradingStrategyAdapter's row reuse and MyChart's three-month caption directly.
 */
package com.evlavex.app.activity.imp;

import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.item;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.list;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.open;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.plan;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.started;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.tap;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.evlavex.app.Adatper.TradingStrategyAdapter;
import com.evlavex.app.Drawn;
import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.bean.MyIMPStreagetyBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.TimeRange;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IMPDetailActivityTest {

    /** A new user's plan of 50,000 (one strategy, 红利优选 1004) opened from the plan list. */
    private static IMPDetailActivity detail(String phone, boolean running) {
        // The plan is created through requests before any screen opens, so the list built next
        // already holds it as row 0.
        plan(Net.signUp(phone, "abc12345").getUserId(), "50000", "稳健三号");
        if (running) {
            // Without endWaits the plan stays waiting, and the detail shows the open-period
            // layout.
            Net.backend().endWaits();
        }
        IMP_MyListActivity list = list();
        item(list, R.id.my_imp_listview, 0);
        return open(list, IMPDetailActivity.class);
    }

    /** The status the plan list hands on for the user's plan. */
    private static String status() {
        IMP_MyListActivity list = list();
        item(list, R.id.my_imp_listview, 0);
        // Only the extra is read; the detail screen that the tap started is never built here.
        return started(list, IMPDetailActivity.class).getStringExtra("impStatus");
    }

    private static void menu(IMPDetailActivity detail, int entry) {
        // The application's latest popup is read, so the menu must be opened just before its list
        // is used.
        tap(detail.findViewById(R.id.title_right));
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list)).performItemClick(null, entry, entry);
        Net.settle();
    }

    /** Row {@code n} of the member strategies; -1: the records footer. */
    private static View member(IMPDetailActivity detail, int n) {
        ListView members = (ListView) detail.findViewById(R.id.list);
        // A negative n maps to the adapter's last position, where the records row sits after the
        // members; for this one-strategy plan that is the row after the only member.
        return members.getAdapter().getView(n < 0 ? members.getAdapter().getCount() - 1 : n, null, members);
    }

    /** The open dialog's text; then taps its right button. */
    private static String dialog() {
        String content = text(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_content));
        // The right button is tapped after the text is read; callers that expect a follow-up
        // dialog call this again.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_right));
        return content;
    }

    @Test
    public void aWaitingPlanShowsItsMembersAndTheirScreens() {
        IMPDetailActivity detail = detail("13900008411", false);
        assertEquals("初始投资方案", text(detail.findViewById(R.id.tv_stragety_title)));
        assertEquals("红利优选", text(member(detail, 0).findViewById(R.id.investdetails_tv_ismName)));
        ((ListView) detail.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ISMOpenDetail4IMPActivity open = open(detail, ISMOpenDetail4IMPActivity.class);
        // The one strategy holds the whole 50000 fund, shown with a thousands separator and two
        // decimals.
        assertEquals("50,000.00", text(open.findViewById(R.id.tv_totalassest)));
        tap(open.findViewById(R.id.ism_strategy_tv));
        assertEquals("1004", started(open, ISM_Stragety_Record4IMPActivity.class).getStringExtra("ismCode"));

        tap(member(detail, -1).findViewById(R.id.ism_tv_change));
        assertEquals("开放期没有策略交易记录！", ShadowToast.getTextOfLatestToast());
        // The records row is no member: clicking the row itself (as TalkBack does) opens nothing.
        shadowOf((AccessibilityManager) detail.getSystemService(Context.ACCESSIBILITY_SERVICE)).setEnabled(true);
        ListView members = (ListView) detail.findViewById(R.id.list);
        members.requestLayout();
        Net.settle();
        members.getChildAt(members.getChildCount() - 1).performAccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, null);
        // Nothing starts: the records row is not handled as a member click.
        assertNull(shadowOf(detail).getNextStartedActivity());
        tap(detail.findViewById(R.id.imp_detail_ism_change));
        started(detail, IMP_StragetyChangeActivity.class);
        menu(detail, 0);
        // Menu entry 0 opens the order info of the waiting plan.
        started(detail, IMP_OrderInforActivity.class);
    }

    @Test
    public void aRunningPlanOpensItsOperatingScreens() {
        IMPDetailActivity detail = detail("13900008412", true);
        assertEquals("持有策略配比", text(detail.findViewById(R.id.tv_stragety_title)));
        ((ListView) detail.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ISMOperateDetail4IMPActivity running = open(detail, ISMOperateDetail4IMPActivity.class);
        assertEquals("红利优选", text(running.findViewById(R.id.title_title)));
        tap(running.findViewById(R.id.ism_strategy_tv));
        assertEquals("1004", started(running, ISM_Stragety_Record4IMPActivity.class).getStringExtra("ismCode"));
        tap(member(detail, -1).findViewById(R.id.ism_tv_change));
        started(detail, IMP_Stragety_RecordActivity.class);
    }

    @Test
    public void aWaitingPlanIsCancelledFromTheMenu() {
        IMPDetailActivity detail = detail("13900008413", false);
        menu(detail, 1);
        assertEquals("将为您取消该笔订单请确认操作", dialog());
        // The first dialog asks for confirmation and the second reports success; its right button
        // goes back to the plan list.
        assertEquals("取消成功", dialog());
        started(detail, IMP_MyListActivity.class);
        // The plan list now passes status 9 for the cancelled plan.
        assertEquals("9", status());
    }

    @Test
    public void aPlanThatHasBegunCannotBeCancelled() {
        IMPDetailActivity detail = detail("13900008414", false);
        // The plan starts after the detail screen was built, so the screen still offers a cancel,
        // which the reply then refuses.
        Net.backend().endWaits();
        menu(detail, 1);
        dialog();
        assertEquals("该投资计划已开始运行，不能取消", ShadowToast.getTextOfLatestToast());
        // Status 3: the plan is still running.
        assertEquals("3", status());
    }

    @Test
    public void aRunningPlanEndsEarlyOnceTheStocksChoiceIsMade() {
        IMPDetailActivity detail = detail("13900008415", true);
        menu(detail, 1);
        IMP_EarlyTerminationActivity stop = open(detail, IMP_EarlyTerminationActivity.class);
        assertEquals("稳健三号", text(stop.findViewById(R.id.imp_stop_tv_name)));
        tap(stop.findViewById(R.id.imp_stop_btn_confirm));
        assertEquals("请选择持仓处理方式", ShadowToast.getTextOfLatestToast());
        // Confirming with no holdings choice only raises a toast and leaves the status at 3.
        assertEquals("3", status());

        tap(stop.findViewById(R.id.imp_stop_rb_keep));
        tap(stop.findViewById(R.id.imp_stop_btn_confirm));
        assertEquals("已提交提前终止", ShadowToast.getTextOfLatestToast());
        started(stop, IMP_MyListActivity.class);
        // Status 8 after early termination with the holdings kept.
        assertEquals("8", status());
    }

    @Test
    public void aRecycledStrategyChangeRowDrawsTheTimelineOfItsOwnPlace() {
        List<List<MyIMPStreagetyBean>> groups = new ArrayList<>();
        for (int n = 1; n <= 3; n++) {
            MyIMPStreagetyBean change = new MyIMPStreagetyBean();
            change.setDate("2026-12-0" + n);
            change.setIsmCode("1004");
            change.setMoney("50000");
            groups.add(Collections.singletonList(change));
        }
        TradingStrategyAdapter adapter = new TradingStrategyAdapter(RuntimeEnvironment.getApplication(), groups);
        // A row built for position 0 is reused for position 2, the last of three, and then for 0
        // again. Each reuse must set the timeline bends from its own position, so the last row
        // hides line_top_bent and the first hides line_bottom_bent, whatever the reused view
        // carried.
        View row = adapter.getView(2, adapter.getView(0, null, null), null);
        assertEquals(View.GONE, row.findViewById(R.id.line_top_bent).getVisibility());
        row = adapter.getView(0, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.line_bottom_bent).getVisibility());
    }

    @Test
    public void aThreeMonthChartIsCaptionedWithItsLastDate() {
        MyChart chart = new MyChart(RuntimeEnvironment.getApplication());
        // Gson's fromJson reads leniently here, which accepts the unquoted names and single
        // quotes; each line has two points.
        chart.setChartData(new Gson().fromJson("{ismLineData: [{netWorth: 1.0, simpleDate: '2026-10-01'},"
                + " {netWorth: 1.1, simpleDate: '2026-12-11'}], indexLineData: [{netWorth: 1.0, simpleDate: '2026-10-01'},"
                + " {netWorth: 1.05, simpleDate: '2026-12-11'}]}", ISMCuvesBean.class));
        chart.setValueRange(1.0, 1.1);
        chart.setTimeRange(TimeRange.THREE_MONTH, 0);
        // layout gives the chart an 800 by 400 area, since it is never attached to a window to be
        // measured.
        chart.layout(0, 0, 800, 400);
        Drawn canvas = new Drawn();
        chart.draw(canvas);
        // The last text drawn must be the month-day part of the last point's simpleDate.
        assertEquals("12-11", canvas.texts.get(canvas.texts.size() - 1));
    }
}
