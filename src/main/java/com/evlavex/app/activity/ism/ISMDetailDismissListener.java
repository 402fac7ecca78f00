/*
 * Resets the detail activity's window alpha to 1.0 when its popup closes.
 */
package com.evlavex.app.activity.ism;

import android.widget.PopupWindow;

class ISMDetailDismissListener implements PopupWindow.OnDismissListener {
    final ISMDetailActivity activity;

    ISMDetailDismissListener(ISMDetailActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
    }
}
