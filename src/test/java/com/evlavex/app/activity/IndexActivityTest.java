/*
 * Robolectric tests of the home screen. Most tests sign up a user through Net first, so that the
 * saved login is in place when the activity is built. Each test then clicks views and checks the
 * intent the activity started, the texts it shows or the toast it raised. Net.settle waits for the
 * activity's network calls before any text is read.
 */
package com.evlavex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.AccountPageActivity;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.activity.imp.IMP_MyListActivity;
import com.evlavex.app.activity.ism.ISM_MyActivity;
import com.evlavex.app.activity.ism.ISM_Stragety_ListActivity;
import com.evlavex.app.activity.login.LoginActivity;
import com.evlavex.app.activity.virtual.Virtual_investActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and first requests
     * exist on return. A null intent is a plain launch.
     */
    private static IndexActivity home(Intent intent) {
        return Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
    }

    private static String text(IndexActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryIsFilledAndTheSecretCheckboxHidesIt() throws Exception {
        // AccountDataTask waits on a background thread: run it on one whose end can be awaited.
        ExecutorService pool = Executors.newCachedThreadPool();
        // Each AsyncTask runnable goes to the pool, and its Future is kept here so the test can
        // wait for that task's background work to end.
        List<Future<?>> tasks = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(r -> tasks.add(pool.submit(r)));
        // Signing up before the activity is built lets the screen load the account summary for a
        // logged-in user.
        Net.signUp("13900000701", "abc12345");

        IndexActivity activity = home(null);
        Net.settle();
        // Waits at most 10 seconds for the first task submitted after the override. A timeout or
        // an exception in the task fails the test.
        tasks.get(0).get(10, TimeUnit.SECONDS);
        // Runs the results that the task posted back to the main thread, which fill the summary
        // fields.
        shadowOf(Looper.getMainLooper()).idle();

        // The asset starts masked as four asterisks, so one click on the checkbox shows the real
        // sums.
        assertEquals("****", text(activity, R.id.index_tv_asset));
        activity.findViewById(R.id.index_ckb_asset).performClick();
        // A new user holds no orders and no plans: the stand-in's sums are zero.
        assertEquals("0", text(activity, R.id.index_tv_asset));
        assertEquals("0", text(activity, R.id.index_tv_total_profit));
        assertEquals("0", text(activity, R.id.index_tv_float_profit));
        activity.findViewById(R.id.index_ckb_asset).performClick();
        // The second click masks the values again, and this is checked on the total profit field
        // to show that the mask covers more than the asset.
        assertEquals("****", text(activity, R.id.index_tv_total_profit));
        pool.shutdown();
    }

    @Test
    public void bannerPagesOpenTheirWebPages() {
        // The user id feeds the second page's expected URL.
        String userId = Net.signUp("13900000702", "abc12345").getUserId();
        IndexActivity activity = home(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.index_vp_banner);

        // Clicks the pager's children in child order, and each click should start
        // WebView_Title_Activity with a "url" extra.
        pager.getChildAt(0).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebView_Title_Activity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://app.example:9090/store/FILES/App/website/page11.html", first.getStringExtra("url"));

        pager.getChildAt(1).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        // Only the end of the URL is checked. For a user id of 42, it must end in chaogu.html with
        // userId=42, vt_userId=V42 and registId=R42 as its query.
        assertTrue(url, url.endsWith("chaogu.html?userId=" + userId + "&vt_userId=V" + userId + "&registId=R" + userId));
    }

    @Test
    public void accountTabOpensTheAccountPageOnlyWhenLoggedIn() {
        // No signUp has run yet in this test, so this activity sees no saved login.
        IndexActivity guest = home(null);
        guest.findViewById(R.id.index_rb_account).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        Net.signUp("13900000703", "abc12345");
        // A fresh activity is built after signing up, so the login state is read again.
        IndexActivity user = home(null);
        user.findViewById(R.id.index_rb_account).performClick();
        assertEquals(AccountPageActivity.class.getName(),
                shadowOf(user).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeEntriesOpenTheStrategiesPlansAndTrialScreens() {
        Net.signUp("13900000704", "abc12345");
        IndexActivity activity = home(null);
        // Entries and screens are paired by index, so both arrays must keep the same length and
        // order. Each click takes exactly one started intent off the queue.
        int[] entries = {R.id.index_rb_strategy, R.id.index_tv_my_strategies, R.id.index_tv_my_plans, R.id.index_tv_trial};
        Class<?>[] screens = {ISM_Stragety_ListActivity.class, ISM_MyActivity.class, IMP_MyListActivity.class,
                Virtual_investActivity.class};
        for (int i = 0; i < entries.length; i++) {
            activity.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void comingBackFromATabScreenShowsTheHome() {
        Net.signUp("13900000705", "abc12345");
        // An ActivityController is kept so the same activity can be taken through a lifecycle
        // round trip.
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class).setup();
        for (int tab : new int[]{R.id.index_rb_strategy, R.id.index_rb_account}) {
            home.get().findViewById(tab).performClick();
            // Consumes the intent started by the tab click, so the queue is empty before the
            // activity comes back.
            assertNotNull(shadowOf(home.get()).getNextStartedActivity());
            home.pause().stop().restart().start().resume();
            // Coming back to the front must not start another screen, such as the tab's screen a
            // second time.
            assertNull(shadowOf(home.get()).getNextStartedActivity());
        }
    }

    @Test
    public void pushToastNeedsTitleAndAlert() {
        // An intent with only a title extra. putExtra below adds the alert to this same intent
        // object.
        Intent push = new Intent().putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "收益提醒");
        home(push);
        // A title with no alert must raise no toast at all.
        assertNull(ShadowToast.getTextOfLatestToast());

        home(push.putExtra(JPushInterface.EXTRA_ALERT, "今日收益12.50元"));
        // The toast joins the title and the alert with " : ".
        assertEquals("收益提醒 : 今日收益12.50元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        IndexActivity activity = home(null);
        // A single back press only warns, and the activity is not finishing afterwards.
        activity.onBackPressed();
        assertEquals("再点就退!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
