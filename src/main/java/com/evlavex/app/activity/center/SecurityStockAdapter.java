/*
 * Renders one holding per row of MySecurityActivity's stock list, using the row layout id passed
 * as i. bindItem copies seven string fields of a PositionListEntity into fixed text views through
 * the ViewHolder.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.R;
import com.evlavex.app.bean.MyBrokeInforBean;

import java.util.List;

class SecurityStockAdapter extends BaseListAdapter<MyBrokeInforBean.PositionListEntity> {
    final MySecurityActivity activity;

    SecurityStockAdapter(MySecurityActivity mySecurityActivity, Context context, List<MyBrokeInforBean.PositionListEntity> list, int i) {
        super(context,list,i);
        activity = mySecurityActivity;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, MyBrokeInforBean.PositionListEntity bean) {
        // Each field maps to one view id, so renaming a view in item_myboke_stock_infor means
        // changing the matching line here.
        viewHolder.setText(R.id.tv_stock_name, bean.getStockName());
        viewHolder.setText(R.id.tv_stock_code, bean.getStockCode());
        viewHolder.setText(R.id.tv_stock_position, bean.getPositionNum());
        viewHolder.setText(R.id.tv_stock_privce, bean.getPrice());
        viewHolder.setText(R.id.tv_stock_sale, bean.getSaleNum());
        viewHolder.setText(R.id.tv_stock_profit, bean.getProfitAndLossAmounts());
        viewHolder.setText(R.id.tv_stock_sclae, bean.getProfitAndLossRate());
    }
}
