package com.evlavex.app.activity.login;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.ConfirmDialog;

class ResetPWDActivity$1 extends ResultCallback<String> {
    final ResetPWDActivity activity;

    ResetPWDActivity$1(ResetPWDActivity activity, Context ctx, boolean flag) {
        super(ctx, flag);
        this.activity = activity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity,e.getMessage().toString());
        }else {
            T.showShort(activity,"网络异常");
        }

    }

    @Override
    public void onSuccess(String result, String tag) {
        T.showShort(activity, "重置密码成功");
        final ConfirmDialog dialog=new ConfirmDialog(activity.activityContext,false,null);
        dialog.configure(activity.activityContext, null, "重置密码成功", null, "去登陆", null, null, true, null, new ResetPWDActivity$1$1(this, dialog));
        dialog.show();


    }
}
