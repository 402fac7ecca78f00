package com.evlavex.app.activity.others;

import android.content.Context;

import com.calrafen.wxn.commontools.L;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VerfiyCodeActivity$3 extends ResultCallback<String> {

    VerfiyCodeActivity$3(VerfiyCodeActivity codeActivity, Context context, boolean flag) {
        super(context, flag);
        activity = codeActivity;
    }

    @Override
    public void onError(Request request, Exception exception) {
        if (exception instanceof ApiException)
            com.calrafen.wxn.commontools.T.showShort(activity, exception.getMessage());
        else
            L.e("MainActivity", (new StringBuilder("onError===========   ")).append(exception.getMessage()).toString());
    }

    @Override
    public void onSuccess(String response, String s) {
        try {
            JSONObject object = new JSONObject(response);
            activity.verifyCode = object.optString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //倒计时60秒
        new GetCodeTimer(activity, 60000, 1000).start();
        activity.getCodeView.setOnClickListener(null);

    }

    final VerfiyCodeActivity activity;
}
