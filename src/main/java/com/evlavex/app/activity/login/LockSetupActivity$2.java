package com.evlavex.app.activity.login;

import android.view.View;

import com.calrafen.wxn.commontools.T;
import com.evlavex.app.utils.LockPrefs;

class LockSetupActivity$2 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        T.showShort(activity.activityContext, "您可在更多设置中开启手势密码设置");
        LockPrefs.clearAll(activity.activityContext);
        activity.finish();
    }

    final LockSetupActivity activity;

    LockSetupActivity$2(LockSetupActivity activity) {
        super();
        this.activity = activity;

    }
}
