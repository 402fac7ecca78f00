/*
 * Receives the latest news list requested by NewInformationActivity.loadNews and appends it to the
 * activity's newsList. It then calls bindAdapter, which attaches the shared adapter once banners
 * have also arrived.
 */
package com.evlavex.app.activity.center;

import android.content.Context;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.AccountNewsInforBean;
import com.evlavex.app.request.callback.ResultCallback;

import java.util.List;

class NewsListCallback extends ResultCallback<List<AccountNewsInforBean>> {
    final NewInformationActivity activity;

    NewsListCallback(NewInformationActivity newInformationActivity, Context context, boolean flag) {
        super(context, flag);
        activity = newInformationActivity;
    }

    @Override
    public void onError(Request request, Exception e) {
        // ApiException shows the server's message; other failures show a network message.
        if (e instanceof ApiException) {
            T.showShort(activity, e.getMessage());
        } else {
            T.showShort(activity, "网络异常");
        }
    }

    @Override
    public void onSuccess(List<AccountNewsInforBean> list, String msg) {
        if (list != null) {
            // Unlike BannerCallback, this appends without clearing. Within these files loadNews
            // runs only from onCreate, so the list is filled once per activity. A null list skips
            // bindAdapter.
            activity.newsList.addAll(list);
            activity.bindAdapter();
        }
    }

}
