/*
 * Base class for the app's screens that sets up each one in a fixed order in onCreate: the window
 * without a title, the layout from getLayoutId, registration on ActivityStack, the title bar sized
 * to one eighth of the screen width, then the subclass hooks initView and initData. It also
 * enforces a gesture lock. When the screen turns off or the whole app leaves the foreground, the
 * time is stored as "stop" in the "foreground" preferences. On a later resume or screen unlock, if
 * more than 30 minutes have passed, ConfirmLockActivity is started. The static lockChecked flag,
 * shared by every screen, limits the resume check to once per foreground period.
 */
package com.evlavex.app.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.calrafen.wxn.commontools.L;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.login.ConfirmLockActivity;
import com.evlavex.app.activity.login.LoginActivity;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.utils.ScreenListener;
import com.evlavex.app.utils.ScreenObserver;
import com.evlavex.app.view.LockPatternView;
import com.evlavex.app.view.PatternCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class BaseActivity extends InstrumentedActivity implements View.OnClickListener {
    private ScreenObserver screenObserver;
    /**
     * 上下文对象
     */
    public Context activityContext;
    /**
     * 生命周期的标志
     */
    public int lifeState;
    /* *
     * application对象
     */
    public MyApplication app;
    /*
       *是否全屏的标志
       */
    private boolean fullScreen = false;
    /*
      *是否显示标题栏的标志
      */
    private boolean showTitle = true;
    /* *
     * 保存启动时间
     */
    private long startTime;
    /**
     * 标题栏
     */
    protected View titleBar;
    /**
     * 标题栏中间TextView
     */
    public TextView titleText;
    /**
     * 右上角的文字
     */
    public TextView rightText;
    /**
     * 左上角的文字TextView
     */
    protected TextView leftText;
    /**
     * 靠左的虚文字
     */
    protected TextView virtualText;
    /**
     * 两边的小圆点的TextView
     */
    public TextView leftNumText, rightNumText;
    /**
     * 标题的图片
     */
    protected ImageView titleImage;
    /**
     * 标题区域的高度
     */
    protected int titleHeight;
    /**
     * 屏幕高度
     */
    protected int screenHeight;
    /**
     * 内容区域的高度
     */
    protected int contentHeight;
    protected List<Integer> indexes = new ArrayList<>();
    private ConfirmDialog hintHelper;//提醒对话框
    /**
     * Opened in onCreate on the "foreground" preferences file, which holds "stop", "isHinted",
     * "random1" and "random2".
     */
    SharedPreferences prefs;

    // 消息0：弹出提醒
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 shows the reminder dialog on the main thread; other codes are ignored.
            switch (msg.what) {
                case 0:
                    showHint();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Replaces the tags FrameLayout, LinearLayout and RelativeLayout with their auto-scaling
     * counterparts. Names must match exactly, so fully qualified tags and every other view fall
     * through to the default inflater.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }

        if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view == null) {
            return super.onCreateView(name, context, attrs);
        }
        return view;
    }

    public void setFullScreen(boolean full) {
        if (full) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * GONE also frees the bar's space in the layout. Needs initTitleBar to have run first, or
     * titleBar is still null.
     */
    public void setTitleVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);

        }

    }

    // 弹出提醒
    private void showHint() {
        // Gives the dialog the current top screen as its context and saves that the reminder has
        // been shown. DAY_OF_WEEK runs from 1 (Sunday) to 7, so week runs 0 to 6; on a Tuesday, 3
        // - 1 = 2. Any stored random slot equal to today is reset to 0.
        if (hintHelper != null) {
            hintHelper.setContext(ActivityStack.getInstance().currentActivity());
            prefs.edit().putBoolean("isHinted", true).commit();
            hintHelper.show();
            int random1 = prefs.getInt("random1", 0);
            int random2 = prefs.getInt("random2", 0);
            int week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
            if (week == random1) {
                prefs.edit().putInt("random1", 0).commit();
            }
            if (week == random2) {
                prefs.edit().putInt("random2", 0).commit();
            }
        }

    }


    /**
     * 初始化标题
     */
    private void initTitleBar() {
        // The layout must contain a view with id title, or the lookups on titleBar throw. The two
        // number badges are searched in the whole window, not just inside the bar.
        titleBar = findViewById(R.id.title);
        titleText = (TextView) titleBar.findViewById(R.id.title_title);
        rightText = (TextView) titleBar.findViewById(R.id.title_right);
        leftText = (TextView) titleBar.findViewById(R.id.title_left);
        titleImage = (ImageView) titleBar.findViewById(R.id.title_img);
        virtualText = (TextView) titleBar.findViewById(R.id.title_virtual);
        leftNumText = (TextView) findViewById(R.id.title_left_num);
        rightNumText = (TextView) findViewById(R.id.title_right_num);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        screenHeight = dm.heightPixels;
        L.i("display", "width" + width + "Height；" + screenHeight);
        ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives a 135-pixel title bar, and a 1920-pixel height
        // leaves contentHeight = 1920 - 135 = 1785.
        lp.height = width / 8;
        titleHeight = lp.height;
        titleBar.setLayoutParams(lp);
        contentHeight = screenHeight - titleHeight;
    }

    /**
     * Subclasses return false to skip the portrait lock and let the screen rotate.
     */
    protected boolean needPortrait() {
        return true;
    }

    /**
     * Called near the end of onCreate, after the title bar is ready and before initData.
     */
    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 所有的点击事件设置到此
     *
     * @param v 控件
     */
    public abstract void widgetClick(View v);

    /**
     * Steps run in order: requestWindowFeature must come before setContentView, and the push comes
     * before initView, so during initialisation currentActivity() returns this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        L.i(this, "---------onCreat ");

        activityContext = this;
        prefs = getSharedPreferences("foreground", Context.MODE_PRIVATE);
        startTime = System.currentTimeMillis();
        MyApplication.activityCount++;
        screenObserver = new ScreenObserver(this);
        screenObserver.registerListener(new ScreenListener() {
            @Override
            public void onUserPresent() {
                long stop = prefs.getLong("stop", 0);
                long now = System.currentTimeMillis();
                // Only a forward gap of over 30 minutes (1,800,000 ms) since the last screen-off
                // triggers the lock; a clock set back makes now <= stop and skips it. Every open
                // activity hears the unlock, so only the top one starts the lock screen.
                if (ActivityStack.getInstance().currentActivity() == BaseActivity.this
                        && now > stop && now - stop > 30 * 60 * 1000) {
                    checkGestureLock();
                }
            }

            @Override
            public void onScreenOff() {
                // Recording the time at screen-off lets the unlock handler measure how long the
                // device was off.
                prefs.edit().putLong("stop", System.currentTimeMillis()).commit();
            }
        });
        if (needPortrait()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        int res = getLayoutId();
        View.inflate(this, res, null);
        setContentView(res);
        setFullScreen(fullScreen);
        // Pushing here, before initView and initData, makes this screen the stack's top while they
        // run.
        ActivityStack.getInstance().push(this);
        app = (MyApplication) getApplication();
        // Must run before setTitleVisible, which uses the titleBar field that initTitleBar fills.
        initTitleBar();
        setTitleVisible(showTitle);
        initView();
        initData();

    }

    public abstract int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        L.i(this, "---------onStart ");
    }

    /**
     * Static, so it is shared by every screen. Once set, later resumes skip the lock check until
     * onStop clears it when the app goes to the background.
     */
    private static boolean lockChecked = false;

    @Override
    protected void onResume() {
        super.onResume();
        lifeState = 0;

        // The splash screen, matched by simple class name, never runs the check.
        if (!lockChecked && !"SplashActivity".equals(getClass().getSimpleName())) {
            long stop = prefs.getLong("stop", 0);
            // 第一次提示
            if (stop != 0) {

                BaseActivity current = ActivityStack.getInstance().currentActivity();
                String topName = current.getClass().getName();
                String lockName = ConfirmLockActivity.class.getName();
                // While the lock screen itself is on top, lockChecked stays false, so a later
                // resume still runs the check.
                if (!topName.equals(lockName)) {
                    lockChecked = true;
                    long now = System.currentTimeMillis();
                    // The gap must be positive and above 1,800,000 ms. For example, leaving at
                    // 10:00 and returning at 10:31 gives 1,860,000 ms, which triggers the lock.
                    if (now > stop && now - stop > 30 * 60 * 1000) {
                        checkGestureLock();
                    }
                }
            } else {
                lockChecked = true;
                checkGestureLock();
            }
        }
    }

    /**
     * 检查手势密码
     */
    private void checkGestureLock() {

        // The lock screen opens only when the "is_On" flag is set, the stored key parses to at
        // least one cell, and the lock screen is not already the top screen.
        boolean flag = LockPrefs.getFlag(getApplicationContext(), "is_On", false);
        List<PatternCell> cells = LockPatternView.parsePattern(LockPrefs.getLockKey(activityContext));

        if (flag && cells != null && cells.size() > 0
                && !ActivityStack.getInstance().currentActivity().getClass().equals(ConfirmLockActivity.class)) {
            Intent it = new Intent();
            // These extras tell ConfirmLockActivity which screen type started it and which lock to
            // confirm.
            it.putExtra("comFrom", "baseactivity");
            it.putExtra("ConfirmLock", "GestureLock");
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            it.setClass(activityContext, ConfirmLockActivity.class);
            activityContext.startActivity(it);
        }

    }

    public long getStartTime() {
        return startTime;
    }


    @Override
    public void onStop() {
        super.onStop();
        lifeState = 1;

        // Moving between the app's own screens keeps the app in the foreground, so only a real
        // switch to the background records the time and re-arms the resume check.
        if (!isAppInForeground()) {
            prefs.edit().putLong("stop", System.currentTimeMillis()).commit();
            lockChecked = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        lifeState = 2;
        L.i(this, "---------onPause ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.i(this, "---------onRestart ");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifeState = 3;
        L.i(this, "---------onDestroy ");
        // Unregistering stops this destroyed screen from receiving further screen events. Removal
        // from the stack keeps currentActivity() from returning it.
        screenObserver.unregister();
        ActivityStack.getInstance().finishActivity(this);

    }

    /**
     * 寻找具有view
     *
     * @param id id
     */
    public <T> T findView(int id) {
        // The cast is unchecked, so choosing the wrong type for T throws ClassCastException at the
        // caller's assignment, not here.
        return (T) findViewById(id);
    }


    /**
     * Only LoginActivity receives the isLogin extra; every other target gets a plain intent.
     */
    public void jumpTo(Class<?> cls) {
        Intent intent = new Intent();
        if (cls.getName().equals(LoginActivity.class.getName())) {
            intent.putExtra("isLogin", true);
        }
        intent.setClass(this, cls);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    public void jumpWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);// 名称，值
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Starts the target first and then finishes this screen, so it leaves the stack through
     * onDestroy.
     */
    public void jumpAndFinish(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);// 名称，值
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

    }

    public void jumpAndFinishNoBundle(Class<?> cls) {
        Intent intent = new Intent();
        if (cls.getName().equals(LoginActivity.class.getName())) {
            intent.putExtra("isLogin", true);
        }
        intent.setClass(this, cls);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void finish() {
        super.finish();
    }


    /**
     * 判断app是否在前面运行
     *
     * @return true if the app is in foreground ,false if the app is in background
     */
    public boolean isAppInForeground() {
        // Matches a process whose name equals the package name and whose importance is foreground.
        // A null process list counts as background.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String myPackage = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(myPackage) && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
