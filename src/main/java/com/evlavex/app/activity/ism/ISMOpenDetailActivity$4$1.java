package com.evlavex.app.activity.ism;

import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;

class ISMOpenDetailActivity$4$1 implements DialogListener {
   final ISMOpenDetailActivity$4 callback;
   final ConfirmDialog dialog;

   ISMOpenDetailActivity$4$1(ISMOpenDetailActivity$4 callback, ConfirmDialog dialog) {
      this.callback = callback;
      this.dialog = dialog;
   }

   @Override
   public void onRightClick() {
   }

   @Override
   public void onLeftClick() {
      this.callback.activity.addButton.setEnabled(false);
      this.dialog.dismiss();
   }
}
