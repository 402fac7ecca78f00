package com.evlavex.app.activity.login;

import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;

class ResetPWDActivity$1$1 implements  DialogListener  {
    @Override
    public void onLeftClick() {
        outer.activity.jumpTo(LoginActivity.class);
        outer.activity.finish();
        dialog.dismiss();
    }

    @Override
    public void onRightClick() {

    }

    final ResetPWDActivity$1 outer;
    final ConfirmDialog dialog;

    ResetPWDActivity$1$1( ResetPWDActivity$1 outer,  final ConfirmDialog dialog) {
        super();
        this.outer = outer;
        this.dialog = dialog;

    }
}
