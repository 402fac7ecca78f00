/*
 * Tests the trial history screen. The helper gives a new user a trial order, a trial plan and a
 * real plan, lets them start, ends all three, and then opens the history screen, optionally
 * waiting for its list through watch. The tests check several things: only the trial order and
 * trial plan are listed and each opens its own detail screen, the month-range picker reloads the
 * list or refuses a backward range, and an ended order's bar is empty. They also check that a
 * range picked before the first load answers shows only its own rows and leaves no merging thread
 * waiting.
 */
package com.evlavex.app.activity.center;

import static com.evlavex.app.activity.virtual.Virtual_investActivityTest.plan;
import static com.evlavex.app.activity.virtual.Virtual_investActivityTest.send;
import static com.evlavex.app.activity.virtual.Virtual_investActivityTest.watch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.evlavex.app.Drawn;
import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.imp.IMPCompleteDetailActivity;
import com.evlavex.app.activity.imp.ISMDetailCompleteActivity;
import com.evlavex.app.api.CreateVtUserOrder;
import com.evlavex.app.api.StopOperatingOrder;
import com.evlavex.app.api.imp.StopImpRequest;
import com.evlavex.app.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Virtual_HistoryActivityTest {

    /** Ends a trial order, a trial plan and a real plan of a new user; opens the trial history, loaded or its load on the way. */
    private static Virtual_HistoryActivity history(String phone, boolean loaded) throws InterruptedException {
        User user = Net.signUp(phone, "abc12345");
        send(new CreateVtUserOrder(user.getUserId(), "1001", user.getVtUserId(), "10000"));
        // The trial plan passes "1" and the real one passes "", which is the only difference
        // between the two calls.
        String trial = plan(user.getUserId(), "50000", "1");
        String real = plan(user.getUserId(), "50000", "");
        // endWaits runs before the stops, so each order and plan has started when it is ended.
        Net.backend().endWaits();
        send(new StopOperatingOrder(user.getRegistId(), "1001", null));
        send(new StopImpRequest(user.getUserId(), trial, "2"));
        send(new StopImpRequest(user.getUserId(), real, "2"));
        // Unlike setup(), this chain skips visible() and is followed by no Net.settle, so with
        // loaded false the first load can still be pending when the helper returns.
        ActivityController<Virtual_HistoryActivity> a = Robolectric.buildActivity(Virtual_HistoryActivity.class).create().start().postCreate(null).resume();
        if (loaded) watch(rows(a.get()));
        return a.get();
    }

    /** Taps row {@code n} (the orders come first, then the plans); what it started. */
    private static Intent item(Virtual_HistoryActivity a, int n, Class<?> target) {
        // The click passes a null view, so the screen's listener must choose the target from the
        // position alone.
        rows(a).performItemClick(null, n, n);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static ListView rows(Virtual_HistoryActivity a) {
        return (ListView) a.findViewById(R.id.my_history_imp_list);
    }

    @Test
    public void endedTrialOrdersAndPlansAreListedAndOpened() throws Exception {
        Virtual_HistoryActivity a = history("13900005921", true);
        // Two rows, the trial order and the trial plan; the ended real plan is not listed.
        assertEquals(2, rows(a).getAdapter().getCount());
        assertEquals("2", item(a, 0, ISMDetailCompleteActivity.class).getStringExtra("orderType"));
        Intent plan = item(a, 1, IMPCompleteDetailActivity.class);
        assertEquals("体验", plan.getStringExtra("impName"));
        assertTrue(plan.getBooleanExtra("isVirtual", false));
    }

    /** Picks the start month, then the end month, each moved back by whole years from this month. */
    private static void range(Virtual_HistoryActivity a, int startBack, int endBack) throws InterruptedException {
        // The date search opens the start-month picker; submitting it opens the end-month picker,
        // which the loop then reads as the latest dialog.
        a.findViewById(R.id.lin_date_search).performClick();
        for (int years : new int[] {startBack, endBack}) {
            Dialog picker = ShadowDialog.getLatestDialog();
            for (int i = 0; i < years; i++) picker.findViewById(R.id.picker_year_prev).performClick();
            picker.findViewById(R.id.picker_submit).performClick();
        }
        watch(rows(a));
    }

    @Test
    public void theMonthRangeReloadsTheList() throws Exception {
        Virtual_HistoryActivity a = history("13900005922", true);
        // Both ends one year back make a range holding none of the just-ended items, so the list
        // empties.
        range(a, 1, 1);
        assertEquals(0, rows(a).getAdapter().getCount());
        // A start this month and an end a year back put the start after the end, so the screen
        // answers with a toast.
        range(a, 0, 1);
        assertEquals("起始时间大于结束时间", ShadowToast.getTextOfLatestToast());
        // A start a year back and an end this month cover the ended items again, so both rows
        // return.
        range(a, 1, 0);
        assertEquals(2, rows(a).getAdapter().getCount());
    }

    @Test
    public void anEndedOrdersBarShowsTheDaysItRan() throws Exception {
        Virtual_HistoryActivity a = history("13900005924", true);
        View row = rows(a).getAdapter().getView(0, null, rows(a));
        // An exact 600-pixel width gives the bar a size; a height spec of 0 is UNSPECIFIED mode.
        row.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), 0);
        Drawn bar = new Drawn();
        // The bar draws onto Drawn, whose right field is read below as where the drawn bar ends.
        row.findViewById(R.id.progress).draw(bar);
        // It ran no whole day of its 30.
        assertEquals(0, bar.right, 0);
    }

    @Test
    public void aRangePickedBeforeTheFirstLoadAnsweredShowsItsOwnRows() throws Exception {
        Virtual_HistoryActivity a = history("13900005923", false);
        // The sleep gives the first load time to start while its replies are not yet settled, so
        // the range below begins while that load is still open.
        Thread.sleep(500); // the first load's merge thread is waiting by now; its replies are not in
        range(a, 1, 1);
        // Only the rows of the one-year-back range may show; replies meant for the first load must
        // not be merged in.
        assertEquals(0, rows(a).getCount());
        range(a, 1, 0);
        assertEquals(2, rows(a).getCount());
        // and no load's merge thread is left waiting for replies given to another load
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A thread counts as a merge thread when any frame of its stack names an inner class
            // of Virtual_HistoryActivity; each gets a second to finish before it is checked.
            boolean merging = Arrays.toString(t.getStackTrace()).contains("Virtual_HistoryActivity$");
            if (merging) t.join(1000);
            assertFalse(merging && t.isAlive());
        }
    }
}
