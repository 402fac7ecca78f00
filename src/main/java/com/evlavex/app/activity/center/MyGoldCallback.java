/*
 * Receives the bean records requested by MyGoldActivity.loadGold, replaces the contents of the
 * activity's goldList in place and refreshes its adapter. A null list leaves the old rows and
 * passes a fixed message to T.showShort. Errors pass the ApiException message or a fixed text.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.MyGoldBean;
import com.evlavex.app.request.callback.ResultCallback;

import java.util.List;

class MyGoldCallback extends ResultCallback<List<MyGoldBean>> {
    final MyGoldActivity activity;

    MyGoldCallback(MyGoldActivity myGoldActivity, Context context, boolean flag) {
        super(context, flag);
        activity = myGoldActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
            return;
        }
        T.showShort(activity, "网络异常");
    }

    @Override
    public void onSuccess(List<MyGoldBean> list, String msg) {
        if (list != null){
            // Clearing before addAll makes each onResume reload replace the rows instead of
            // appending a second copy.
            activity.goldList.clear();
            activity.goldList.addAll(list);
            activity.adapter.notifyDataSetChanged();
        } else {
            T.showShort(activity, "您暂时没有易豆哟");
        }

    }
}
