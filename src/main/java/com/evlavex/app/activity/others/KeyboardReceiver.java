/*
 * Listens for keyboard broadcasts on behalf of BoundBrokeActivity and handles only intents whose
 * action equals the activity's action field. A CKbdName extra of password triggers the activity's
 * password-length check before both extras are logged.
 */
package com.evlavex.app.activity.others;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrafen.wxn.commontools.L;

/**
 * 键盘消息广播接收器
 */
public class KeyboardReceiver extends BroadcastReceiver {
    final BoundBrokeActivity activity;

    public KeyboardReceiver(BoundBrokeActivity boundBrokeActivity) {
        super();
        activity = boundBrokeActivity;
    }

    public void onReceive(Context context, Intent intent) {
        // Intents with any other action are ignored entirely, including the logging.
        if (intent.getAction().equals(activity.action)) {
            if (intent.getStringExtra("CKbdName").equals("password"))
                activity.checkPwdLength();
            L.d("onReceive", (new StringBuilder("CKbdName:")).append(intent.getStringExtra("CKbdName")).toString());
            L.d("onReceive", (new StringBuilder("CKbdInfo:")).append(intent.getStringExtra("CKbdInfo")).toString());
            L.d("onReceive", "over");
        }
    }
}
