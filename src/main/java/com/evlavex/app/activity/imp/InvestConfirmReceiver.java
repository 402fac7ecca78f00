/*
 * Listens for the activity's keyboard broadcasts. When the action matches keyboardAction and the
 * CKbdName extra is "password", it asks the activity to validate the password, then logs the name
 * and info extras.
 */
package com.evlavex.app.activity.imp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrafen.wxn.commontools.L;

public class InvestConfirmReceiver extends BroadcastReceiver{

	final IMP_Invest_ConfirmActivity activity;
	
	public InvestConfirmReceiver(IMP_Invest_ConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent data) {
		// The action and CKbdName must be non-null, since equals is called on each of them.
		if(data.getAction().equals(activity.keyboardAction)){
			if(data.getStringExtra("CKbdName").equals("password")){
				activity.validatePassword();
			}
			L.d("onReceive","CKbdName:"+data.getStringExtra("CKbdName"));
			L.d("onReceive","CKbdInfo:"+data.getStringExtra("CKbdInfo"));
			L.d("onReceive","over");
		}
	}

}
