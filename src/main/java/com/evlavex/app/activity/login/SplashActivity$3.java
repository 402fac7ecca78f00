package com.evlavex.app.activity.login;

import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.utils.ApkInstaller;
import com.evlavex.app.utils.DownloadListener;

class SplashActivity$3  implements   DownloadListener{
    @Override public void onTotalSize(long total) {
    }

    @Override public void onProgress(long which, long total) { }

    @Override public void onFinished() {
        activity.downloader.dismissDialog();
        ApkInstaller.install(activity, activity.downloader.getFile().getAbsolutePath());
    }

    @Override public void onDismissed() {
        ActivityStack.getInstance().exitApp(activity.getApplicationContext());
    }


    final SplashActivity activity;

    SplashActivity$3(SplashActivity activity) {
        super();
        this.activity = activity;

    }
}
