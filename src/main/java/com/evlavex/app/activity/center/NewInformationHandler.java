/*
 * Keeps a reference to a NewInformationActivity, but handleMessage is empty, so every message
 * posted to it is dropped.
 */
package com.evlavex.app.activity.center;

import android.os.Handler;
import android.os.Message;

class NewInformationHandler extends Handler {
    final NewInformationActivity activity;

    public NewInformationHandler(NewInformationActivity activity) {
        this.activity = activity;
    }

    // 消息不做处理
    @Override
    public void handleMessage(Message msg) {
    }


}
