/*
 * Resets the operate-detail activity's window alpha to 1.0 when its popup is dismissed.
 */
package com.evlavex.app.activity.ism;

import android.widget.PopupWindow;

class ISMOperateDismissListener implements PopupWindow.OnDismissListener {
    final ISMOperateDetailActivity activity;

    ISMOperateDismissListener(ISMOperateDetailActivity activity) {
        this.activity = activity;
    }

    public void onDismiss() {
        this.activity.setWindowAlpha(1.0f);
    }
}
