package com.evlavex.app.activity.virtual;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evlavex.app.activity.imp.IMPDetailActivity;
import com.evlavex.app.activity.ism.ISMOpenDetailActivity;
import com.evlavex.app.activity.ism.ISMOperateDetailActivity;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;

/**
 * Opens a detail page for the tapped row, chosen by the row's bean type.
 */
class Virtual_investActivity$2 implements AdapterView.OnItemClickListener {
    final Virtual_investActivity activity;

    Virtual_investActivity$2(Virtual_investActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> targetClass = null;
        // position indexes displayList, the same list the adapter shows.
        Object object = activity.displayList.get(position);
        Bundle bundle = new Bundle();
        if (object instanceof QueryOpenAndOperateInvestedIsmBean) {
            // Default target for an order row; kept for any status other than "01" (open) or "02" (running).
            targetClass = ISMOpenDetailActivity.class;
            bundle.putString("orderType", ((QueryOpenAndOperateInvestedIsmBean) object).getOrderType());
            if (((QueryOpenAndOperateInvestedIsmBean) object).getIsmStatus().equals("01")) {
                targetClass = ISMOpenDetailActivity.class;
            } else if (((QueryOpenAndOperateInvestedIsmBean) object).getIsmStatus().equals("02")) {
                bundle.putString("orderId", ((QueryOpenAndOperateInvestedIsmBean) object).getOrderId());
                targetClass = ISMOperateDetailActivity.class;
            }
            bundle.putString("ISMId", ((QueryOpenAndOperateInvestedIsmBean) object).getIsmCode());
            bundle.putString("from", "2");
        }
        // Plan rows go to the plan detail, flagged as virtual.
        if (object instanceof IMP_MyListBean.RowsEntity) {
            targetClass = IMPDetailActivity.class;
            bundle.putString("impName", ((IMP_MyListBean.RowsEntity) object).getImpAlias());
            bundle.putString("impId", ((IMP_MyListBean.RowsEntity) object).getImpImpid());
            bundle.putBoolean("isVirtual", true);
            bundle.putString("impStatus", ((IMP_MyListBean.RowsEntity) object).getImpStatus());
        }
        activity.jumpWithBundle(targetClass, bundle);


    }
}
