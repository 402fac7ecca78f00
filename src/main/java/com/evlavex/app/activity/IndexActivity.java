/*
 * Home screen with a tab RadioGroup, a two-image banner and a summary of asset, total profit and
 * floating profit. Each onResume sets the account type to "3" and calls loadAccountAmounts. That
 * method sends two requests and leaves the summary to AccountDataTask, coordinated through a
 * two-permit semaphore. onResume then re-checks the tab kept in the static selectedTab. Choosing
 * the account tab without a restored user leads to login and puts the previous tab back; the
 * checkEnabled flag makes the handler ignore that programmatic check. A push receiver lives from
 * onCreate to onDestroy, and exiting takes two back presses within three seconds.
 */
package com.evlavex.app.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.SPUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.evlavex.app.Adatper.MenuBottomAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.AccountPageActivity;
import com.evlavex.app.activity.imp.IMP_MyListActivity;
import com.evlavex.app.activity.login.LoginActivity;
import com.evlavex.app.activity.ism.ISM_MyActivity;
import com.evlavex.app.activity.ism.ISM_Stragety_ListActivity;
import com.evlavex.app.activity.virtual.Virtual_investActivity;
import com.evlavex.app.api.AssetIndexOrder;
import com.evlavex.app.api.imp.UserImpCollectRequest;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IMPAccountInfoBean;
import com.evlavex.app.bean.ismbean.Ism_UserAssetIndexInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Semaphore;

