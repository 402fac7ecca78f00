/*
 * Tests the gesture lock: setting a pattern, the lock screen shown after time away, the limit on
 * wrong tries, and changing the pattern. Patterns are drawn as touch events on the 3x3 grid and
 * stored as their cell digits, so 0-1-2-5 becomes the key "0125". lockOn sets the locked state
 * directly through LockPrefs and the "foreground" preferences, whose "stop" holds the wall-clock
 * time the app was left. The tests move that value back instead of moving the clock.
 */
package com.evlavex.app.activity.others;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evlavex.app.Net;
import com.evlavex.app.R;
import com.evlavex.app.activity.login.ConfirmLockActivity;
import com.evlavex.app.activity.login.LockActivity;
import com.evlavex.app.activity.login.LockSetupActivity;
import com.evlavex.app.activity.login.LoginActivity;
import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GestureSettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Draws cells (row * 3 + column) on the activity's 3x3 LockPatternView, finger down to up. */
    private static void draw(Activity activity, int... cells) {
        // A cell's centre is (column + 0.5, row + 0.5) times a third of the grid: cell 5 is column
        // 2, row 1, so (2.5w, 1.5h). The loop runs cells.length + 1 times, and Math.min repeats
        // the last cell for the UP. For 0, 1, 2, 5 that gives DOWN 0, MOVE 1, MOVE 2, MOVE 5, UP
        // 5. Coordinates are relative to the grid because the events go to the grid itself.
        View grid = activity.findViewById(R.id.lock_pattern);
        float w = grid.getWidth() / 3f;
        float h = grid.getHeight() / 3f;
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, (cell % 3 + .5f) * w, (cell / 3 + .5f) * h, 0));
        }
    }

    private static String hint(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The screen is built from the very intent that was started, so its extras reach it.
     */
    private static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A logged-in user with the lock on (pattern 0-1-2-5) who was in the app just now. */
    private void lockOn(String phone) {
        Net.signUp(phone, "abc12345");
        LockPrefs.setLockKey(app, "0125");
        LockPrefs.setFlag(app, "is_On", true);
        app.getSharedPreferences("foreground", Context.MODE_PRIVATE).edit().putLong("stop", System.currentTimeMillis()).commit();
    }

    @Test
    public void switchingOnSetsUpAPatternDrawnTwiceWithFourCells() {
        // Tapping the check opens setup. Three cells are too few. 0125 followed by 0124 gives the
        // mismatch hint, and after it one more 0125 and the right button save 0125. The waits let
        // delayed work on the setup screen run between drawings.
        GestureSettingActivity settings = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        settings.findViewById(R.id.cb_gesture_lock).performClick();
        LockSetupActivity setup = open(settings, LockSetupActivity.class);
        draw(setup, 0, 1, 2);
        assertEquals("至少连接4个点，请重新绘制", hint(setup, R.id.lock_hint));
        draw(setup, 0, 1, 2, 5);
        idle(1000);
        draw(setup, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", hint(setup, R.id.lock_hint));
        idle(1500);
        draw(setup, 0, 1, 2, 5);
        setup.findViewById(R.id.right_btn).performClick();

        assertEquals("0125", LockPrefs.getLockKey(app));
        assertTrue(LockPrefs.getFlag(app, "is_On", false));
        assertTrue(setup.isFinishing());
    }

    @Test
    public void afterHalfAnHourAwayTheRightPatternGoesOn() {
        lockOn("13900000231");
        GestureSettingActivity screen = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        SharedPreferences away = app.getSharedPreferences("foreground", Context.MODE_PRIVATE);
        long before = System.currentTimeMillis();
        // Turning the screen off must record a stop time no earlier than before.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        long off = away.getLong("stop", 0);
        assertTrue(off >= before);
        // The app reads the wall clock, which idleFor does not move: the screen-off time is moved
        // back instead.
        away.edit().putLong("stop", off - 29 * 60 * 1000).commit();
        // At 29 minutes away unlocking starts nothing, and at 31 minutes the lock screen is
        // started, so the limit lies between the two.
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);
        assertNull(shadowOf(screen).getNextStartedActivity());
        away.edit().putLong("stop", off - 31 * 60 * 1000).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);

        ConfirmLockActivity lock = open(screen, ConfirmLockActivity.class);
        // The right pattern finishes the lock screen and leaves the lock on.
        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        assertTrue(LockPrefs.getFlag(app, "is_On", false));
    }

    @Test
    public void unlockingWithTwoScreensOpenShowsOneLockScreen() {
        lockOn("13900000234");
        // Two screens are set up to check that one unlock does not bring two lock screens.
        Robolectric.buildActivity(GestureSettingActivity.class).setup();
        GestureSettingActivity top = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        SharedPreferences away = app.getSharedPreferences("foreground", Context.MODE_PRIVATE);
        // 31 minutes back is past the limit the previous test found.
        away.edit().putLong("stop", System.currentTimeMillis() - 31 * 60 * 1000).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle(0);

        // Counts the lock screens the open screens start (the manifest's receiver starts its own).
        int locks = 0;
        for (Intent next; (next = shadowOf(top).getNextStartedActivity()) != null; ) {
            if ("baseactivity".equals(next.getStringExtra("comFrom"))) locks++;
        }
        assertEquals(1, locks);
    }

    @Test
    public void fiveWrongPatternsLogOutToTheLoginScreen() {
        lockOn("13900000232");
        // The lock screen gets the extra ConfirmLock = GestureLock. Each of five wrong 0124 draws
        // uses up a chance, one second apart. After the zero-chances hint, the popup's login
        // button must log out: the user cannot be restored and the key is cleared.
        ConfirmLockActivity lock = Robolectric.buildActivity(ConfirmLockActivity.class,
                new Intent(app, ConfirmLockActivity.class).putExtra("ConfirmLock", "GestureLock")).setup().get();
        for (int i = 0; i < 5; i++) {
            draw(lock, 0, 1, 2, 4);
            idle(1000);
        }
        assertEquals("手势错误，您还有0次机会", hint(lock, R.id.activity_lock_hint));
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.activity_pop_lock_login).performClick();

        open(lock, LoginActivity.class);
        assertFalse(UserManager.restoreUser(app));
        assertNull(LockPrefs.getLockKey(app));
    }

    @Test
    public void aPatternDrawnOnOverTheLoginLinkStillUnlocks() {
        lockOn("13900000235");
        // Built with no extras. The events go to the activity, so points are window positions from
        // getLocationInWindow.
        ConfirmLockActivity lock = Robolectric.buildActivity(ConfirmLockActivity.class).setup().get();
        View grid = lock.findViewById(R.id.lock_pattern);
        View link = lock.findViewById(R.id.login_with_other);
        int[] g = new int[2];
        int[] l = new int[2];
        grid.getLocationInWindow(g);
        link.getLocationInWindow(l);
        float w = grid.getWidth() / 3f;
        float h = grid.getHeight() / 3f;
        // cells 0, 1, 2 and 5, then on to the link below the grid, where the finger lifts
        float[] x = {g[0] + w / 2, g[0] + w * 1.5f, g[0] + w * 2.5f, g[0] + w * 2.5f, l[0] + link.getWidth() / 2f, l[0] + link.getWidth() / 2f};
        float[] y = {g[1] + h / 2, g[1] + h / 2, g[1] + h / 2, g[1] + h * 1.5f, l[1] + link.getHeight() / 2f, l[1] + link.getHeight() / 2f};
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < x.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == x.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            lock.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x[i], y[i], 0));
        }
        // The screen finishes as unlocked and starts nothing, so lifting on the link was not taken
        // as a tap on it.
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void changingThePatternAsksForTheOldOneFirst() {
        lockOn("13900000233");
        GestureSettingActivity settings = Robolectric.buildActivity(GestureSettingActivity.class).setup().get();
        // Modify first opens LockActivity for the old pattern. A wrong draw leaves four chances
        // and starts nothing, and 0125 opens setup. 6-7-8-5 drawn twice is saved as 6785 at once,
        // without the right button, and after 1.5 s setup finishes with no popup showing.
        settings.findViewById(R.id.tv_gesture_modify).performClick();
        LockActivity check = open(settings, LockActivity.class);
        draw(check, 0, 1, 2, 4);
        assertEquals("手势错误，您还有4次机会", hint(check, R.id.activity_lock_hint));
        assertNull(shadowOf(check).getNextStartedActivity());
        draw(check, 0, 1, 2, 5);

        LockSetupActivity setup = open(check, LockSetupActivity.class);
        draw(setup, 6, 7, 8, 5);
        idle(1000);
        draw(setup, 6, 7, 8, 5);
        assertEquals("6785", LockPrefs.getLockKey(app));
        idle(1500);
        assertTrue(setup.isFinishing());
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
