/*
 * Installed by NewInformationActivity.setupListView and starts the next screen through that
 * activity's jumpWithBundle, with a bundle holding "title" and "url".
 */
package com.evlavex.app.activity.center;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.bean.AccountNewsInforBean;

/**
 * Opens a tapped news item in WebView_Title_Activity, built from the bean stored as the tag of the
 * row's tv_content view.
 */
class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final NewInformationActivity activity;

    NewsItemClickListener(NewInformationActivity newInformationActivity) {
        activity = newInformationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Requires the row's tv_content view to carry an AccountNewsInforBean as its tag;
        // otherwise the cast or the getId call fails.
        AccountNewsInforBean newsBean = (AccountNewsInforBean) ((TextView) view.findViewById(R.id.tv_content)).getTag();
        String idStr = newsBean.getId();
        String title = newsBean.getArticleTitle();
        Bundle bundle = new Bundle();
        bundle.putString("title", "资讯");
        // The item id is appended as the id query value, so an id of "42" yields an address ending
        // in "?id=42". The same string is also passed to L.e.
        bundle.putString("url", "http://portal.example:5050/app-personal-release-2.0.0/news.html?id=" + idStr);
        L.e("咨询", "http://portal.example:5050/app-personal-release-2.0.0/news.html?id=" + idStr);
        activity.jumpWithBundle(WebView_Title_Activity.class, bundle);
    }

}
