package com.evlavex.app.activity.ism;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.ConfirmDialog;

class ISMOpenDetailActivity$4 extends ResultCallback<String> {
   final ISMOpenDetailActivity activity;

   ISMOpenDetailActivity$4(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
      super(context, showProgress);
      this.activity = activity;
   }

   @Override
   public void onError(Request request, Exception e) {
      if(e instanceof ApiException) {
         T.showShort(this.activity, e.getMessage().toString());
      } else {
         T.showShort(this.activity, "网络异常");
      }

   }

   @Override
   public void onSuccess(String response, String msg) {
      // The success dialog has no cancel style, and the listener given here drives its single
      // button.
      ConfirmDialog dialog = new ConfirmDialog(this.activity, false, null);
      dialog.configure(this.activity, null, "订单取消成功", null, "确定", null, null, true, null, new ISMOpenDetailActivity$4$1(this, dialog));
      dialog.show();
   }
}
