package com.evlavex.app.activity.login;

import android.view.View;

class LockSetupActivity$3 implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();

    }

    final LockSetupActivity activity;

    LockSetupActivity$3(LockSetupActivity activity) {
        super();
        this.activity = activity;

    }
}
