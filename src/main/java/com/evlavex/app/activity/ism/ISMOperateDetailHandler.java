package com.evlavex.app.activity.ism;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evlavex.app.view.ChartType;

class ISMOperateDetailHandler extends Handler {
    ISMOperateDetailHandler(ISMOperateDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * what 1 fills impChart and what 2 fills stockChart. msg.obj must be a Point[], or the cast
     * fails. Other what values are ignored.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                activity.impChart.setType(ChartType.IMP);
                activity.impChart.setVisibility(View.VISIBLE);
                activity.impChart.setPoints((Point[])msg.obj);
                activity.impChart.invalidate();
                break;
            case 2:
                activity.stockChart.setType(ChartType.STOCK);
                activity.stockChart.setVisibility(View.VISIBLE);
                activity.stockChart.setPoints((Point[])msg.obj);
                activity.stockChart.invalidate();
                break;
        }
    }

    final ISMOperateDetailActivity activity;
}
