/*
 * Counts down on the get-code label of VerfiyCodeActivity, showing the remaining whole seconds on
 * each tick. When time runs out, it puts back a retry label and the click listener.
 */
package com.evlavex.app.activity.others;

import android.os.CountDownTimer;

class GetCodeTimer extends CountDownTimer {

    public GetCodeTimer(VerfiyCodeActivity codeActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        activity = codeActivity;
    }

    public void onFinish() {
        activity.getCodeView.setText("\u91CD\u65B0\u83B7\u53D6");
        activity.getCodeView.setOnClickListener(activity);
    }

    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59500 ms remaining shows as 59.
        activity.getCodeView.setText((new StringBuilder()).append(millisUntilFinished / 1000L).append("\u79D2").toString());
    }

    final VerfiyCodeActivity activity;
}
