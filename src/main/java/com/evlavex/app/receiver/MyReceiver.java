/*
 * Handles broadcasts from the JPush SDK by branching on the intent action. Most actions are only
 * logged, and custom messages are passed to sendMessageBroadcast. Opened notifications whose
 * extras parse as JSON launch IndexActivity with the original extras. Every broadcast is first
 * logged with all its extras through bundleToString. Malformed JSON in an opened notification is
 * caught and printed, so that notification opens nothing.
 */
package com.evlavex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 自定义接收器
 * 
 */
public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));
		Log.i("JPush",bundle.toString());		
		// The registration ID is only logged here; it is not stored or sent anywhere by this
		// receiver.
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
			// Custom messages are not shown by this receiver; the forwarding method drops them
			// unless IndexActivity reports it is in the foreground.
			sendMessageBroadcast(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
			Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户点击打开了通知");		
			String extraJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			if(S.isEmpty(extraJson)){
				return;
			}
			try {
				Intent mIntent = null;
				// A JSONException thrown here skips the launch entirely and lands in the catch
				// below.
				JSONObject extraJsonObj = new JSONObject(extraJson);
				if (extraJsonObj != null) {
					String infoType = extraJsonObj.optString("infoType");		
					// Every opened notification with valid JSON goes to IndexActivity, whatever its
					// infoType.
					mIntent = new Intent(context, IndexActivity.class);
				}
				if (mIntent != null) {
					// The full push bundle is passed on so IndexActivity can read the push extras.
					mIntent.putExtras(bundle);
					// CLEAR_TOP reuses an existing IndexActivity instead of stacking a second one.
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(mIntent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			bundle.getString(JPushInterface.EXTRA_EXTRA);
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// A missing extra reads as false, so it is logged as disconnected.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.w("JPush", "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 把所有的 intent extra 数据拼成字符串
	private static String bundleToString(Bundle bundle) {
		// Each key is read with the getter for its expected type: the notification ID as an int,
		// the connection flag as a boolean, and any other key as a String. A non-String value
		// under another key therefore prints as null. For example, a notification ID of 7 plus one
		// message key gives two lines, each starting with a newline.
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else{
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
	

	/**
	 * 首页在前台时把自定义消息转发为广播
	 * @param context
	 * @param bundle
	 */
	private void sendMessageBroadcast( Context context,Bundle bundle){
		//接收到信息过后处理
		if (IndexActivity.isForeground) {
			// The forwarded broadcast always carries the message, even if it is null.
			String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Listeners must register for this exact action string to receive the forwarded
			// message.
			Intent msgIntent = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", message);
			// Extras are added only when they parse as a JSON object with at least one key. An
			// empty object or malformed text is left out, and the parse error is swallowed.
			if (!StringUtils.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (extraJson.length() > 0) {
						msgIntent.putExtra("extras", extras);
					}
				} catch (JSONException e) {

				}
			}
			context.sendBroadcast(msgIntent);

		}
	}
	
}
