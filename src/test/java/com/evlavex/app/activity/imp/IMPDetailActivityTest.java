package com.evlavex.app.activity.imp;

import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.item;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.list;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.open;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.plan;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.started;
import static com.evlavex.app.activity.imp.IMP_MyListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IMPDetailActivityTest {

    /** The detail of the user's first plan, opened from the plan list. */
    private static IMPDetailActivity detail() {
        IMP_MyListActivity list = list();
        item(list, R.id.my_imp_listview, 0);
        return open(list, IMPDetailActivity.class);
    }

    /** The status the plan list hands on for the user's first plan. */
    private static String status() {
        IMP_MyListActivity list = list();
        item(list, R.id.my_imp_listview, 0);
        return started(list, IMPDetailActivity.class).getStringExtra("impStatus");
    }

    private static void menu(IMPDetailActivity detail, int entry) {
        detail.findViewById(R.id.title_right).performClick();
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.list)).performItemClick(null, entry, entry);
        Net.settle();
    }

    /** Row {@code n} of the member strategies (the last row is the records footer). */
    private static android.view.View member(IMPDetailActivity detail, int n) {
        ListView members = (ListView) detail.findViewById(R.id.list);
        return members.getAdapter().getView(n < 0 ? members.getAdapter().getCount() - 1 : n, null, members);
    }

    /** The open dialog's text, after a tap on its right button when {@code tap}. */
    private static String dialog(boolean tap) {
        String content = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_content)).getText().toString();
        if (tap) {
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_textView_right).performClick();
            Net.settle();
        }
        return content;
    }

    @Test
    public void aWaitingPlanShowsItsMembersAndTheirScreens() {
        String impId = plan(Net.signUp("13900008411", "abc12345").getUserId(), "50000", "等待中");
        IMPDetailActivity detail = detail();
        assertEquals("初始投资方案", text(detail, R.id.tv_stragety_title));
        assertEquals("红利优选", ((TextView) member(detail, 0).findViewById(R.id.investdetails_tv_ismName)).getText().toString());

        ((ListView) detail.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ISMOpenDetail4IMPActivity open = open(detail, ISMOpenDetail4IMPActivity.class);
        assertEquals("50,000.00", text(open, R.id.tv_totalassest));
        open.findViewById(R.id.ism_strategy_tv).performClick();
        assertEquals("1004", started(open, ISM_Stragety_Record4IMPActivity.class).getStringExtra("ismCode"));
        member(detail, -1).findViewById(R.id.ism_tv_change).performClick();
        assertEquals("开放期没有策略交易记录！", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.imp_detail_ism_change).performClick();
        assertEquals(impId, started(detail, IMP_StragetyChangeActivity.class).getStringExtra("impId"));
        menu(detail, 0);
        assertEquals(impId, started(detail, IMP_OrderInforActivity.class).getStringExtra("impId"));
    }

    @Test
    public void aRunningPlanOpensItsOperatingScreens() {
        String impId = plan(Net.signUp("13900008412", "abc12345").getUserId(), "50000", "运行中");
        Net.backend().endWaits();
        IMPDetailActivity detail = detail();
        assertEquals("持有策略配比", text(detail, R.id.tv_stragety_title));

        ((ListView) detail.findViewById(R.id.list)).performItemClick(null, 0, 0);
        ISMOperateDetail4IMPActivity running = open(detail, ISMOperateDetail4IMPActivity.class);
        assertEquals("红利优选", text(running, R.id.title_title));
        running.findViewById(R.id.ism_strategy_tv).performClick();
        assertEquals("1004", started(running, ISM_Stragety_Record4IMPActivity.class).getStringExtra("ismCode"));
        member(detail, -1).findViewById(R.id.ism_tv_change).performClick();
        assertEquals(impId, started(detail, IMP_Stragety_RecordActivity.class).getStringExtra("impId"));
    }

    @Test
    public void aWaitingPlanIsCancelledFromTheMenu() {
        plan(Net.signUp("13900008413", "abc12345").getUserId(), "50000", "将取消");
        IMPDetailActivity detail = detail();
        menu(detail, 1);
        assertEquals("将为您取消该笔订单请确认操作", dialog(true));
        assertEquals("取消成功", dialog(true));
        started(detail, IMP_MyListActivity.class);
        assertEquals("9", status());
    }

    @Test
    public void aPlanThatHasBegunCannotBeCancelled() {
        plan(Net.signUp("13900008414", "abc12345").getUserId(), "50000", "已开始");
        IMPDetailActivity detail = detail();
        Net.backend().endWaits();
        menu(detail, 1);
        dialog(true);
        assertEquals("该投资计划已开始运行，不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("3", status());
    }

    @Test
    public void aRunningPlanEndsEarlyOnceTheStocksChoiceIsMade() {
        plan(Net.signUp("13900008415", "abc12345").getUserId(), "50000", "稳健三号");
        Net.backend().endWaits();
        IMPDetailActivity detail = detail();
        menu(detail, 1);
        IMP_EarlyTerminationActivity stop = open(detail, IMP_EarlyTerminationActivity.class);
        assertEquals("稳健三号", text(stop, R.id.imp_stop_tv_name));
        stop.findViewById(R.id.imp_stop_btn_confirm).performClick();
        Net.settle();
        assertEquals("请选择持仓处理方式", ShadowToast.getTextOfLatestToast());
        assertEquals("3", status());

        stop.findViewById(R.id.imp_stop_rb_keep).performClick();
        stop.findViewById(R.id.imp_stop_btn_confirm).performClick();
        Net.settle();
        assertEquals("已提交提前终止", ShadowToast.getTextOfLatestToast());
        started(stop, IMP_MyListActivity.class);
        assertEquals("8", status());
    }
}
