/*
 * Reacts to the two buttons of the logout ConfirmDialog built in SettingActivity.confirmLogout.
 * The left button clears the stored session and opens the login screen; the right button only
 * dismisses the dialog.
 */
package com.evlavex.app.activity.center;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.MyApplication;
import com.evlavex.app.activity.login.LoginIndexActvitiy;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;

class ExitDialogListener implements DialogListener {
    final SettingActivity activity;
    final ConfirmDialog dialog;

    ExitDialogListener(SettingActivity settingActivity, ConfirmDialog confirmDialog) {
        activity = settingActivity;
        dialog = confirmDialog;
    }

    @Override
    public void onLeftClick() {
        // Sets the process-wide logout flag, then blanks the saved "user" object and "token" entry
        // in SPUtils storage before the push preference is switched off.
        MyApplication.loggedOut = true;
        SPUtils.setObject(activity, "user", null);
        SPUtils.saveString(activity.activityContext, "token", "");

        //退出将推送状态设置为false
        SPUtils.saveBoolean(activity,"jpush",false);

        // On logout the dialog is dismissed before this screen is finished.
        dialog.dismiss();
        activity.jumpAndFinishNoBundle(LoginIndexActvitiy.class);
    }

    @Override
    public void onRightClick() {
        dialog.dismiss();
    }
}
