/*
 * Listens for broadcasts with one fixed action and builds a text block from the intent's "message"
 * extra. A line for the "extras" extra is added only when that value is non-empty.
 */
package com.evlavex.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evlavex.app.utils.StringUtils;

/**
 * 接收自定义消息广播，拼接消息内容
 */
public class JPushMessageReceiver extends BroadcastReceiver {
	 final IndexActivity activity;
	 public JPushMessageReceiver(IndexActivity activity) {
	        this.activity = activity;
	    }
	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant means a null action gives false instead of throwing.
		// Broadcasts with any other action are ignored.
		if ("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
			String messge = intent.getStringExtra("message");
			String extras = intent.getStringExtra("extras");
			StringBuilder showMsg = new StringBuilder();
			showMsg.append("message : " + messge + "\n");
			if (!StringUtils.isEmpty(extras)) {
				showMsg.append("extras : " + extras + "\n");
			}
			
		}
	}
}
