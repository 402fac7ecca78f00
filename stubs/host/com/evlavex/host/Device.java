/*
 * The device stand-in: hosts the app in Robolectric as Android would (launcher activity,
 * activity stack, started services, dialogs, toasts) and drives it from commands read on
 * standard input, printing the screen after each one and saving it to target/screen.png.
 */
package com.evlavex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.evlavex.app.http.HttpClientManager;
import com.squareup.okhttp.Dispatcher;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app under Robolectric in place of a device. It starts the launcher activity, then reads
 * one command per line from standard input (back, wait, restart, push, tap, item, type, drag,
 * quit) and runs it. After each command, follow() repeats settle() until things are quiet.
 * settle() waits on the app's OkHttp dispatcher and idles the paused main looper, for up to ten
 * seconds. Between settles, follow() builds the services and activities the app started and closes
 * the finished ones. The view tree is then printed and target/screen.png is written. The activity
 * stack and the running services live in this class's own list and map, and every lifecycle call
 * is made by hand from here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Device {

    private static final long SETTLE_MILLIS = 10000;
    private static final long FRAME_MILLIS = 16;

    /** One activity on the stack, with the lifecycle state the device gave it. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Intent intent;
        final int requestCode;
        boolean resumed = true;
        boolean stopped;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private final PrintStream out = System.out;
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    private Application app;
    private String pkg;
    private Toast lastToast;

    public static void main(String[] args) {
        Backend.start();
        Result result = JUnitCore.runClasses(Device.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        app = RuntimeEnvironment.getApplication();
        pkg = app.getPackageName();
        try {
            launchApp();
            follow();
        } catch (Throwable e) {
            fail(e);
        }
        printScreen();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                run(line);
                follow();
            } catch (Throwable e) {
                fail(e);
            }
            printScreen();
        }
    }

    /** The user opens the app: its launcher activity starts in a new task. */
    private void launchApp() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        main.setComponent(new ComponentName(pkg, found.get(0).activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch(main, -1);
    }

    private void fail(Throwable e) {
        out.println("!! " + e);
        for (Throwable c = e.getCause(); c != null && c != c.getCause(); c = c.getCause()) {
            out.println("!!   caused by " + c);
        }
    }

    // ---- commands ----

    private void run(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        String cmd = w[0];
        if (cmd.equals("back")) {
            back();
            return;
        }
        if (cmd.equals("wait")) {
            double seconds = Double.parseDouble(arg(w, 1));
            mainLooper().idleFor(Duration.ofMillis((long) (seconds * 1000)));
            return;
        }
        if (cmd.equals("restart")) {
            // the user closes the app and opens it again; saved data and the backend stay
            while (!stack.isEmpty()) {
                close(stack.size() - 1, false);
            }
            for (ServiceController<? extends Service> s : services.values()) {
                s.destroy();
            }
            services.clear();
            launchApp();
            return;
        }
        if (cmd.equals("push")) {
            // the user opens a push notification: the push client tells the app's receivers
            Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(pkg).setPackage(pkg)
                    .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, arg(w, 1))
                    .putExtra(JPushInterface.EXTRA_ALERT, arg(w, 2))
                    .putExtra(JPushInterface.EXTRA_EXTRA, "{\"infoType\":\"1\"}");
            // Each receiver that matches is built by reflection and its onReceive is called at
            // once on this thread. The extras carry a fixed JSON payload whose infoType is "1".
            // Android instead queues the broadcast and calls onReceive from the main looper.
            for (ResolveInfo ri : app.getPackageManager().queryBroadcastReceivers(opened, 0)) {
                Class<?> cls = Class.forName(ri.activityInfo.name);
                ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, opened);
            }
            return;
        }
        if (cmd.equals("tap")) {
            View v = touchable(arg(w, 1));
            if (v instanceof ViewPager) {
                // a tap on a pager lands on the page on the screen
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) {
                    if (!offScreenPage(g, g.getChildAt(i))) {
                        v = g.getChildAt(i);
                    }
                }
            }
            // performClick calls the click listener directly. No MotionEvents are sent, so
            // OnTouchListeners and onTouchEvent never see the tap. On Android, a real tap reaches
            // the click listener only through touch events.
            v.performClick();
            return;
        }
        if (cmd.equals("item")) {
            View v = touchable(arg(w, 1));
            if (!(v instanceof AdapterView)) {
                throw new IllegalArgumentException(w[1] + " is not a list");
            }
            item((AdapterView<?>) v, Integer.parseInt(arg(w, 2).trim()));
            return;
        }
        if (cmd.equals("type")) {
            View v = touchable(arg(w, 1));
            if (!(v instanceof TextView)) {
                throw new IllegalArgumentException(w[1] + " is not a text field");
            }
            String text = w.length > 2 ? w[2] : "";
            // The field's whole text is replaced in one setText call. No key events and no
            // input-method calls are made, unlike typing on Android, where the keyboard sends text
            // through an InputConnection.
            v.requestFocus();
            ((TextView) v).setText(text);
            return;
        }
        if (cmd.equals("drag")) {
            View v = touchable(arg(w, 1));
            String[] nums = arg(w, 2).trim().split("\\s+");
            if (nums.length < 4 || nums.length % 2 != 0) {
                throw new IllegalArgumentException("drag needs x y pairs, at least two");
            }
            float[] p = new float[nums.length];
            for (int i = 0; i < nums.length; i++) {
                p[i] = Float.parseFloat(nums[i]);
            }
            drag(v, p);
            return;
        }
        throw new IllegalArgumentException("unknown command: " + cmd);
    }

    private static String arg(String[] w, int i) {
        if (w.length <= i) {
            throw new IllegalArgumentException("missing argument");
        }
        return w[i];
    }

    private void back() {
        PopupWindow popup = shownPopup();
        if (popup != null) {
            popup.dismiss();
            return;
        }
        List<Dialog> dialogs = shownDialogs();
        if (!dialogs.isEmpty()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
            return;
        }
        top().activity.onBackPressed();
    }

    private void item(AdapterView<?> list, int position) {
        Adapter adapter = list.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            throw new IndexOutOfBoundsException("row " + position + " of " + (adapter == null ? 0 : adapter.getCount()));
        }
        if (list instanceof AbsSpinner) {
            list.setSelection(position);
            return;
        }
        if (adapter instanceof ListAdapter && !((ListAdapter) adapter).isEnabled(position)) {
            throw new IllegalStateException("row " + position + " is not clickable");
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            row = adapter.getView(position, null, list);
        }
        list.performItemClick(row, position, adapter.getItemId(position));
    }

    /** Touch down at the first point, move through the others, lift at the last, a frame apart. */
    private void drag(View v, float[] p) {
        long down = SystemClock.uptimeMillis();
        send(v, down, MotionEvent.ACTION_DOWN, p[0], p[1]);
        for (int i = 2; i < p.length; i += 2) {
            mainLooper().idleFor(Duration.ofMillis(FRAME_MILLIS));
            send(v, down, MotionEvent.ACTION_MOVE, p[i], p[i + 1]);
        }
        mainLooper().idleFor(Duration.ofMillis(FRAME_MILLIS));
        send(v, down, MotionEvent.ACTION_UP, p[p.length - 2], p[p.length - 1]);
        // the finger is off: let scrolls and page flings finish
        mainLooper().idleFor(Duration.ofMillis(1000));
    }

    private static void send(View v, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    // ---- finding views ----

    /** The shown view with that id, topmost window first: popup, dialogs, then the activity. */
    private View touchable(String name) {
        int id = idOf(name);
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shownPopup();
        if (popup != null) {
            roots.add(popup.getContentView().getRootView());
        }
        List<Dialog> dialogs = shownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        roots.add(top().activity.getWindow().getDecorView());
        View hidden = null;
        for (View root : roots) {
            List<View> found = new ArrayList<>();
            collect(root, id, found);
            for (View v : found) {
                if (v.isShown()) {
                    if (!v.isEnabled()) {
                        throw new IllegalStateException(name + " is disabled");
                    }
                    return v;
                }
                hidden = v;
            }
        }
        throw new IllegalStateException(name + (hidden == null ? " is not on the screen" : " is not shown"));
    }

    private int idOf(String name) {
        int id = name.startsWith("android:")
                ? app.getResources().getIdentifier(name.substring(8), "id", "android")
                : app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) {
            throw new IllegalArgumentException("no id " + name);
        }
        return id;
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (!offScreenPage(g, g.getChildAt(i))) {
                    collect(g.getChildAt(i), id, found);
                }
            }
        }
    }

    /** A ViewPager's page that is not the one on the screen. */
    private static boolean offScreenPage(ViewGroup g, View c) {
        return g instanceof ViewPager && g.getWidth() > 0
                && (c.getRight() <= g.getScrollX() || c.getLeft() >= g.getScrollX() + g.getWidth());
    }

    private List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && !shown.contains(d)) {
                shown.add(d);
            }
        }
        return shown;
    }

    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && popup.getContentView() != null ? popup : null;
    }

    private Entry top() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("no activity is showing");
        }
        return stack.get(stack.size() - 1);
    }

    // ---- settling and following the activity stack ----

    private static ShadowLooper mainLooper() {
        return shadowOf(Looper.getMainLooper());
    }

    /** Waits for the app's network calls to end and runs the main thread, until both are quiet. */
    private void settle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + SETTLE_MILLIS;
        Dispatcher dispatcher = HttpClientManager.getInstance().getClient().getDispatcher();
        while (true) {
            boolean busy = false;
            while (dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() > 0
                    && System.currentTimeMillis() < deadline) {
                busy = true;
                Thread.sleep(10);
            }
            if (!mainLooper().isIdle()) {
                busy = true;
                mainLooper().idle();
            }
            if (!busy || System.currentTimeMillis() >= deadline) {
                return;
            }
        }
    }

    /** Builds started services and activities, drops finished ones, until nothing changes. */
    private void follow() throws Exception {
        for (int round = 0; round < 100; round++) {
            settle();
            boolean changed = false;
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                startService(service);
                changed = true;
            }
            ShadowActivity.IntentForResult next = shadowOf(app).getNextStartedActivityForResult();
            if (next != null) {
                launch(next.intent, next.requestCode);
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).activity;
                if (a.isFinishing() || a.isDestroyed()) {
                    close(i, true);
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
        }
    }

    private void startService(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveService(intent, 0);
            if (ri == null) {
                out.println("-- no service for " + intent);
                return;
            }
            cn = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
        }
        ServiceController<? extends Service> s = services.get(cn.getClassName());
        if (s == null) {
            Class<? extends Service> cls = Class.forName(cn.getClassName()).asSubclass(Service.class);
            s = Robolectric.buildService(cls, intent).create();
            services.put(cn.getClassName(), s);
        } else {
            s.withIntent(intent);
        }
        // Each start reaches onStartCommand with flags 0 and the next startId. The
        // ServiceController stays in the map until restart, even after the service stops itself,
        // so a later start reuses the same instance without a new onCreate. Android would instead
        // destroy a stopped service and create it again on the next start.
        s.startCommand(0, ++startId);
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo ri = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (ri != null) {
                cn = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
        }
        // An intent that resolves to no activity, or to one in another package, is only logged.
        // The stack stays as it is and nothing is paused. On Android, another app's activity would
        // come to the front and the current one would be paused and stopped.
        if (cn == null || !cn.getPackageName().equals(pkg)) {
            out.println("-- left the app: " + intent);
            return;
        }
        Class<? extends Activity> cls = Class.forName(cn.getClassName()).asSubclass(Activity.class);
        // Only the intent's flags shape the stack. The manifest's launchMode and taskAffinity are
        // not read, and NEW_TASK on its own pushes onto the one shared stack. Android honours
        // launchMode from the manifest and keeps separate tasks apart.
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) {
                close(stack.size() - 1, false);
            }
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int at = -1;
            for (int i = stack.size() - 1; i >= 0 && at < 0; i--) {
                if (stack.get(i).activity.getClass() == cls) {
                    at = i;
                }
            }
            if (at >= 0) {
                while (stack.size() > at + 1) {
                    close(stack.size() - 1, false);
                }
                if ((flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    Entry e = top();
                    e.controller.newIntent(intent);
                    if (e.stopped) {
                        e.controller.restart();
                        e.stopped = false;
                    }
                    if (!e.resumed) {
                        e.controller.resume().topActivityResumed(true);
                        e.resumed = true;
                    }
                    return;
                }
                close(at, false);
            }
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null && below.resumed) {
            below.controller.pause();
            below.resumed = false;
        }
        Intent start = new Intent(intent).setComponent(cn);
        stack.add(new Entry(Robolectric.buildActivity(cls, start).setup(), intent, requestCode));
        if (below != null && !below.stopped) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Takes the activity at i off the stack; when it was on top and reveal, the one below shows again. */
    private void close(int i, boolean reveal) {
        Entry e = stack.remove(i);
        if (e.resumed && !e.activity.isDestroyed()) {
            e.controller.pause();
        }
        e.resumed = false;
        if (reveal && i == stack.size() && !stack.isEmpty()) {
            Entry below = top();
            if (e.requestCode >= 0) {
                ShadowActivity child = shadowOf(e.activity);
                shadowOf(below.activity).receiveResult(e.intent, child.getResultCode(), child.getResultIntent());
            }
            if (below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            if (!below.resumed) {
                below.controller.resume().topActivityResumed(true);
                below.resumed = true;
            }
        }
        if (!e.activity.isDestroyed()) {
            if (!e.stopped) {
                e.controller.stop();
            }
            e.controller.destroy();
        }
    }

    // ---- printing the screen ----

    private void printScreen() {
        if (stack.isEmpty()) {
            out.println("== (no activity)");
            out.flush();
            return;
        }
        Activity activity = top().activity;
        out.println("== " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor);
        List<Dialog> dialogs = shownDialogs();
        for (Dialog d : dialogs) {
            out.println("-- dialog");
            print(d.getWindow().getDecorView());
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            out.println("-- popup");
            print(popup.getContentView());
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            lastToast = toast;
            out.println("-- toast \"" + oneLine(ShadowToast.getTextOfLatestToast()) + "\"");
        }
        out.flush();
        try {
            saveScreen(decor, dialogs, popup);
        } catch (Throwable e) {
            out.println("!! screen.png: " + e);
        }
    }

    private void print(View v) {
        if (!v.isShown()) {
            return;
        }
        String name = idName(v);
        if (name != null) {
            out.println(name + " " + typeName(v) + " " + describe(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                if (!offScreenPage(g, c)) {
                    print(c);
                }
            }
        }
    }

    /** The id's name; framework ids (android:...) only on views that show text. */
    private String idName(View v) {
        int id = v.getId();
        if (id == View.NO_ID) {
            return null;
        }
        Resources res = v.getResources();
        try {
            String owner = res.getResourcePackageName(id);
            String entry = res.getResourceEntryName(id);
            if (owner.equals("android")) {
                return v instanceof TextView ? "android:" + entry : null;
            }
            return entry;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static String typeName(View v) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) {
            c = c.getSuperclass();
        }
        return c.getSimpleName();
    }

    private static String describe(View v) {
        if (v instanceof AdapterView) {
            Adapter a = ((AdapterView<?>) v).getAdapter();
            return "[" + (a == null ? 0 : a.getCount()) + " rows]";
        }
        if (v instanceof ViewPager) {
            ViewPager p = (ViewPager) v;
            int count = p.getAdapter() == null ? 0 : p.getAdapter().getCount();
            return "[page " + p.getCurrentItem() + " of " + count + "]";
        }
        String text = "";
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            text = t == null ? "" : oneLine(t.toString());
        }
        String s = "\"" + text + "\"";
        if (v instanceof CompoundButton) {
            s += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
        }
        return s;
    }

    private static String oneLine(String s) {
        return s == null ? "" : s.replace("\n", "\\n");
    }

    /** Draws the activity's window, then any dialog or popup over it where its window sits. */
    private void saveScreen(View decor, List<Dialog> dialogs, PopupWindow popup) throws Exception {
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        layOut(decor, dm.widthPixels, dm.heightPixels);
        int w = decor.getWidth();
        int h = decor.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog d : dialogs) {
            drawWindow(canvas, d.getWindow().getDecorView(), d.getWindow().getAttributes(), w, h);
        }
        if (popup != null) {
            View root = popup.getContentView().getRootView();
            LayoutParams lp = root.getLayoutParams();
            drawWindow(canvas, root, lp instanceof WindowManager.LayoutParams
                    ? (WindowManager.LayoutParams) lp : new WindowManager.LayoutParams(), w, h);
        }
        File file = new File("target/screen.png");
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        bitmap.recycle();
    }

    private static void drawWindow(Canvas canvas, View root, WindowManager.LayoutParams lp, int w, int h) {
        if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
            canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
        }
        int rw = lp.width == LayoutParams.MATCH_PARENT ? w : lp.width == LayoutParams.WRAP_CONTENT ? -1 : lp.width;
        int rh = lp.height == LayoutParams.MATCH_PARENT ? h : lp.height == LayoutParams.WRAP_CONTENT ? -1 : lp.height;
        layOut(root, rw, rh);
        Rect where = new Rect();
        Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity,
                root.getWidth(), root.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, where);
        canvas.save();
        canvas.translate(where.left, where.top);
        root.draw(canvas);
        canvas.restore();
    }

    /** Measures and lays out a window root that has no size yet (-1: as large as it wants). */
    private static void layOut(View root, int w, int h) {
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            return;
        }
        DisplayMetrics dm = root.getResources().getDisplayMetrics();
        root.measure(w < 0 ? View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                h < 0 ? View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.AT_MOST)
                        : View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }
}
