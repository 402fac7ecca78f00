package com.evlavex.app.activity.ism;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.R;
import com.evlavex.app.bean.TestBean;

import java.util.List;

/**
 * Adapter for the operational detail list; each row gets five inflated sub-views.
 */
class ISMDetailOperationalActivity$1 extends BaseListAdapter<TestBean> {
   final ISMDetailOperationalActivity activity;

   ISMDetailOperationalActivity$1(ISMDetailOperationalActivity activity, Context context, List list, int layoutId) {
      super(context, list, layoutId);
      this.activity = activity;
   }

   @Override
   public void bindItem(ViewHolder holder, TestBean item) {
      LinearLayout layout = (LinearLayout)holder.getView().findViewById(R.id.ll_parent);
      // Recycled rows already hold their sub-views, so rows with four or more children are not
      // filled again. A row holding one to three children would receive five more.
      if(layout.getChildCount() < 4) {
         for(int i = 0; i < 5; ++i) {
            View view = View.inflate(this.activity, R.layout.layout_ism_operational_add, null);
            layout.addView(view);
            ((View)view.getParent()).getLayoutParams();
         }
      }

   }
}
