/*
 * Sets the activity's window alpha back to fully opaque (1.0) whenever the popup window it listens
 * to is dismissed.
 */
package com.evlavex.app.activity.imp;

import android.widget.PopupWindow;

class IMPCompleteDetailDismissListener implements PopupWindow.OnDismissListener {

	final IMPCompleteDetailActivity activity;
	
	IMPCompleteDetailDismissListener(IMPCompleteDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}

}
