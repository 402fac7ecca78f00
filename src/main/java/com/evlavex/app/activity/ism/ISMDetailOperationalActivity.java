/*
 * Builds a screen from placeholder data: a list of ten blank rows, each given five inflated
 * sub-rows, and a ring chart with a colour legend of five generated categories. initData does all
 * the work. It binds the views, sizes the frame that holds the ring, and feeds the same
 * CategoryBean list to both the ring and the legend so their colours line up.
 */
package com.evlavex.app.activity.ism;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.ScreenUtils;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.TestBean;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.RingView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ism策略详情
 */
public class ISMDetailOperationalActivity extends BaseActivity {
    private MyListView listView;
    private LinearLayout parentLayout;
    @Override
    public int getLayoutId() {
        return R.layout.acticity_ism_operational;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        listView = (MyListView)findViewById(R.id.list);
        parentLayout = (LinearLayout)findViewById(R.id.ll_parent);
        List<TestBean> list = new ArrayList<>();
        // Ten blank beans only give the list ten rows; bindItem never reads the bean itself.
        for(int i = 0; i < 10; i ++){
            list.add(new TestBean());
        }
        BaseListAdapter<TestBean> adapter = new RowAdapter(ISMDetailOperationalActivity.this, ISMDetailOperationalActivity.this, list, R.layout.item_ism_detail_operational);
        listView.setFocusable(false);
        listView.setAdapter(adapter);

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // The frame height is the screen width divided by 2.5, plus 150. For a width of 1080 that
        // is 432 + 120 + 30 = 582.
        params.height = (int) (ScreenUtils.getInstance(ISMDetailOperationalActivity.this).width/2.5f + 120f + 30f);
        frameLayout.setLayoutParams(params);

        RingView ringView = (RingView) findViewById(R.id.ringView);
        List<CategoryBean> typeList = new ArrayList<>();
        LinearLayout parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
        for (int i = 0; i < 5; i++) {
            // For index i the colour is rgb(20+20i, 80+30i, 250+i) and the share is 1 - 0.2i. So
            // i=0 gives (20,80,250) at 1.0, and i=4 gives (100,200,254) at about 0.2.
            CategoryBean categoryBean = new CategoryBean(Color.rgb(20 + i * 20, 80 + i * 30, 250 + i * 1), "有色金属" + i, 1 - 0.2f * i);
            typeList.add(categoryBean);
            View view = View.inflate(ISMDetailOperationalActivity.this,R.layout.layout_ism_matching_add,null);
            TextView tv = (TextView)view.findViewById(R.id.tv_category);
            ImageView imgFlag = (ImageView)view.findViewById(R.id.img_flag);
            tv.setText(categoryBean.name);
            // The legend swatch uses the same colour the ring uses for this category, which is
            // what ties a legend row to its ring segment.
            imgFlag.setBackgroundColor(categoryBean.color);

            parentLayout.addView(view);
        }
        ringView.setBeans(typeList);
        ringView.start();
    }

    @Override
    public void widgetClick(View v) {

    }

    static class RowAdapter extends BaseListAdapter<TestBean> {
        final ISMDetailOperationalActivity activity;

        RowAdapter(ISMDetailOperationalActivity activity, Context context, List list, int layoutId) {
            super(context, list, layoutId);
            this.activity = activity;
        }

        @Override
        public void bindItem(ViewHolder holder, TestBean item) {
            LinearLayout layout = (LinearLayout)holder.getView().findViewById(R.id.ll_parent);
            // A row whose ll_parent already holds four or more children skips inflation, so a
            // recycled row view is not filled a second time. A fresh row with fewer children gets
            // five sub-rows appended.
            if(layout.getChildCount() < 4) {
                for(int i = 0; i < 5; ++i) {
                    View view = View.inflate(this.activity, R.layout.layout_ism_operational_add, null);
                    layout.addView(view);
                    ((View)view.getParent()).getLayoutParams();
                }
            }

        }
    }
}
