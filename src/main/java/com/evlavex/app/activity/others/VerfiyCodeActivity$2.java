package com.evlavex.app.activity.others;

import android.content.Context;
import android.os.Bundle;

import com.calrafen.wxn.commontools.L;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.UserManager;

class VerfiyCodeActivity$2 extends ResultCallback<User> {
    
    VerfiyCodeActivity$2(VerfiyCodeActivity codeActivity, Context context, boolean flag) {
        super(context, flag);
        activity = codeActivity;
    }

    @Override
    public void onError(Request request, Exception exception)
    {
        if(exception instanceof ApiException)
            com.calrafen.wxn.commontools.T.showShort(activity, exception.getMessage());
        else
            L.e("MainActivity", (new StringBuilder("onError===========   ")).append(exception.getMessage()).toString());
    }

    @Override
    public void onSuccess(User user, String s)
    {
        UserManager.getInstance();
        UserManager.saveUser(activity, user);
        com.calrafen.wxn.commontools.SPUtils.saveString(activity, "phoneNum", user.getContactPhone());
        Bundle bundle = new Bundle();
        bundle.putString("from", "4");
        activity.jumpWithBundle(RiskTestActivity.class, bundle);
    }

    final VerfiyCodeActivity activity;
}
