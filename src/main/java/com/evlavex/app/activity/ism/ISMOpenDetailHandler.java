/*
 * Handler that pushes chart points into the open-detail activity. Message what 1 fills bgImp as an
 * IMP chart and what 2 fills bgStock as a STOCK chart. Each chart view is made visible and given
 * msg.obj as its points. Handler's no-argument constructor ties it to the creating thread's
 * looper, so views are changed there.
 */
package com.evlavex.app.activity.ism;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evlavex.app.view.ChartType;

class ISMOpenDetailHandler extends Handler {
    ISMOpenDetailHandler(ISMOpenDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored; msg.obj must be a Point[] or the cast throws.
        switch (msg.what){
            case 1:
                activity.bgImp.invalidate();
                activity.bgImp.setType(ChartType.IMP);
                activity.bgImp.setVisibility(View.VISIBLE);
                activity.bgImp.setPoints((Point[])msg.obj);
                // This last invalidate makes the redraw use the type and points just set.
                activity.bgImp.invalidate();
                break;
            case 2:
                activity.bgStock.invalidate();
                activity.bgStock.setType(ChartType.STOCK);
                activity.bgStock.setVisibility(View.VISIBLE);
                activity.bgStock.setPoints((Point[])msg.obj);
                activity.bgStock.invalidate();
                break;
        }
    }

    /**
     * The activity whose chart views are updated; it is fixed in the constructor.
     */
    final ISMOpenDetailActivity activity;
}
