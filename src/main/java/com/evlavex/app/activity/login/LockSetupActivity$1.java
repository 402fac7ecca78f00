package com.evlavex.app.activity.login;

import android.os.Handler;
import android.os.Message;

import com.evlavex.app.base.ActivityStack;

class LockSetupActivity$1 extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.step = 3;
            activity.checkGestureLock();
        } else if (msg.what == 2) {

            if (activity.modifyMode) {
                if (ActivityStack.getInstance()
                        .getActivity(LockActivity.class) != null) {
                    ActivityStack.getInstance().finishActivities(LockActivity.class);
                }
            }

            if (ActivityStack.getInstance()
                    .getActivity(ConfirmLockActivity.class) != null) {
                ActivityStack.getInstance().finishActivities(ConfirmLockActivity.class);
            }
            activity.popupWindow.dismiss();
            activity.finish();
        } else if (msg.what == 3) {

        }

    }

    final LockSetupActivity activity;

    LockSetupActivity$1(LockSetupActivity activity) {
        super();
        this.activity = activity;

    }
}
