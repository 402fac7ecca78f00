/*
 * Handles the broker-account response for MySecurityActivity. With data, it fills the header text
 * views through showBrokerInfo, replaces the positions list that SecurityStockAdapter reads and
 * refreshes the adapter. Null data and failures each pass a fixed text, or the ApiException
 * message, to T.showShort.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.MyBrokeInforBean;
import com.evlavex.app.request.callback.ResultCallback;

class BrokerInfoCallback extends ResultCallback<MyBrokeInforBean> {
    final MySecurityActivity activity;

    BrokerInfoCallback(MySecurityActivity mySecurityActivity, Context context, boolean flag) {
        super(context, flag);
        activity = mySecurityActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
            return;
        }
        T.showShort(activity, "网络异常");
    }

    @Override
    public void onSuccess(MyBrokeInforBean data, String msg) {
        if (data != null){
            activity.showBrokerInfo(data);
            // positions is the same list object the adapter was built with, so it is cleared and
            // refilled in place rather than reassigned; notifyDataSetChanged then redraws the
            // rows.
            activity.positions.clear();
            activity.positions.addAll(data.getPositionList());
            activity.adapter.notifyDataSetChanged();
        } else{
            T.showShort(activity, "数据为空");
        }

    }
}
