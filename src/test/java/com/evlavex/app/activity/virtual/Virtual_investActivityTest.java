package com.evlavex.app.activity.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.Virtual_HistoryActivity;
import com.evlavex.app.activity.imp.IMPDetailActivity;
import com.evlavex.app.activity.imp.IMP_AddInvestmentPlanActivity;
import com.evlavex.app.activity.ism.ISMOpenDetailActivity;
import com.evlavex.app.activity.ism.ISMOperateDetailActivity;
import com.evlavex.app.activity.ism.ISM_Stragety_ListActivity;
import com.evlavex.app.api.CreateVtUserOrder;
import com.evlavex.app.api.imp.PendingImpsRequest;
import com.evlavex.app.api.imp.PlanConfirmRequest;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.upload.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class Virtual_investActivityTest {

    /** Confirms a plan of {@code fund} for the user ("1" trial, "" real) through the app's requests. */
    static String plan(String userId, String fund, String userType) {
        Net.Keep<ArrayList<PendingIMPsBean>> offers = new Net.Keep<ArrayList<PendingIMPsBean>>() { };
        new RequestExecutor().withParams(new PendingImpsRequest("", userId, fund, "1", "", userType, "3", "2")).execute(offers);
        Net.settle();
        String impId = offers.value.get(0).getImpImpid();
        new RequestExecutor().withParams(new PlanConfirmRequest(userId, impId, "0.2", "体验", userType)).execute(new Net.Keep<String>() { });
        Net.settle();
        return impId;
    }

    static void trialOrder(User user, String ismCode, String amount) {
        new RequestExecutor().withParams(new CreateVtUserOrder(user.getUserId(), ismCode, user.getVtUserId(), amount))
                .execute(new Net.Keep<String>() { });
        Net.settle();
    }

    /** Net.settle(), then also awaits the screen's own threads that merge the replies. */
    static void settle() {
        Net.settle();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement e : t.getStackTrace()) {
                if (e.getClassName().startsWith("com.evlavex.app.activity")) {
                    try {
                        t.join(5000);
                    } catch (InterruptedException x) {
                        throw new IllegalStateException(x);
                    }
                    break;
                }
            }
        }
        Net.settle();
    }

    private static Virtual_investActivity open() {
        Virtual_investActivity a = Robolectric.buildActivity(Virtual_investActivity.class).setup().get();
        settle();
        return a;
    }

    private static String text(Virtual_investActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the first row holding a {@code type} and returns what it started, which must be a {@code target}. */
    private static Intent tapRow(Virtual_investActivity a, Class<?> type, Class<?> target) {
        ListView list = (ListView) a.findViewById(R.id.my_imp_listview);
        int n = 0;
        while (!type.isInstance(list.getAdapter().getItem(n))) n++;
        list.performItemClick(null, n, n);
        return started(a, target);
    }

    private static Intent started(Virtual_investActivity a, Class<?> target) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theDashboardShowsTrialOrdersAndPlansAndLeadsToEach() {
        User user = Net.signUp("13900005911", "abc12345");
        trialOrder(user, "1001", "20000");
        plan(user.getUserId(), "50000", "1");
        Virtual_investActivity a = open();
        assertTrue(((CheckBox) a.findViewById(R.id.ckb_asset_visiable)).isChecked());
        assertEquals("70,000", text(a, R.id.tv_total_asset));
        assertEquals("您有 930000.00 体验金额可以使用", text(a, R.id.tv_virtual_description));
        assertEquals(2, ((ListView) a.findViewById(R.id.my_imp_listview)).getAdapter().getCount());

        a.findViewById(R.id.virtual_tv_ism).performClick();
        assertTrue(started(a, ISM_Stragety_ListActivity.class).getBooleanExtra("isVirtual", false));
        a.findViewById(R.id.virtual_tv_imp).performClick();
        assertEquals("930000.00", started(a, IMP_AddInvestmentPlanActivity.class).getStringExtra("totalNum"));
        a.findViewById(R.id.title_right).performClick();
        started(a, Virtual_HistoryActivity.class);
        tapRow(a, com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean.class, ISMOpenDetailActivity.class);
        assertTrue(tapRow(a, com.evlavex.app.bean.IMP_MyListBean.RowsEntity.class, IMPDetailActivity.class)
                .getBooleanExtra("isVirtual", false));

        Net.backend().endWaits();
        a = open();
        Intent running = tapRow(a, com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean.class, ISMOperateDetailActivity.class);
        assertEquals("1", running.getStringExtra("orderType"));
    }

    @Test
    public void realPlansStayOffTheTrialDashboard() {
        plan(Net.signUp("13900005912", "abc12345").getUserId(), "50000", "");
        Virtual_investActivity a = open();
        assertEquals("0", text(a, R.id.tv_total_asset));
        assertEquals("您有 1000000.00 体验金额可以使用", text(a, R.id.tv_virtual_description));
        assertEquals(0, ((ListView) a.findViewById(R.id.my_imp_listview)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_no_strategy).getVisibility());
    }
}
