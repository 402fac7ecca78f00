package com.evlavex.app.activity.login;

import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.utils.DialogListener;

class SplashActivity$2 implements    DialogListener {
    @Override
    public void onRightClick() {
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

    SplashActivity$2(SplashActivity activity) {
        super();
        this.activity = activity;

    }
}
