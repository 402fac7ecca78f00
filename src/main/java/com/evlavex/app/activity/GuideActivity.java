/*
 * Runs a three-page guide with a row of dot indicators. initPages inflates the pages once into
 * pageViews, and the inner GuidePagerAdapter attaches and detaches those same views by position.
 * initData must call initPages before the adapter is set, because getCount reads pageViews. Only
 * the jump button on the last page leaves the guide: it stores false under "is_first", opens the
 * login index and finishes this activity.
 */
package com.evlavex.app.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.SPUtils;
import com.evlavex.app.R;
import com.evlavex.app.activity.login.LoginIndexActvitiy;
import com.evlavex.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout pointContainer;

    /**
     * White indicator dots, one per page, in page order.
     */
    private List<ImageView> pointViews = new ArrayList<>();
    /**
     * Created once in initPages and reused for the whole life of the pager. The adapter hands out
     * these same objects as page keys.
     */
    List<View> pageViews;

    private RelativeLayout rootLayout;
    private ImageView selectedPoint;
    private TextView jumpButton;
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Must come before setAdapter, since GuidePagerAdapter.getCount reads pageViews.size().
        initPages();


        viewPager = (ViewPager) findView(R.id.viewpager);
        //填充ViewPager的数据适配器
        GuidePagerAdapter mPagerAdapter = new GuidePagerAdapter();
        viewPager.setAdapter(mPagerAdapter);
        viewPager.setOnPageChangeListener(this);
        pointContainer = (LinearLayout) findView(R.id.img_yuan_dian_home);
        // Must be found before initPoints, which adds the blue selected dot to this layout.
        rootLayout = (RelativeLayout) findViewById(R.id.rl);
        initPoints();
    }

    private void initPoints() {
        ImageView imageview;
        // Clearing the row and the list first means a repeat call still ends with three dots, not
        // six.
        pointContainer.removeAllViews();
        this.pointViews.clear();

        for (int i = 0; i < 3; i++) {
            imageview = new ImageView(activityContext);
            ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageview.setLayoutParams(param);
            imageview.setPadding(5, 0, 5, 0);
            // On the first pass only, one extra blue dot is built with the same params and padding
            // and added to rootLayout, not to the dot row; the dot row gets just the three white
            // dots.
            if (i == 0) {
                selectedPoint = new ImageView(activityContext);
                selectedPoint.setLayoutParams(param);
                selectedPoint.setPadding(5, 0, 5, 0);
                selectedPoint.setImageResource(R.mipmap.blue_point_small);
                rootLayout.addView(selectedPoint);
            }
            imageview.setImageResource(R.mipmap.white_point);
            pointViews.add(imageview);
            pointContainer.addView(imageview);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_jump:
                // Saved before leaving; finish() then removes the guide from the back stack.
                SPUtils.saveBoolean(getApplicationContext(), "is_first", false);
                jumpTo(LoginIndexActvitiy.class);
                finish();
                break;
        }
    }


    /**
     * Swallows the back key, so the jump button is the only way out.
     */
    @Override public void onBackPressed() {}

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // The position is dot width times (page plus fraction): width 20, page 1, offset 0.5 gives
        // 30.
        float leftMargin = selectedPoint.getWidth() * positionOffset + selectedPoint.getWidth() * position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    // 初始化指引页面
    private void initPages() {

        // Only these three pages exist; the dot count in initPoints is fixed at 3 and must
        // match.
        pageViews = new ArrayList<>();
        View view1 = View.inflate(app, R.layout.layout_guide1, null);
        View view2 = View.inflate(app, R.layout.layout_guide2, null);
        View view4 = View.inflate(app, R.layout.layout_guide4, null);

        // The button sits only on the third page (layout_guide4). This activity is its click
        // listener, and widgetClick matches the btn_jump id.
        jumpButton = (TextView) view4.findViewById(R.id.btn_jump);
        jumpButton.setOnClickListener(this);

        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view4);
    }

    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity is the test.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The stored view is added as is; destroyItem removes the same view so it can be added
            // again later without a second parent.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

}
