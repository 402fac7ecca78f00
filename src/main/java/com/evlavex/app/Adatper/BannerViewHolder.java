/*
 * Caches the banner row's pager and dot container, stored as that row's tag by
 * NewsAdapter.getView.
 */
package com.evlavex.app.Adatper;

import android.widget.LinearLayout;

import com.evlavex.app.view.MyViewPager;

class BannerViewHolder {
    MyViewPager viewPager;
    LinearLayout viewGroup;
    final NewsAdapter adapter;

    BannerViewHolder(NewsAdapter homeAdapter) {
        this.adapter = homeAdapter;
    }
}
