/*
 * Backs a list whose row 0 is a banner carousel and whose other rows are news items, so news item
 * k sits at list position k + 1. Binding row 0 rebuilds the dot strip, attaches a
 * BannerPagerAdapter that reads this adapter's banners, inflater, context and handler, and
 * restarts autoScrollHandler, which advances the pager one page every three seconds. News rows
 * show a title, a reformatted update time, a summary and a picture loaded by Picasso. The pager
 * and indicator array are shared by setupBanner, the page listener and the scroll handler, and are
 * replaced each time row 0 is bound.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.evlavex.app.R;
import com.evlavex.app.bean.AccountNewsInforBean;
import com.evlavex.app.bean.BannerADBean;
import com.evlavex.app.view.MyViewPager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NewsAdapter extends BaseAdapter{
    private final int ITEM_TYPE_BANNER = 0;
    private final int ITEM_TYPE_NEWS = 1;
    private final int ITEM_TYPE_UNUSED = 2;
    /**
     * Context, inflater, handler and banners are package-private because BannerPagerAdapter reads
     * them directly.
     */
    Context context;
    LayoutInflater inflater;
    Handler parentHandler;
    List<BannerADBean> banners;
    List<AccountNewsInforBean> newsList;
    /**
     * One dot per banner, rebuilt by setupBanner. updateIndicators highlights one dot at a time.
     */
    private ImageView[] indicators;

    /**
     * This is the pager of the most recently bound banner row, and autoScrollHandler advances
     * whichever pager it points to.
     */
    ViewPager viewPager;

    public NewsAdapter(Context context, List<BannerADBean> banners, List<AccountNewsInforBean> newsList, Handler handler) {
        this.context = context;
        this.banners = banners;
        this.newsList = newsList;
        this.parentHandler = handler;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // One banner row plus one row per news item.
        return 1 + newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two row layouts, so ListView recycles a view only into a row of the same type,
        // and the tag cast in getView matches the holder that row stored.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_TYPE_BANNER : ITEM_TYPE_NEWS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder bannerHolder = null;
        NewsViewHolder newsViewHolder = null;
        int vt = getItemViewType(position);
        // A fresh row builds both holders but tags the view with only the holder its type needs.
        if (convertView == null) {
            bannerHolder = new BannerViewHolder(this);
            newsViewHolder = new NewsViewHolder(this);
            switch (vt) {
                case ITEM_TYPE_BANNER:
                    convertView = inflater.inflate(R.layout.item_viewpager, null);
                    bannerHolder.viewPager = (MyViewPager) convertView.findViewById(R.id.viewPager);
                    bannerHolder.viewGroup = (LinearLayout) convertView.findViewById(R.id.viewGroup);
                    convertView.setTag(bannerHolder);
                    break;
                case ITEM_TYPE_NEWS:
                    convertView = inflater.inflate(R.layout.item_mycenter_newinfor, null);
                    newsViewHolder.newsTitle = (TextView) convertView.findViewById(R.id.tv_newstitle);
                    newsViewHolder.newsDate = (TextView) convertView.findViewById(R.id.tv_newsdate);
                    newsViewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                    newsViewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_newspic);
                    convertView.setTag(newsViewHolder);
                    break;
            }
        } else {
            switch (vt) {
                case ITEM_TYPE_BANNER:
                    bannerHolder = (BannerViewHolder) convertView.getTag();
                    break;
                case ITEM_TYPE_NEWS:
                    newsViewHolder = (NewsViewHolder) convertView.getTag();
                    break;
            }
        }
        // Row 0 is rebuilt on every bind, which returns the pager to its start page and restarts
        // auto-scrolling.
        if (vt == ITEM_TYPE_BANNER) {
            setupBanner(bannerHolder.viewPager, bannerHolder.viewGroup);
        } else if (vt == ITEM_TYPE_NEWS && newsList != null && newsList.size() > 0) {
            // position - 1 skips the banner row.
            bindNews(newsViewHolder, newsList.get(position - 1));
        }
        return convertView;
    }

    void setupBanner(ViewPager viewPager, LinearLayout viewGroup) {
        this.viewPager = viewPager;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
        }
        indicators = new ImageView[banners.size()];
        for (int i = 0; i < indicators.length; i++) {
            final ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new WindowManager.LayoutParams(10, 10));
            indicators[i] = imageView;
            // Dot 0 starts highlighted to match the start page banners.size() * 100, which maps to
            // banner 0.
            if (i == 0) {
                indicators[i].setBackgroundResource(R.mipmap.img_dian1);
            } else {
                indicators[i].setBackgroundResource(R.mipmap.img_dian2);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 5;
            layoutParams.rightMargin = 5;
            viewGroup.addView(imageView, layoutParams);
        }
        this.viewPager.setAdapter(new BannerPagerAdapter(this));
        this.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Reduces the endless page index to a banner index: with 3 banners, page 302
                // highlights dot 2.
                updateIndicators(i % banners.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Clears pending scroll messages first, so repeated binds of row 0 do not stack several
        // three-second loops.
        autoScrollHandler.removeCallbacksAndMessages(null);
        // Starting 100 laps in leaves room to swipe backwards as well as forwards.
        this.viewPager.setCurrentItem(banners.size() * 100);
        Message msg = new Message();
        msg.what = 1;
        autoScrollHandler.sendMessage(msg);
    }

    void bindNews(NewsViewHolder viewHolder, AccountNewsInforBean newsInforBean) {
        viewHolder.newsTitle.setText(newsInforBean.getArticleTitle());
        String time = formatTime(newsInforBean.getUpdateDate().toString());
        viewHolder.newsDate.setText(time);
        viewHolder.content.setText(newsInforBean.getArticleSummary());
        // The news bean is stored in the summary view's tag, so code holding that view can recover
        // the item.
        viewHolder.content.setTag(newsInforBean);
        Picasso.with(context).load(newsInforBean.getUploadUrl()).into(viewHolder.picture);
    }

    /**
     * Each message of type 1 moves to the next page and schedules another after 3000 ms. The loop
     * keeps running until removeCallbacksAndMessages clears it.
     */
    Handler autoScrollHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    autoScrollHandler.sendEmptyMessageDelayed(1, 3 * 1000);
                    break;

            }
        }
    };

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string into epoch milliseconds. A string that fails to parse is
     * printed and yields 0.
     */
    private long parseTime(String timeStr) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long t = 0;
        try {
            Date d=sdf.parse(timeStr);
            t = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * Drops the seconds by reformatting yyyy-MM-dd HH:mm:ss as yyyy-MM-dd HH:mm. A null is
     * returned unchanged. A string that fails to parse comes out as the epoch-0 instant in the
     * local time zone.
     */
    private String formatTime(String timeStr) {
        String ans = timeStr;
        if (timeStr != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            ans = sdf.format(new Date(parseTime(timeStr)));
        }
        return ans;
    }


    /**
     * Expects an index already reduced modulo the banner count. Highlights that dot and dims all
     * the others.
     */
    private void updateIndicators(int position) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i].setBackgroundResource(R.mipmap.img_dian1);
            } else {
                indicators[i].setBackgroundResource(R.mipmap.img_dian2);
            }
        }
    }
}
