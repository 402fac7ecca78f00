package com.evlavex.app.activity.virtual;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Adatper.MyStatusListAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.activity.center.Virtual_HistoryActivity;
import com.evlavex.app.activity.imp.IMP_AddInvestmentPlanActivity;
import com.evlavex.app.activity.ism.ISM_Stragety_ListActivity;
import com.evlavex.app.api.imp.UserImpCollectRequest;
import com.evlavex.app.api.imp.UserImpListRequest;
import com.evlavex.app.api.OpenOperateIsmOrder;
import com.evlavex.app.api.VtAssetIndexOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IMPAccountInfoBean;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.bean.ismbean.VTInfoBean;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * 投资计划主界面--》虚拟体验
 */
public class Virtual_investActivity extends BaseActivity {
    LinearLayout layoutNoStrategy;
    TextView totalAssetText;
    TextView floatingProfitText;
    TextView profitTotalText;
    TextView virtualDescriptionText;
    private TextView impEntryText;
    private TextView ismEntryText;
    private TextView descriptionDaysText;
    private ImageView impTipIcon;
    private ImageView ismTipIcon;
    ListView listView;
    MyStatusListAdapter adapter;
    private CheckBox assetVisibleCheckBox;
    /**
     * Both gates start with two permits, one for each of the two requests they wait on; onResume
     * replaces them with fresh instances on every resume.
     */
    Semaphore infoSemaphore = new Semaphore(2);
    Semaphore listSemaphore = new Semaphore(2);
    IMPAccountInfoBean accountInfo;
    VTInfoBean virtualInfo;
    /**
     * Filled by the open/operate order callback; merged with impList into displayList on the UI
     * thread once the sorting thread has seen both list callbacks.
     */
    List<QueryOpenAndOperateInvestedIsmBean> ismList = new ArrayList<>();
    List<IMP_MyListBean.RowsEntity> impList = new ArrayList<>();
    /**
     * Shared with the adapter, so it must be mutated in place (clear/addAll), never reassigned.
     */
    List<Object> displayList = new ArrayList<>();
    /**
     * 页面开始时默认页码
     */
    private String pageNo = "1";
    /**
     * 页面开始时默认页面大小
     */
    private String pageSize = "10";

    @Override
    public int getLayoutId() {
        return R.layout.activity_virtual_list;
    }

