/*
 * On dismissal of the popup window it listens to, restores the activity's window alpha to 1.0,
 * fully opaque.
 */
package com.evlavex.app.activity.imp;

import android.widget.PopupWindow;

class ISMDetailCompleteDismissListener implements PopupWindow.OnDismissListener {

	final ISMDetailCompleteActivity activity;
	
	ISMDetailCompleteDismissListener(ISMDetailCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.setWindowAlpha(1.0f);
	}

}
