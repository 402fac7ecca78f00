/*
 * Receives keyboard broadcasts for the confirm-invest activity. When the action matches, a
 * keyboard named password makes the activity check the password length, and the keyboard name and
 * info are logged.
 */
package com.evlavex.app.activity.ism;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrafen.wxn.commontools.L;

public class ConfirmInvestKeyboardReceiver extends BroadcastReceiver {
    final ISM_ConfirmInvestActivity activity;

    public ConfirmInvestKeyboardReceiver(ISM_ConfirmInvestActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // The action to match is read from activity.receiverAction on each broadcast; any other
        // action is ignored.
        if(intent.getAction().equals(activity.receiverAction)){
            // Only the "password" keyboard triggers the password length check.
            if(intent.getStringExtra("CKbdName").equals("password")){
                activity.checkPasswordLength();
            }

            L.d("onReceive","CKbdName:" + intent.getStringExtra("CKbdName"));
            L.d("onReceive","CKbdInfo:" + intent.getStringExtra("CKbdInfo"));
            L.d("onReceive","over");
        }
    }


}
