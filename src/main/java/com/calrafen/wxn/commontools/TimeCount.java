/*
 * Countdown that shows the remaining seconds in a TextView, then restores the text and enables it
 * at the end. Each tick sends message 1 and the finish sends 0 to TimeUtils.mHandler when set. The
 * finish also clears TimeUtils.timeCount.
 */
package com.calrafen.wxn.commontools;

import android.os.CountDownTimer;
import android.widget.TextView;

class TimeCount extends CountDownTimer {
	private TextView tv;
	private String content;

	public TimeCount(long millisInFuture, long countDownInterval, TextView tv,
			String defaultContent) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.tv = tv;
		this.content = defaultContent;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		tv.setText(content);
		tv.setEnabled(true);
		TimeUtils.timeCount = null;
		if (TimeUtils.mHandler != null) {
			TimeUtils.mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		// Integer division truncates, so 59500 ms left shows 59.
		tv.setText("剩余" + millisUntilFinished / 1000 + " 秒");
		if (TimeUtils.mHandler != null) {
			TimeUtils.mHandler.sendEmptyMessage(1);
		}
	}
}
