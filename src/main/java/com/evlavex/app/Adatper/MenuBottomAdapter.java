/*
 * Feeds a pager with full-size image pages that repeat the given drawable ids in a cycle, each
 * page clickable with its image index.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.LayoutParams;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class MenuBottomAdapter extends PagerAdapter {
    Context context;
    private int[] imageIds;// 图片ID

    public MenuBottomAdapter(Context context, int[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        // A fixed count of 1000 lets the pager keep scrolling through a small set of images.
        return 1000;
    }

    /**
     * 判断页卡是否相等
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 生成一个条目
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        LayoutParams params = new LayoutParams();
        params.height = LayoutParams.MATCH_PARENT;
        params.width = LayoutParams.MATCH_PARENT;
        iv.setLayoutParams(params);
        iv.setScaleType(ScaleType.CENTER_CROP);
        // Wraps the pager position onto the images: with 3 ids, position 4 shows imageIds[1]; an
        // empty array makes the modulo throw ArithmeticException.
        int realPosition = position % imageIds.length;
        iv.setBackgroundResource(imageIds[realPosition]);
        // The listener gets the wrapped image index, not the pager position.
        iv.setOnClickListener(new WebLinkClickListener(this,realPosition));
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
