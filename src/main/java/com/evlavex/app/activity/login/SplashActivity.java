/*
 * Splash screen that waits about three seconds and then routes the user. On first launch it goes
 * to the guide. Otherwise it opens the main index when a saved user is restored, or the login
 * entry screen when none is. Routing runs through StartHandler messages, and the static
 * updateChecked flag lets checkUpdate hold them back while an update dialog or forced download is
 * in progress. enterApp acts at most once per instance, whichever path reaches it first.
 */
package com.evlavex.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.calrafen.wxn.commontools.FileCache;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.SPUtils;
import com.calrafen.wxn.commontools.T;
import com.umeng.analytics.AnalyticsConfig;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.UpdateBean;
import com.evlavex.app.service.UpdateService;
import com.evlavex.app.utils.AppContext;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DownloadProgressDialog;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.activity.GuideActivity;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.utils.ApkInstaller;
import com.evlavex.app.utils.DownloadListener;

/**
 * Description: 启动页
 */
public class SplashActivity extends BaseActivity {
    private static final Object TAG = "SplashActivity";
    private boolean hasNavigated = false;
    private boolean isLaunchPending = false;
    private boolean isLoggedIn = false;
    private Intent intent;
    /**
     * Set to false on every launch. checkUpdate sets it to true once a newer version is found, and
     * then messages 4 and 5 skip navigation so the update path decides what happens next.
     */
    public static boolean updateChecked = true;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.context = this;
        updateChecked = false;
        AnalyticsConfig.enableEncrypt(true);
        // A missing "is_first" value counts as a first launch.
        boolean isFirst = SPUtils.getBoolean(activityContext, "is_first", true);
        Message message = Message.obtain();
        // First launch clears the file cache and opens GuideActivity after 3000 ms, without
        // restoring the user or starting the update service.
        if (isFirst) {
            new FileCache(this).clear();
            message.what = 3;
            handler.sendMessageDelayed(message, 3000);
        } else {
            isLoggedIn = UserManager.restoreUser(this);
            if (isLoggedIn) {
                // StartHandler treats codes 4 and 5 the same way; enterApp reads isLoggedIn itself
                // to choose the screen.
                message.what = 5;
            } else {
                message.what = 4;
            }

            handler.sendMessageDelayed(message, 3000);
            // startTime anchors the minimum 3000 ms display that scheduleEnter keeps.
            startTime = System.currentTimeMillis();
            intent = new Intent();
            intent.setClass(this, UpdateService.class);
            startService(intent);
        }
        String registrationID = JPushInterface.getRegistrationID(this);
        if (UserManager.restoreUser(this) && !S.isEmpty(UserManager.getInstance().user.getRegistId()) && !S.isEmpty(registrationID)) {
        }
    }

    private Handler handler = new StartHandler(this);

    void enterApp() {
        // hasNavigated makes the later of the timed message and the update path do nothing.
        if (hasNavigated)
            return;
        hasNavigated = true;
        if (isLoggedIn) {
            jumpAndFinishNoBundle(IndexActivity.class);
        } else {
            jumpAndFinishNoBundle(LoginIndexActvitiy.class);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override public void initView() {
        titleBar.setVisibility(View.GONE);
    }

    @Override public void initData() {

    }

    @Override public void widgetClick(View v) {

    }

    private UpdateBean updateBean;

    /**
     * Version strings become numbers through S.getVersionNum, and a server value of 0 is treated
     * as no version information. A newer server version with auto-update "01" forces a download;
     * any other newer version asks through a dialog, and both set updateChecked. When no update is
     * needed and updateChecked is still false, entry is scheduled.
     */
    public void checkUpdate(UpdateBean update) {
        updateBean = update;
        int myVersion = S.getVersionNum(((MyApplication) getApplication()).getAppVersion(this));
        int serverVersion = S.getVersionNum(update.getLatestVersionNum());
        if (serverVersion != 0) {
            if (serverVersion > myVersion) {
                if ("01".equals(update.getIsAutoUpdate())) {
                    // 强制更新
                    T.showLong(this, "目前可更新至版本" + update.getLatestVersionNum() + ",为了保障您账户的安全性,需要您进行版本更新");
                    updateChecked = true;
                    downloadUpdate();
                } else {
                    updateChecked = true;
                    showUpdateDialog(update);
                }
            } else {
                if (!updateChecked)
                    scheduleEnter();
            }
        } else {
            if (!updateChecked)
                scheduleEnter();
        }
    }

    private long startTime;

    /**
     * Keeps the splash visible for at least 3000 ms from startTime. If this runs 1200 ms after
     * start, message 5 is posted with a 1800 ms delay; at 3000 ms or later it is posted at once.
     * The message from onCreate may also arrive, and hasNavigated absorbs the second one.
     */
    private void scheduleEnter() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - startTime < 3000) {
            int delay = (int) (3000 - (currentTime - startTime));
            handler.sendEmptyMessageDelayed(5, delay);
        } else {
            handler.sendEmptyMessage(5);
        }
    }

    ConfirmDialog updateDialog;

    private void showUpdateDialog(UpdateBean update) {
        updateDialog = new ConfirmDialog(this, false, new UpdateDialogListener(this));
        String[] strs = new String[] { update.getLatestVersionNum() };
        // The latest version number fills the %s placeholder.
        String text = String.format("目前可更新版本%s,\n是否更新?", strs);
        updateDialog.setTexts("温馨提示", text, "确定", "取消");
        updateDialog.show();
    }

    DownloadProgressDialog downloader;

    final void downloadUpdate() {
        // Relies on updateBean, which checkUpdate sets before either caller gets here.
        downloader = new DownloadProgressDialog(this);

        downloader.setListener(new UpdateDownloadListener(this));
        downloader.startDownload(updateBean.getDownLoadAddr());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending navigation messages so no screen opens after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);

    }



    /**
     * Code 3 opens the guide; codes 4 and 5 enter the app only while no update is being handled.
     */
    static class StartHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    activity.jumpAndFinishNoBundle(GuideActivity.class);
                    break;
                case 4:
                    if (!SplashActivity.updateChecked)
                        activity.enterApp();
                    break;
                case 5:
                    if (!SplashActivity.updateChecked)
                        activity.enterApp();
                    break;
                default:
                    break;
            }

        }

        final SplashActivity activity;

        StartHandler(SplashActivity activity) {
            super();
            this.activity = activity;
        }
    }

    static class UpdateDialogListener implements    DialogListener {
        @Override
        public void onRightClick() {
            // This path closes the dialog, sets IndexActivity's selected tab to 0 and enters the
            // app. enterApp does not check updateChecked, so it works even though updateChecked is
            // true.
            activity.updateDialog.dismiss();
            IndexActivity.selectedTab = 0;
            activity.enterApp();
        }

        @Override
        public void onLeftClick() {
            activity.updateDialog.dismiss();
            activity.downloadUpdate();
        }

        final SplashActivity  activity;

        UpdateDialogListener(SplashActivity activity) {
            super();
            this.activity = activity;

        }
    }

    static class UpdateDownloadListener  implements   DownloadListener{
        @Override public void onTotalSize(long total) {
        }

        @Override public void onProgress(long which, long total) { }

        /**
         * When the download ends, the progress dialog closes and the file's absolute path goes to
         * ApkInstaller.
         */
        @Override public void onFinished() {
            activity.downloader.dismissDialog();
            ApkInstaller.install(activity, activity.downloader.getFile().getAbsolutePath());
        }

        /**
         * Dismissing the download dialog exits the whole app, so the app does not continue past
         * the splash without the update.
         */
        @Override public void onDismissed() {
            ActivityStack.getInstance().exitApp(activity.getApplicationContext());
        }


        final SplashActivity activity;

        UpdateDownloadListener(SplashActivity activity) {
            super();
            this.activity = activity;

        }
    }
}
