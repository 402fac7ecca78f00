package com.evlavex.app.activity.ism;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

class ISMOpenDetailActivity$3 extends ResultCallback<ISMOpenDetail> {
   final ISMOpenDetailActivity activity;

   ISMOpenDetailActivity$3(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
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
   public void onSuccess(ISMOpenDetail response, String msg) {
      // The list is cleared first so repeated responses replace the old sectors instead of
      // appending to them.
      this.activity.broads.clear();
      ArrayList filtered = new ArrayList();

      // 只保留占比大于 0 的板块
      for(int i = 0; i < response.getBroads().size(); ++i) {
         if(S.getNumber(((ISMOpenDetail.BroadsEntity)response.getBroads().get(i)).getBroadProportion()) > 0.0D) {
            filtered.add(response.getBroads().get(i));
         }
      }

      this.activity.broads.addAll(filtered);
      List<CategoryBean> typeList = new ArrayList<>();
      LinearLayout parentLayout = (LinearLayout)this.activity.findViewById(R.id.ll_parent);
      // Old legend rows are removed so the legend matches the new list one to one.
      parentLayout.removeAllViews();

      for(int i = 0; i < this.activity.broads.size(); ++i) {
         // Colours follow the same index ramp as the operational screen. The proportion is a
         // percentage turned into a fraction, for example 35 becomes 0.35. Float.valueOf throws on
         // a non-numeric value.
         CategoryBean categoryBean = new CategoryBean(Color.rgb(i * 20 + 20, i * 30 + 80, i * 1 + 250), ((ISMOpenDetail.BroadsEntity)this.activity.broads.get(i)).getBroadName(), Float.valueOf(((ISMOpenDetail.BroadsEntity)this.activity.broads.get(i)).getBroadProportion()).floatValue() / 100.0F);
         typeList.add(categoryBean);
         View view = View.inflate(this.activity, R.layout.layout_ism_matching_add, null);
         TextView tv = (TextView)view.findViewById(R.id.tv_category);
         ImageView imgFlag = (ImageView)view.findViewById(R.id.img_flag);
         tv.setText(categoryBean.name);
         imgFlag.setBackgroundColor(categoryBean.color);
         parentLayout.addView(view);
      }

      this.activity.ringView.setBeans(typeList);
      this.activity.ringView.start();
      // The adapter gets the same category list so list rows can match the ring colours.
      this.activity.adapter.setCategories(typeList);
      this.activity.adapter.notifyDataSetChanged();
   }
}
