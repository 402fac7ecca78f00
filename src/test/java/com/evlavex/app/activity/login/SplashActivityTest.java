/*
 * Tests the start screen under Robolectric: where it leads on first and later runs, how it reacts
 * to the latest version the backend reports, and the forced-update download. Delayed main-thread
 * work is stepped with idleFor. The download runs on another thread and is followed with runUntil,
 * which alternates single main-thread tasks with short sleeps. Version tests start UpdateService
 * by hand, and the After method sets the reported version back to 2.0.0, the value the
 * same-version case uses.
 */
package com.evlavex.app.activity.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.GuideActivity;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.service.UpdateService;
import com.evlavex.app.utils.DownloadListener;
import com.evlavex.host.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shared by the helpers that save preferences and read the service the splash starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Throws a NullPointerException if the activity started nothing.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app and waits out the splash. */
    private static String launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds of looper time is enough for the splash to start its next screen, which is
        // read straight after.
        idle(3000);
        return next(splash);
    }

    /** A later run, with the UpdateService it starts asking the stand-in for the latest version. */
    private SplashActivity checkVersion(String version, String isAutoUpdate) {
        Net.backend();
        // is_first false makes this a later run, so the same-version case leads to the login
        // choice and not to the guide.
        SPUtils.saveBoolean(app, "is_first", false);
        Backend.setLatestVersion(version, isAutoUpdate);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // onStartCommand is called directly: the controller's startCommand idles the main looper,
        // and a reply that came back meanwhile would be handled before the test could step in.
        Intent start = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpdateService.class, start).create().get().onStartCommand(start, 0, 1);
        return splash;
    }

    /** Runs main-thread tasks one at a time, waiting for other threads, until {@code found} gives one. */
    private static <T> T runUntil(Supplier<T> found) throws InterruptedException {
        // At most 1000 rounds, so the idle waits add up to about five seconds. When the looper has
        // work, only one task runs before found is asked again, so the caller sees the first state
        // in which a value appears.
        for (int i = 0; i < 1000; i++) {
            T t = found.get();
            if (t != null) {
                return t;
            } else if (shadowOf(getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(getMainLooper()).runOneTask();
            }
        }
        throw new AssertionError("nothing came");
    }

    @After
    public void resetVersion() {
        // Runs after every test, so a newer version set by one test does not reach the next.
        Backend.setLatestVersion("2.0.0", "00");
    }

    @Test
    public void firstRunGuidesToTheLoginChoiceLaterRunsGoByTheSavedLogin() {
        assertEquals(GuideActivity.class.getName(), launch());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // Two swipes. Each drags from 0.9 of the width leftwards in steps of 0.2 (0.9, 0.7, 0.5,
        // 0.3, 0.1), DOWN at i = 0, UP at i = 4 and MOVE between, with 16 ms of looper time per
        // event and a second for the page to settle. Page 0 becomes 2, the page holding btn_jump.
        for (int page = 0; page < 2; page++) {
            long t = SystemClock.uptimeMillis();
            for (int i = 0; i <= 4; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                pager.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, pager.getWidth() * (0.9f - 0.2f * i), 100, 0));
                idle(16);
            }
            idle(1000);
        }
        assertEquals(2, pager.getCurrentItem());
        pager.findViewById(R.id.btn_jump).performClick();
        assertEquals(LoginIndexActvitiy.class.getName(), next(guide));

        // A second launch after the guide goes to the login choice, and once Net.signUp has run
        // the same launch goes to the index.
        assertEquals(LoginIndexActvitiy.class.getName(), launch());
        Net.signUp("13900000201", "abc12345");
        assertEquals(IndexActivity.class.getName(), launch());
    }

    @Test
    public void newerVersionAsksBeforeGoingOnAndTheSameVersionGoesOn() {
        // 2.1.0 is newer than the version reset in After, so a dialog names it. Five seconds of
        // looper time start nothing while the dialog shows, and only its right button moves on.
        SplashActivity splash = checkVersion("2.1.0", "00");
        Net.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("目前可更新版本2.1.0,\n是否更新?", ((TextView) dialog.findViewById(R.id.dialog_textView_content)).getText().toString());
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        dialog.findViewById(R.id.dialog_textView_right).performClick();
        assertEquals(LoginIndexActvitiy.class.getName(), next(splash));

        SplashActivity same = checkVersion("2.0.0", "00");
        Net.settle();
        idle(3000);
        assertEquals(LoginIndexActvitiy.class.getName(), next(same));
        // With the same version no new dialog appears; the latest dialog, from the earlier case,
        // is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void forcedUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        // A forced update shows the progress bar at once, with a toast naming the version, instead
        // of asking first.
        SplashActivity splash = checkVersion("3.0.0", "01");
        Dialog progress = runUntil(ShadowDialog::getLatestDialog);
        assertTrue(progress.findViewById(R.id.down_pb).isShown());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("目前可更新至版本3.0.0,"));
        // Closing the progress dialog ends in ActivityStack.exitApp (System.exit), which must not
        // run in the test JVM: that one listener is taken off before the download ends.
        progress.setOnDismissListener(null);
        // Waits until the install intent is started; its data path must be the downloaded file,
        // which must be 32 * 1024 = 32768 bytes long.
        Intent install = runUntil(() -> shadowOf(splash).getNextStartedActivity());
        File apk = splash.downloader.getFile();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
        assertEquals(32 * 1024, apk.length());
    }

    /** What the download dialog tells its listener. */
    static class Heard implements DownloadListener {
        boolean finished;
        boolean dismissed;

        @Override public void onTotalSize(long total) { }

        @Override public void onProgress(long total, long done) { }

        @Override public void onFinished() {
            finished = true;
        }

        @Override public void onDismissed() {
            dismissed = true;
        }
    }

    /** A forced update's download, heard by a Heard instead of the app (which would exit the JVM). */
    private Heard forcedDownload() throws InterruptedException {
        // The listener is swapped once the progress dialog is up, so the end of the download
        // reaches heard.
        SplashActivity splash = checkVersion("3.0.0", "01");
        runUntil(ShadowDialog::getLatestDialog);
        Heard heard = new Heard();
        splash.downloader.setListener(heard);
        return heard;
    }

    @Test
    public void aDownloadClosedMidwayIsNotHandedOn() throws Exception {
        Heard heard = forcedDownload();
        // After the dialog is dismissed midway, the test waits for onDismissed, then a further
        // second and a full idle, so a finish posted late would still be seen before finished is
        // checked.
        ShadowDialog.getLatestDialog().dismiss();
        runUntil(() -> heard.dismissed ? heard : null);
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertFalse(heard.finished);
    }

    @Test
    public void aDownloadThatCannotBeSavedClosesItsDialog() throws Exception {
        // A folder stands where the file goes, so it cannot be written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "zpy/downFile/zpy.apk/x").mkdirs());
        // With the path blocked, the download ends through onDismissed without onFinished, and the
        // app's failure toast is shown.
        Heard heard = forcedDownload();
        runUntil(() -> heard.dismissed ? heard : null);
        assertFalse(heard.finished);
        assertEquals("网络无连接", ShadowToast.getTextOfLatestToast());
    }
}
