/*
 * Tests the trial-investment dashboard: what it totals and lists for a user's trial orders and
 * plans, where each tap leads, row reuse in its list, and the two semaphores its reloads take.
 * Data is set up by sending the app's own request objects through RequestExecutor. The screen
 * loads on its own threads and through OkHttp calls. settle therefore joins threads running
 * app.activity code, and watch runs main-thread tasks one at a time until 20 quiet rounds of 10 ms
 * have passed.
 */
package com.evlavex.app.activity.virtual;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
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
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.http.HttpClientManager;
import com.evlavex.app.model.ApiRequestParams;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.BeanDateComparator;
import com.squareup.okhttp.Dispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Virtual_investActivityTest {

    /**
     * The reply goes to an empty Net.Keep<String> and is not read.
     */
    public static void send(ApiRequestParams request) {
        new RequestExecutor().withParams(request).execute(new Net.Keep<String>() { });
        Net.settle();
    }

    /** Confirms a plan ("1" trial, named 体验; "" real) through the app's requests; its id. */
    public static String plan(String userId, String fund, String userType) {
        // Asks for pending plans for this fund and userType and confirms the first offer, with
        // amount 0.2 and name 实盘 for "" or 体验 otherwise. If no plan is offered, get(0) throws.
        Net.Keep<ArrayList<PendingIMPsBean>> offers = new Net.Keep<ArrayList<PendingIMPsBean>>() { };
        new RequestExecutor().withParams(new PendingImpsRequest("", userId, fund, "1", "", userType, "3", "2")).execute(offers);
        Net.settle();
        String impId = offers.value.get(0).getImpImpid();
        send(new PlanConfirmRequest(userId, impId, "0.2", userType.isEmpty() ? "实盘" : "体验", userType));
        return impId;
    }

    /** Net.settle(), also awaiting the screens' own threads that merge their two replies. */
    public static void settle() throws InterruptedException {
        Net.settle();
        // Joins each other thread whose stack mentions app.activity, waiting up to 5 s for each,
        // so the screen's merging ends before the second settle handles the requests it sent. A
        // thread that does not match at that moment is skipped.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t != Thread.currentThread() && Arrays.toString(t.getStackTrace()).contains("app.activity")) t.join(5000);
        }
        Net.settle();
    }

    /**
     * Runs main-thread tasks one at a time until all is settled, checking after each that the list
     * knows how many rows its adapter has (else the list's next layout throws).
     */
    public static void watch(ListView list) throws InterruptedException {
        // quiet counts calm rounds in a row. A running OkHttp call or a main-thread task resets it
        // to 0, so the loop ends only after 20 rounds, at least 200 ms, with nothing to do. The
        // count check runs every round, before and after each task.
        Dispatcher calls = HttpClientManager.getInstance().getClient().getDispatcher();
        for (int quiet = 0; quiet < 20; quiet++) {
            Thread.sleep(10);
            assertEquals(list.getAdapter().getCount(), list.getCount());
            if (calls.getRunningCallCount() > 0) quiet = 0;
            if (!shadowOf(getMainLooper()).isIdle()) {
                shadowOf(getMainLooper()).runOneTask();
                quiet = 0;
            }
        }
    }

    private static Virtual_investActivity open() throws InterruptedException {
        Virtual_investActivity a = Robolectric.buildActivity(Virtual_investActivity.class).setup().get();
        settle();
        return a;
    }

    /** Taps the view with id {@code what}, or the row holding a {@code what}; what it started. */
    private static Intent tap(Virtual_investActivity a, Object what, Class<?> target) {
        // For an Integer the view is clicked. For a Class, each row whose item is exactly that
        // class is clicked, since equals on Class does not match subclasses; an Integer never
        // matches a row. Only the first started intent is checked.
        ListView list = (ListView) a.findViewById(R.id.my_imp_listview);
        if (what instanceof Integer) a.findViewById((Integer) what).performClick();
        for (int n = 0; n < list.getCount(); n++) {
            if (what.equals(list.getItemAtPosition(n).getClass())) list.performItemClick(null, n, n);
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void theDashboardShowsOnlyTrialOrdersAndPlansAndLeadsToEach() throws Exception {
        User user = Net.signUp("13900005911", "abc12345");
        // An order of 20000 and a trial plan of 50000 make 70,000, and the real 30000 plan is not
        // counted. 930000.00 left plus the 70,000 used is 1,000,000. The two rows are the order
        // and the trial plan.
        send(new CreateVtUserOrder(user.getUserId(), "1001", user.getVtUserId(), "20000"));
        plan(user.getUserId(), "50000", "1");
        plan(user.getUserId(), "30000", ""); // a real plan: not the trial account's
        Virtual_investActivity a = open();
        assertTrue(((CheckBox) a.findViewById(R.id.ckb_asset_visiable)).isChecked());
        assertEquals("70,000", ((TextView) a.findViewById(R.id.tv_total_asset)).getText().toString());
        assertEquals("您有 930000.00 体验金额可以使用", ((TextView) a.findViewById(R.id.tv_virtual_description)).getText().toString());
        assertEquals(2, ((ListView) a.findViewById(R.id.my_imp_listview)).getCount());

        assertTrue(tap(a, R.id.virtual_tv_ism, ISM_Stragety_ListActivity.class).getBooleanExtra("isVirtual", false));
        assertEquals("930000.00", tap(a, R.id.virtual_tv_imp, IMP_AddInvestmentPlanActivity.class).getStringExtra("totalNum"));
        tap(a, R.id.title_right, Virtual_HistoryActivity.class);
        tap(a, QueryOpenAndOperateInvestedIsmBean.class, ISMOpenDetailActivity.class);
        assertEquals("体验", tap(a, IMP_MyListBean.RowsEntity.class, IMPDetailActivity.class).getStringExtra("impName"));
        // After endWaits, a newly opened dashboard sends the same order row to the operate detail
        // with orderType 1.
        Net.backend().endWaits();
        assertEquals("1", tap(open(), QueryOpenAndOperateInvestedIsmBean.class, ISMOperateDetailActivity.class)
                .getStringExtra("orderType"));
    }

    @Test
    public void plansOfTheSameFewDaysSortNewestFirst() {
        List<IMP_MyListBean.RowsEntity> rows = new ArrayList<>();
        // "2026-12-1" + i % 3 cycles through the 10th, 11th and 12th, so each date appears 20
        // times; newest first puts the 12th first and the 10th last.
        for (int i = 0; i < 60; i++) {
            rows.add(new IMP_MyListBean.RowsEntity());
            rows.get(i).setImpRundate("2026-12-1" + i % 3);
        }
        Collections.sort(rows, new BeanDateComparator());
        assertEquals("2026-12-12", rows.get(0).getImpRundate());
        assertEquals("2026-12-10", rows.get(59).getImpRundate());
    }

    @Test
    public void aRecycledRowShowsNoDateForAnOrderStillInItsOpenPeriod() throws Exception {
        User user = Net.signUp("13900005912", "abc12345");
        send(new CreateVtUserOrder(user.getUserId(), "1001", user.getVtUserId(), "20000"));
        Net.backend().endWaits();
        send(new CreateVtUserOrder(user.getUserId(), "1002", user.getVtUserId(), "20000"));
        ListView list = (ListView) open().findViewById(R.id.my_imp_listview);
        Adapter rows = list.getAdapter();
        // running is the row whose status is "02". The other row, still in its open period, is
        // drawn into the view already built for running, and its date must come out empty.
        int running = "02".equals(((QueryOpenAndOperateInvestedIsmBean) rows.getItem(0)).getIsmStatus()) ? 0 : 1;
        View row = rows.getView(1 - running, rows.getView(running, null, list), list);
        assertEquals("", ((TextView) row.findViewById(R.id.item_date)).getText().toString());
    }

    @Test
    public void aReloadTellsTheListOfItsRowsAndHandsBothGatesBack() throws Exception {
        User user = Net.signUp("13900005913", "abc12345");
        send(new CreateVtUserOrder(user.getUserId(), "1001", user.getVtUserId(), "20000"));
        // The controller is kept so the screen can be paused and resumed to reload. watch checks
        // the list against its adapter on every step of both loads, and afterwards the list holds
        // the order and the new plan, with both semaphores back at 2 permits.
        ActivityController<Virtual_investActivity> screen = Robolectric.buildActivity(Virtual_investActivity.class).setup();
        Virtual_investActivity a = screen.get();
        ListView list = (ListView) a.findViewById(R.id.my_imp_listview);
        watch(list);
        plan(user.getUserId(), "50000", "1");
        screen.pause().resume();
        watch(list);
        assertEquals(2, list.getCount());
        assertEquals(2, a.infoSemaphore.availablePermits());
        assertEquals(2, a.listSemaphore.availablePermits());
    }
}