public class IndexActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final Object TAG = "IndexActivity";
    /**
     * Static, so other classes can read it. It is true from onResume until onPause.
     */
    public static boolean isForeground = false;
    private JPushMessageReceiver messageReceiver;
    public String pushMessage;
    /**
     * Static tab index (0 home, 1 strategy, 2 account, 3 more) that outlives this instance.
     * onResume checks the matching button.
     */
    public static int selectedTab = 0;

    private View tabBar;
    private RadioGroup tabGroup;
    private int checkedId = R.id.index_rb_home;
    /**
     * Last tab the handler accepted; it is put back when the account tab is refused for want of a
     * user.
     */
    private int requestedId = checkedId;

    /**
     * Held false while onCheckedChanged calls tabGroup.check itself, so the callback that call
     * fires is ignored.
     */
    private boolean checkEnabled = true;

    /**
     * Both permits free means no load is running: a load takes both, each of its two callbacks
     * returns one, and AccountDataTask waits for them and then gives both back.
     */
    Semaphore loadSemaphore = new Semaphore(2);
    /** Strategy totals (getUserAssetIndexInfo). */
    double capacityTotalAsset;
    double capacityEndProfit;
    double ismOperateProfit;
    /** Plan totals (userImpCollect.do). */
    double capacityHoldingAmount;
    double capacityIncome;
    double impProfitLoss;
    /** Formatted sums, filled by AccountDataTask. */
    String assetText = "--";
    String totalProfitText = "--";
    String floatProfitText = "--";
    /** Checked hides the amounts; the choice is kept in SPUtils "isSecret". */
    CheckBox ckbAssetVisible;
    private TextView assetView;
    private TextView totalProfitView;
    private TextView floatProfitView;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterReceiver in onDestroy.
        registerMessageReceiver();
        showPushMessage();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Reads the push title and alert from the launch intent; both must
     * be non-empty to show a toast.
     */
    private void showPushMessage() {
        // 极光推送信息
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
                String message = bundle.getString(JPushInterface.EXTRA_ALERT);
                // If either part is empty, pushMessage is cleared to null and no toast is shown.
                if (S.isEmpty(title) || S.isEmpty(message)) {
                    pushMessage = null;
                } else {
                    pushMessage = title + " : " + message;
                    L.i(this, "极光推送信息:" + pushMessage);
                    T.showShort(activityContext, pushMessage);
                }
            }
        }

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    @Override
    public void initData() {
        initHomeViews();
        tabBar = findViewById(R.id.index_rg);
        // View.findViewById also matches the view it is called on, so this is the same view as
        // tabBar.
        tabGroup = (RadioGroup) tabBar.findViewById(R.id.index_rg);
        tabGroup.setOnCheckedChangeListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;

        ViewGroup.LayoutParams params = tabBar.getLayoutParams();
        tabBar.setLayoutParams(params);
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Reads only the topmost running task; the list is empty when no task is reported.
        List<RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);

        String packageName = runningTaskInfos.isEmpty() ? null : runningTaskInfos.get(0).topActivity.getPackageName();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.index_tv_my_strategies:
                jumpTo(ISM_MyActivity.class);
                break;
            case R.id.index_tv_my_plans:
                jumpTo(IMP_MyListActivity.class);
                break;
            case R.id.index_tv_trial:
                jumpTo(Virtual_investActivity.class);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        if (checkEnabled) {
            // Only the account tab needs a restored user; every other tab passes this test.
            if (UserManager.restoreUser(activityContext) || checkedId != R.id.index_rb_account) {
                requestedId = checkedId;
                // RadioGroup.check also reports the button it unchecks: only a checked tab opens.
                boolean checked = ((CompoundButton) group.findViewById(checkedId)).isChecked();
                // Home and more only update requestedId; strategy and account open their screens.
                if (checked && checkedId == R.id.index_rb_account) {
                    jumpTo(AccountPageActivity.class);
                } else if (checked && checkedId == R.id.index_rb_strategy) {
                    jumpTo(ISM_Stragety_ListActivity.class);
                }
            } else {
                // Example: home is checked (requestedId home) and the account tab is tapped with
                // no user. check(home) re-enters this method but is ignored, selectedTab becomes
                // 0, the flag is restored and LoginActivity opens.
                checkEnabled = false;
                tabGroup.check(requestedId);
                this.checkedId = requestedId;
                // Mapping to selectedTab lets onResume re-check the same tab after returning from
                // login.
                switch (requestedId) {
                    case R.id.index_rb_home:
                        selectedTab = 0;
                        break;
                    case R.id.index_rb_strategy:
                        selectedTab = 1;
                        break;
                    case R.id.index_rb_account:
                        selectedTab = 2;
                        break;
                    case R.id.index_rb_more:
                        selectedTab = 3;
                        break;
                }
                checkEnabled = true;
                jumpTo(LoginActivity.class);
            }
        }
    }

    /**
     * -1 means no first press is waiting.
     */
    long lastBackPressTime = -1;
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs 3000 ms after a press, so a later press again counts as the first.
            lastBackPressTime = -1;
        }

        ;
    };


    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    public void handleBackPress() {

        // First press: toast and record the time. Second press within 3000 ms: save usage figures
        // and exit. Example: presses at 0 and 1200 ms exit; a second press at 3100 ms, before the
        // reset runs, just restarts the window.
        if (lastBackPressTime <= 0) {
            T.showShort(activityContext, "再点就退!");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime < 3000) {
                SharedPreferences sp = getSharedPreferences("foreground", Context.MODE_PRIVATE);
                long time = sp.getLong("activeTime", 0);
                // Adds the time since getStartTime() to the stored total: a stored 60000 plus
                // 10000 elapsed saves 70000.
                sp.edit().putLong("activeTime", time + System.currentTimeMillis() - getStartTime()).commit();
                // Each put is committed on its own, synchronously.
                sp.edit().putInt("weekTime", Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) - 1).commit();
                sp.edit().putLong("stop", System.currentTimeMillis()).commit();

                // Finishes this activity and then calls ActivityStack.exitApp. The return skips
                // posting another reset.
                super.onBackPressed();
                ActivityStack.getInstance().exitApp(getApplicationContext());
                return;
            }
            lastBackPressTime = System.currentTimeMillis();
        }
        // Reached on a first press and on a late second press.
        exitHandler.sendMessageDelayed(Message.obtain(), 3000);
    }

    @Override
    public void initView() {
        setTitleVisible(false);
        // These three shortcuts use this activity as listener; widgetClick switches on their ids.
        findViewById(R.id.index_tv_my_strategies).setOnClickListener(this);
        findViewById(R.id.index_tv_my_plans).setOnClickListener(this);
        findViewById(R.id.index_tv_trial).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // The trial screens switch the account type to "1"; the home is the real account's ("3").
        app.setAccountType("3");
        // Runs on every resume; it is skipped while an earlier load still holds permits.
        loadAccountAmounts();
        // A check that changes the selection goes through onCheckedChanged with its usual rules.
        switch (selectedTab) {
            case 0:
                tabGroup.check(R.id.index_rb_home);
                break;
            case 1:
                tabGroup.check(R.id.index_rb_strategy);
                break;
            case 2:
                tabGroup.check(R.id.index_rb_account);
                break;
            case 3:
                tabGroup.check(R.id.index_rb_more);
                break;
        }
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Umeng SSO handler registered for this request code, if one
        // exists.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Looks up the home's banner pager and asset summary; the checkbox starts from the saved
     * "isSecret" choice (hidden when never set) and saves each change.
     */
    private void initHomeViews() {
        ViewPager bannerPager = (ViewPager) findViewById(R.id.index_vp_banner);
        bannerPager.setAdapter(new MenuBottomAdapter(this,
                new int[]{R.mipmap.index_banner_1, R.mipmap.index_banner_2}));
        assetView = (TextView) findViewById(R.id.index_tv_asset);
        totalProfitView = (TextView) findViewById(R.id.index_tv_total_profit);
        floatProfitView = (TextView) findViewById(R.id.index_tv_float_profit);
        ckbAssetVisible = (CheckBox) findViewById(R.id.index_ckb_asset);
        // Defaults to true, so amounts stay hidden until the user chooses otherwise.
        boolean isSecret = SPUtils.getBoolean(activityContext, "isSecret", true);
        ckbAssetVisible.setChecked(isSecret);
        // setChecked ran before the listener was attached, so the masking is applied here
        // directly.
        applySecretMode(isSecret);
        ckbAssetVisible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.saveBoolean(activityContext, "isSecret", isChecked);
                applySecretMode(isChecked);
            }
        });
    }

    /**
     * Shows the three summary amounts, or "****" for each while secret.
     */
    public void applySecretMode(boolean secret) {
        // Each text stays "--" until AccountDataTask fills it.
        assetView.setText(secret ? "****" : assetText);
        totalProfitView.setText(secret ? "****" : totalProfitText);
        floatProfitView.setText(secret ? "****" : floatProfitText);
    }

    /**
     * Sends the strategy and plan total requests and lets AccountDataTask fill the summary once
     * both have answered. Skipped without a user, or while an earlier load still holds the permits.
     */
    void loadAccountAmounts() {
        // The user check comes first, so no permits are taken without a user. tryAcquire(2) never
        // blocks and fails if any permit is still held.
        if (!UserManager.restoreUser(this) || !loadSemaphore.tryAcquire(2)) {
            return;
        }
        String userId = UserManager.getInstance().user.getUserId();
        new RequestExecutor().withParams(new AssetIndexOrder(userId))
                .execute(new ResultCallback<Ism_UserAssetIndexInfoBean>(this, false) {
                    @Override
                    public void onError(Request request, Exception e) {
                        showLoadError(e);
                        // Each callback, error or success, returns exactly one permit, so both
                        // permits come back whatever the outcome.
                        loadSemaphore.release();
                    }

                    @Override
                    public void onSuccess(Ism_UserAssetIndexInfoBean result, String msg) {
                        // A null result leaves the earlier totals as they were but still returns
                        // the permit.
                        if (result != null) {
                            capacityTotalAsset = result.getTotalAsset();
                            capacityEndProfit = result.getEndProfit();
                            ismOperateProfit = result.getOperateProfit();
                        }
                        loadSemaphore.release();
                    }
                });
        // Sends the account type that onResume has just set to "3".
        new RequestExecutor().withParams(new UserImpCollectRequest(userId, MyApplication.getInstance().getAccountType()))
                .execute(new ResultCallback<IMPAccountInfoBean>(this, false) {
                    @Override
                    public void onError(Request request, Exception e) {
                        showLoadError(e);
                        loadSemaphore.release();
                    }

                    @Override
                    public void onSuccess(IMPAccountInfoBean result, String msg) {
                        if (result != null) {
                            capacityHoldingAmount = result.getTotalHoldingAmount();
                            capacityIncome = result.getTotalIncome();
                            impProfitLoss = result.getTotalprofitLoss();
                        }
                        loadSemaphore.release();
                    }
                });
        // Started at once after the requests; the waiting happens in AccountDataTask, and this
        // method never waits on the semaphore itself.
        new AccountDataTask(this).execute();
    }

    private void showLoadError(Exception e) {
        // API errors show their own message; any other exception shows a generic network text.
        if (e instanceof ApiException) {
            T.showShort(activityContext, e.getMessage());
        } else {
            T.showShort(activityContext, "网络异常");
        }
    }

    /**
     * 注册推送消息接收器
     */
    public void registerMessageReceiver() {
        messageReceiver = new JPushMessageReceiver(this);
        IntentFilter filter = new IntentFilter();
        // The receiver only hears this one action string and is registered at runtime.
        filter.setPriority(1000);
        filter.addAction("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
        registerReceiver(messageReceiver, filter);
    }

}
