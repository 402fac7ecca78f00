/*
 * Countdown with no view: each tick sends message 1 and the finish sends 0 to
 * TimeUtils.handler4Grade when set. The finish also clears TimeUtils.timeCount4Grade.
 */
package com.calrafen.wxn.commontools;

import android.os.CountDownTimer;

class TimeCount4Grade extends CountDownTimer {

	public TimeCount4Grade(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		TimeUtils.timeCount4Grade = null;
		if (TimeUtils.handler4Grade != null) {
			TimeUtils.handler4Grade.sendEmptyMessage(0);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程
		if (TimeUtils.handler4Grade != null) {
			TimeUtils.handler4Grade.sendEmptyMessage(1);
		}
	}
}
