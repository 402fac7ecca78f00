package com.evlavex.app.activity.ism;

import android.os.Bundle;

import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.view.ActionItemClickListener;

import java.util.List;

class ISMOpenDetailActivity$1 implements ActionItemClickListener {
   final ISMOpenDetailActivity activity;

   ISMOpenDetailActivity$1(ISMOpenDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onActionSelected(List<ActionItem> list, int position) {
      // Items with a target class open that screen with the strategy code. A null class means
      // cancel order.
      ActionItem item = list.get(position);
      if(item.clazz != null) {
         Bundle bundle = new Bundle();
         bundle.putString("ismCode", this.activity.ismId);
         this.activity.jumpWithBundle(item.clazz, bundle);
      } else {
         // 取消订单
         this.activity.dialog = new ConfirmDialog(this.activity, true, new ISMOpenDetailActivity$1$1(this));
         // The dialog's left button gives up and the right button confirms.
         this.activity.dialog.setTexts(null, "提前终止订单后，股票留存在您券商账户中，请自行查询并处理，是否确认提前终止订单？", "放弃", "确认");
         this.activity.dialog.show();
      }

   }
}
