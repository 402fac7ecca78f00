/*
 * Supplies the pages of the banner carousel owned by a NewsAdapter, reading that adapter's banner
 * list, inflater, context and handler directly. Each page position is mapped onto a banner modulo
 * the banner count, so the pager can keep scrolling forward without reaching an end. A banner with
 * an image URL is loaded through Picasso and opens a web page activity on tap, and a banner
 * without one shows a fixed drawable stretched to fill.
 */
package com.evlavex.app.Adatper;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.bean.BannerADBean;

final class BannerPagerAdapter extends PagerAdapter {
    final NewsAdapter homeAdapter;

    BannerPagerAdapter(NewsAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override
    public int getCount() {
        // Reported as endless so that positions wrap. NewsAdapter starts the pager at
        // banners.size() * 100 and then keeps incrementing from there.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int p) {
        View view = homeAdapter.inflater.inflate(R.layout.layout_recommend_viewpager, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.img_viewpager);
        // Wraps the page index onto the list: with 3 banners, pages 300, 301, 302 and 303 show
        // banners 0, 1, 2 and 0.
        final BannerADBean banner = homeAdapter.banners.get(p % homeAdapter.banners.size());
        if (banner.getBannerImgUrl() != null) {
            Picasso.with(homeAdapter.context).load(banner.getBannerImgUrl()).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap opens the activity only when the owning adapter was given a handler.
                    // The title extra is a fixed string and the url extra comes from this banner.
                    if (homeAdapter.parentHandler != null) {
                        Intent intent = new Intent(homeAdapter.context, WebView_Title_Activity.class);
                        intent.putExtra("title", "关于我们");
                        intent.putExtra("url", banner.getActiveUrl());
                        homeAdapter.context.startActivity(intent);
                    }
                }
            });
        } else {
            imageView.setImageResource(R.drawable.home_banner_icon);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        ((ViewPager) container).addView(view, 0);
        return view;
    }

}
