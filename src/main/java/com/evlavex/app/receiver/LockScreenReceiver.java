/*
 * Shows the gesture-lock confirmation screen when the device is unlocked more than thirty minutes
 * after the screen last went off. Screen-off broadcasts store a timestamp under "stop" in the
 * private "foreground" preferences, and user-present broadcasts read it back, so both actions must
 * reach this receiver for the check to work. The lock appears only when the saved pattern parses
 * to at least one cell and the application's canShowLock agrees.
 */
package com.evlavex.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.evlavex.app.MyApplication;
import com.evlavex.app.activity.login.ConfirmLockActivity;
import com.evlavex.app.utils.LockPrefs;
import com.evlavex.app.view.LockPatternView;
import com.evlavex.app.view.PatternCell;

import java.util.List;

public class LockScreenReceiver extends BroadcastReceiver {
	private List<PatternCell> patternCells;
	private SharedPreferences preferences;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		preferences = context .getSharedPreferences("foreground",
				Context.MODE_PRIVATE);
		// With no saved stop time, the default of 0 lets any current time pass. A stop time later
		// than now fails the check. The limit is 1000*60*30 = 1,800,000 ms; a stop at 0 ms and an
		// unlock at 1,860,000 ms give a gap of 1,860,000 ms, so the lock is considered.
		if (Intent.ACTION_USER_PRESENT.equals(action)) {
			// 获取上次 退出 软件的时间
			long stopTime = preferences.getLong("stop", 0);
			// 当前的时间
			long currentTime = System.currentTimeMillis();
			// 判断 时间值 是否正常, 且超过三十分钟
			if (currentTime > stopTime
					&& ((currentTime - stopTime) > 1000 * 60 * 30)) {
				// The stored lock key is parsed into pattern cells; a null or empty result skips
				// the lock screen.
				patternCells = LockPatternView.parsePattern(LockPrefs
						.getLockKey(context));
				Log.d("---lockpa",patternCells.toString());
				if (patternCells != null && patternCells.size()>0 && ((MyApplication) context.getApplicationContext()).canShowLock(context)) {
					// 打开Activty 显示密码框 ,验证正确后, 进入主页面
					intent.putExtra("ConfirmLock",
							"GestureLock");
					intent.putExtra("login", "login");
					// The incoming broadcast intent is reused as the activity intent; NEW_TASK is
					// needed because a receiver's context is not an activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, ConfirmLockActivity.class);
					context.startActivity(intent);
				}
			}
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 锁屏的时候, 记录 当前的时间
			preferences.edit().putLong("stop", System.currentTimeMillis())
					.commit();
		}
	}
}
