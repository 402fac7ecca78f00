package com.evlavex.app.activity.ism;

import android.content.Context;
import android.os.Bundle;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.bean.BoundBroker;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.UserManager;

class ISMOpenDetailActivity$5 extends ResultCallback<BoundBroker> {
   final ISMOpenDetailActivity activity;

   ISMOpenDetailActivity$5(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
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
   public void onSuccess(BoundBroker response, String msg) {
      // "S" means a broker account is bound, so the append screen opens. Any value other than "S"
      // or "F" does nothing.
      if(response.getIsSuccess().equals("S")) {
         Bundle bundle = new Bundle();
         bundle.putString("ismCode", this.activity.ismId);
         bundle.putSerializable("headerBean", this.activity.headerBean);
         bundle.putString("from", "0");
         // isAppend is true only when not subscribed, matching where the append button appears.
         bundle.putBoolean("isAppend", !this.activity.isSubscribed);
         // headerBean may still be null if the header query has not returned. In that case
         // operateDays is left out.
         if(this.activity.headerBean != null) {
            bundle.putInt("operateDays", Integer.parseInt(this.activity.headerBean.getTotalOperatingDays()));
         }

         this.activity.jumpWithBundle(ISM_AddStregtyActivity.class, bundle);
      } else if(response.getIsSuccess().equals("F")) {
         L.e("dev", "用户" + UserManager.getInstance().user.getUserId() + "绑定券商失败");
         Bundle bundle = new Bundle();
         // The "from" bundle is built but not passed, because jumpTo takes only the target class.
         bundle.putString("from", "02");
         this.activity.jumpTo(BoundBrokeActivity.class);
      }

   }
}