    @Override
    public void initView() {
        setTitleVisible(true);
        titleText.setText("虚拟体验");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null,
                null);
        leftText.setOnClickListener(this);
        rightText.setText("已完成");
        rightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        resetHintState();
        initTitleBar();
    }

    /**
     * Must run before initTitleBar, which registers listeners on the views looked up here.
     */
    void resetHintState() {
        assetVisibleCheckBox = (CheckBox) findView(R.id.ckb_asset_visiable);
        impTipIcon = (ImageView) findView(R.id.imp_iv_tip);
        ismTipIcon = (ImageView) findView(R.id.ism_iv_tip);
        totalAssetText = (TextView) findView(R.id.tv_total_asset);
        floatingProfitText = (TextView) findView(R.id.tv_floating_profit);
        profitTotalText = (TextView) findView(R.id.tv_profit_total);
        virtualDescriptionText = (TextView) findView(R.id.tv_virtual_description);
        descriptionDaysText = (TextView) findView(R.id.tv_description_days);
        impEntryText = (TextView) findView(R.id.virtual_tv_imp);
        ismEntryText = (TextView) findView(R.id.virtual_tv_ism);
        layoutNoStrategy = (LinearLayout) findView(R.id.layout_no_strategy);
        listView = (ListView) findViewById(R.id.my_imp_listview);
        // The adapter keeps this list instance; later refreshes only change its contents and
        // notify.
        adapter = new MyStatusListAdapter(this, displayList);
        listView.setAdapter(adapter);
        impEntryText.setOnClickListener(this);
        ismEntryText.setOnClickListener(this);
        // Checked before the listener is attached, so the listener does not run for this initial
        // state.
        assetVisibleCheckBox.setChecked(true);
        assetVisibleCheckBox.setOnCheckedChangeListener(new Virtual_investActivity$1(this));
        assetVisibleCheckBox.setVisibility(View.GONE);
    }

    void initTitleBar() {
        impTipIcon.setOnClickListener(this);
        ismTipIcon.setOnClickListener(this);
        listView.setOnItemClickListener(new Virtual_investActivity$2(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before any request is built, because loadIsmList and loadAccountInfo read this app
        // key.
        MyApplication.getInstance().setAppKey("1");
        infoSemaphore = new Semaphore(2);
        listSemaphore = new Semaphore(2);
        // 每个请求回调时归还一个许可，后台线程等两个许可都归还后再刷新界面
        try {
            // Both info permits are taken before either request starts, so a callback's release
            // cannot occur before the permits are drained.
            infoSemaphore.acquire();
            infoSemaphore.acquire();
            // Each of these two callbacks returns exactly one info permit, on success or failure.
            loadVirtualInfo();
            loadAccountInfo();
            // One list permit is taken just before each list request, so each callback has a
            // permit to return.
            listSemaphore.acquire();
            checkGestureLock();
            listSemaphore.acquire();
            loadIsmList();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // These threads block until both callbacks of their pair have returned a permit, then post
        // the UI refresh.
        new Thread(new Virtual_investActivity$3(this)).start();
        new Thread(new Virtual_investActivity$4(this)).start();
    }


    @Override
    public void widgetClick(View view) {
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.virtual_tv_imp:
                // "-1" is passed when the virtual summary has not arrived or the request failed.
                if (virtualInfo == null) {
                    b.putString("totalNum", "-1");
                } else {
                    b.putString("totalNum", virtualInfo.getTotalNum());
                }
                jumpWithBundle(IMP_AddInvestmentPlanActivity.class, b);
                break;
            case R.id.virtual_tv_ism:
                if (virtualInfo == null) {
                    b.putString("totalnum", "-1");
                } else {
                    b.putString("totalnum", virtualInfo.getTotalNum());
                }
                // Tells the strategy list it is opened from the virtual experience.
                b.putBoolean("isVirtual", true);
                jumpWithBundle(ISM_Stragety_ListActivity.class, b);

                break;
            case R.id.title_right:
                jumpTo(Virtual_HistoryActivity.class);
                break;
            case R.id.title_left:
                finish();
                break;
            case R.id.imp_iv_tip:
                b.putString("title", "SIAI介绍");
                b.putString("url", "http://app.example:9090/store/files/app/website/page3_imp_introduction.html");
                Log.e("url", "http://app.example:9090/store/files/app/website/page3_imp_introduction.html");
                jumpWithBundle(WebView_Title_Activity.class, b);
                break;
            case R.id.ism_iv_tip:
                b.putString("title", "投资策略介绍");
                b.putString("url", "http://app.example:9090/store/files/app/website/page2_imp_introduction.html");
                Log.e("url", "http://app.example:9090/store/files/app/website/page2_imp_introduction.html");
                jumpWithBundle(WebView_Title_Activity.class, b);
                break;

        }
    }


    /**
     * 检测是否有投资计划
     */
    private void checkGestureLock() {
        // If no user is restored, no request is sent and its list permit is never returned.
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new OpenOperateIsmOrder(UserManager.getInstance().user.getRegistId(), "1"))
                    .execute(new Virtual_investActivity$5(this, this, true));
        }

    }

    private void loadIsmList() {
        if (UserManager.restoreUser(Virtual_investActivity.this)) {
            RequestExecutor requestExecutor = new RequestExecutor();
            String userId = UserManager.getInstance().getCurrentUserId();
            String status = "1";
            String pageNum = pageNo;
            String pageSizes = pageSize;
            String appkey = MyApplication.getInstance().getAppKey();
            // Requests status "1" with the default page number and page size.
            requestExecutor.withParams(new UserImpListRequest(userId, status, null, null, pageSizes, pageNum, appkey))
                    .execute(new Virtual_investActivity$6(this, this, true));
        }
    }

    /**
     * If no user is restored, no callback runs and the info permit stays taken.
     */
    private void loadVirtualInfo() {
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new VtAssetIndexOrder(UserManager.getInstance().user.getUserId()))
                    .execute(new Virtual_investActivity$7(this, this, true));
        }
    }

    private void loadAccountInfo() {
        if (UserManager.restoreUser(Virtual_investActivity.this)) {
            RequestExecutor requestExecutor = new RequestExecutor();
            String userId = UserManager.getInstance().getCurrentUserId();
            String appkey = MyApplication.getInstance().getAppKey();
            requestExecutor.withParams(new UserImpCollectRequest(userId, appkey))
                    .execute(new Virtual_investActivity$8(this, this, true));
        }
    }
}
