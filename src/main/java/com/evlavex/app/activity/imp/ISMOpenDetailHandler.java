/*
 * Draws chart points sent by message onto the activity's two background chart views: each view
 * gets its chart type, is made visible, receives the points from obj and is invalidated so it
 * redraws.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evlavex.app.view.ChartType;

class ISMOpenDetailHandler extends Handler {

	final ISMOpenDetail4IMPActivity activity;
	
	ISMOpenDetailHandler(ISMOpenDetail4IMPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// What 1 goes to the IMP chart and what 2 to the stock chart; other codes are ignored, and
		// obj must be a Point array or the cast throws.
		switch (msg.what) {
		case 1:
			activity.impBackground.setType(ChartType.IMP);
			activity.impBackground.setVisibility(View.VISIBLE);
			activity.impBackground.setPoints((Point[]) msg.obj);
			activity.impBackground.invalidate();
			break;

		case 2:
			activity.stockBackground.setType(ChartType.STOCK);
			activity.stockBackground.setVisibility(View.VISIBLE);
			activity.stockBackground.setPoints((Point[]) msg.obj);
			activity.stockBackground.invalidate();
			break;
		}
	}
	
}
