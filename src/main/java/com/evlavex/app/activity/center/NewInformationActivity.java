/*
 * Shows a news screen whose list combines banner ads and news items in one NewsAdapter. onCreate
 * fires two independent requests; BannerCallback and NewsListCallback each fill their list and
 * call bindAdapter. bindAdapter attaches the adapter only once both lists hold data. Row taps go
 * to NewsItemClickListener, and the title's right text opens a web page in WebView_Title_Activity.
 */
package com.evlavex.app.activity.center;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import com.evlavex.app.Adatper.NewsAdapter;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.model.BannerRequest;
import com.evlavex.app.request.LatestNewsRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.AccountNewsInforBean;
import com.evlavex.app.bean.BannerADBean;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.xlistview.XListView;
import com.evlavex.app.xlistview.XListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：最新资讯
 */
public class NewInformationActivity extends BaseActivity implements XListViewListener {
    private XListView listView;

    /**
     * Both lists are filled by callbacks in this package, so they are package-private rather than
     * private.
     */
    List<BannerADBean> bannerList;
    List<AccountNewsInforBean> newsList;
    private NewsAdapter adapter;
    private DisplayMetrics metrics;
    /**
     * Handed to NewsAdapter as its listener when bindAdapter first builds the adapter.
     */
    private NewInformationHandler adapterListener = new NewInformationHandler(this);
    private String channelId = "0";


    @Override
    public int getLayoutId() {
        return R.layout.activity_mycenter_newinfor;
    }

    @Override
    public void initView() {
        titleText.setText("最新资讯");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        rightText.setText("云帆");
        rightText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    private void setupListView() {
        listView.setXListViewListener(this);
        // Both pull gestures are turned off, so the list shows only what the two requests from
        // onCreate return.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.stopLoadMore();
        listView.setOnItemClickListener(new NewsItemClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two requests run independently and may finish in either order; bindAdapter handles
        // both orders.
        loadBanners();
        // Loads the news list.
        loadNews();
    }

    @Override
    public void initData() {
        initFields();
        setupListView();
    }

    private void initFields() {
        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int i = metrics.widthPixels;
        this.listView = ((XListView) findViewById(R.id.newinfor_ls));
        // The lists are created here and later handed to NewsAdapter by reference, so the
        // callbacks add to these objects rather than replacing them.
        bannerList = new ArrayList<BannerADBean>();
        newsList = new ArrayList<AccountNewsInforBean>();
    }

    @Override
    public void widgetClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.title_right:
                bundle.putString("title", "关于我们");
                bundle.putString("url", "http://portal.example:9090/app_store/APP_FILES/MobileApp/website/page10.html");
                jumpWithBundle(WebView_Title_Activity.class, bundle);
                break;
        }
    }

    public void resetHintState() {
    }

    public void initTitleBar() {

    }

    /**
     * Pull refresh and load more are switched off on this screen, so neither is ever called.
     */
    @Override
    public void onPullRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    void loadNews() {
        new RequestExecutor().withParams(new LatestNewsRequest()).execute(new NewsListCallback(this, this, true));
    }

    void loadBanners() {
        new RequestExecutor().withParams(new BannerRequest(channelId)).execute(new BannerCallback(this, this, true));
    }

    final void bindAdapter() {
        // The adapter is created on the first call and reused afterwards, holding the same
        // bannerList and newsList objects.
        if (this.adapter == null) this.adapter = new NewsAdapter(this, bannerList, newsList, adapterListener);
        // Both lists must be non-empty. If banners return 3 items first while news is still empty,
        // nothing is attached. When news later brings 10 items, the second call attaches the
        // adapter and refreshes it. If either list stays empty, the list view gets no adapter.
        if ((bannerList.size() > 0) && (newsList.size() > 0)) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

}
