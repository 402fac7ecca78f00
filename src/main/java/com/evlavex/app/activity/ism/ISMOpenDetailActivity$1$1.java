package com.evlavex.app.activity.ism;

import com.evlavex.app.utils.DialogListener;

class ISMOpenDetailActivity$1$1 implements DialogListener {
   final ISMOpenDetailActivity$1 itemClickListener;

   ISMOpenDetailActivity$1$1(ISMOpenDetailActivity$1 itemClickListener) {
      this.itemClickListener = itemClickListener;
   }

   /**
    * The right button confirms: it closes the dialog and sends the cancellation request.
    */
   @Override
   public void onRightClick() {
      this.itemClickListener.activity.dialog.dismiss();
      this.itemClickListener.activity.cancelOrder();
   }

   /**
    * The left button only closes the dialog; nothing is sent.
    */
   @Override
   public void onLeftClick() {
      this.itemClickListener.activity.dialog.dismiss();
   }
}
