package com.evlavex.app.activity.ism;

import android.content.Context;
import android.text.TextUtils;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.FormatUtils;

class ISMOpenDetailActivity$2 extends ResultCallback<ISMHeaderBean> {
   final ISMOpenDetailActivity activity;

   ISMOpenDetailActivity$2(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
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
   public void onSuccess(ISMHeaderBean response, String msg) {
      if(response != null) {
         this.activity.headerBean = response;
         // A null name falls back to "I" plus the id for both the title and the chart label.
         if(this.activity.headerBean.getIsmName() != null) {
            this.activity.titleText.setText(this.activity.headerBean.getIsmName());
            this.activity.tvLeft.setText(this.activity.headerBean.getIsmName());
         } else {
            this.activity.titleText.setText("I" + this.activity.ismId);
            this.activity.tvLeft.setText("I" + this.activity.ismId);
         }

         String floatProfit = this.activity.headerBean.getFloatProfit();
         // The string "0.0" is shown as "0.00". Any other form of zero is passed through
         // unchanged.
         if(TextUtils.equals(floatProfit, "0.0")) {
            FormatUtils.setAmountColor(this.activity.tvFloatingProfit, "0.00", this.activity.getApplicationContext());
         } else {
            FormatUtils.setAmountColor(this.activity.tvFloatingProfit, floatProfit, this.activity.getApplicationContext());
         }

         FormatUtils.formatAndHighlight(this.activity.tvTotalAssest, this.activity.headerBean.getInvestedMoney(), this.activity.getApplicationContext());
         // Integer.valueOf throws on a null or non-numeric day count, which would abort the rest
         // of this header update.
         this.activity.progress.setCurrentPercent(Integer.valueOf(this.activity.headerBean.getOperatedDays()));
         this.activity.progress.setTotal(Integer.valueOf(this.activity.headerBean.getTotalOperatingDays()));
         // The bar is redrawn after both values are set, so the current and total counts stay
         // paired.
         this.activity.progress.invalidate();
         this.activity.tvDateStart.setText(this.activity.headerBean.getBeginDate());
         this.activity.tvDateEnd.setText(this.activity.headerBean.getEndDate());
      }

   }
}
