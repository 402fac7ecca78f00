/*
 * Puts chart points onto the operate-detail activity's two chart views, one per message. For each
 * message it sets the chart type, shows the view, stores the points and then redraws. It is built
 * with Handler's no-argument constructor, so messages are handled on the creating thread's looper.
 */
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
     * what 1 fills impBackground and what 2 fills stockBackground. msg.obj must be a Point[], or the cast
     * fails. Other what values are ignored.
     */
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                activity.impBackground.setType(ChartType.IMP);
                activity.impBackground.setVisibility(View.VISIBLE);
                activity.impBackground.setPoints((Point[])msg.obj);
                // invalidate comes after setType and setPoints, so the redraw uses the new data.
                activity.impBackground.invalidate();
                break;
            case 2:
                activity.stockBackground.setType(ChartType.STOCK);
                activity.stockBackground.setVisibility(View.VISIBLE);
                activity.stockBackground.setPoints((Point[])msg.obj);
                activity.stockBackground.invalidate();
                break;
        }
    }

    /**
     * Target activity, set once at construction.
     */
    final ISMOperateDetailActivity activity;
}
