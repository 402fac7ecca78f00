/*
 * When the attached popup window closes, sets the activity's window alpha back to 1.0, fully
 * opaque.
 */
package com.evlavex.app.activity.imp;

import android.widget.PopupWindow;

class IMPDetailDismissListener implements PopupWindow.OnDismissListener {

	final IMPDetailActivity activity;
	
	IMPDetailDismissListener(IMPDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}

}
