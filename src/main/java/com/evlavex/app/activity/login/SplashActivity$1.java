package com.evlavex.app.activity.login;

import android.os.Handler;
import android.os.Message;

import com.evlavex.app.activity.GuideActivity;

class SplashActivity$1 extends Handler {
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

    SplashActivity$1(SplashActivity activity) {
        super();
        this.activity = activity;
    }
}
