/*
 * Runs the virtual-trial screen, which shows three summary figures and one merged list of strategy
 * orders and plans. Each resume starts up to four requests in two pairs, each pair tied to a
 * two-permit semaphore. The permits are taken before the requests start, and each callback gives
 * one back whether it succeeds or fails. A background thread per pair waits until it can take both
 * permits again, then posts a UI-thread task. One task sums the summary beans into the text views;
 * the other merges and date-sorts the two lists into the adapter's list.
 */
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
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.AdapterView;
import com.evlavex.app.activity.imp.IMPDetailActivity;
import com.evlavex.app.activity.ism.ISMOpenDetailActivity;
import com.evlavex.app.activity.ism.ISMOperateDetailActivity;
import com.calrafen.wxn.commontools.S;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.BeanDateComparator;
import java.util.Collections;
import android.content.Context;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;

/**
 * 投资计划主界面--》虚拟体验
 */
public class Virtual_investActivity extends BaseActivity {
    LinearLayout layoutNoStrategy;
    TextView totalAssetText;
    TextView floatingProfitText;
    TextView profitTotalText;
    /**
     * Set by the summary task to the trial amount left, using virtualInfo's total number.
     */
    TextView virtualDescriptionText;
    private TextView impEntryText;
    private TextView ismEntryText;
    private TextView descriptionDaysText;
    private ImageView impTipIcon;
    private ImageView ismTipIcon;
    ListView listView;
    /**
     * Holds displayList by reference, so ListMerge only needs to refill that list and call
     * notifyDataSetChanged.
     */
    MyStatusListAdapter adapter;
    private CheckBox assetVisibleCheckBox;
    /**
     * Replaced in onResume. Guards the virtual-info and account-info pair: the count falls to zero
     * before the two requests start and climbs back to two as their callbacks finish.
     */
    Semaphore infoSemaphore = new Semaphore(2);
    /**
     * Same scheme as infoSemaphore, for the order list and plan list requests.
     */
    Semaphore listSemaphore = new Semaphore(2);
    /**
     * Written by AccountInfoCallback and read by SummaryFill. Null until that request succeeds,
     * and the summary then falls back to zeros for its share.
     */
    IMPAccountInfoBean accountInfo;
    VTInfoBean virtualInfo;
    /**
     * Filled by the open/operate order callback; merged with impList into displayList on the UI
     * thread once the sorting thread has seen both list callbacks.
     */
    List<QueryOpenAndOperateInvestedIsmBean> ismList = new ArrayList<>();
    /**
     * Filled only when the plan request returns at least one row; otherwise it keeps its earlier
     * contents.
     */
    List<IMP_MyListBean.RowsEntity> impList = new ArrayList<>();
    /**
     * The only list the adapter reads. It is rebuilt by ListMerge on the UI thread and read by
     * RowClickListener by row position.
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
        // The right title button opens the history screen through widgetClick's title_right case.
        rightText.setText("已完成");
        rightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        findViews();
        setListeners();
    }

    /**
     * Must run before setListeners, which registers listeners on the views looked up here.
     */
    void findViews() {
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
        // Gives the adapter the shared displayList, so later merges update the rows without
        // creating a new adapter.
        adapter = new MyStatusListAdapter(this, displayList);
        listView.setAdapter(adapter);
        impEntryText.setOnClickListener(this);
        ismEntryText.setOnClickListener(this);
        // Checked before the listener is attached, so this first state does not run
        // AssetVisibleListener. The box is then hidden, which leaves the figures unmasked.
        assetVisibleCheckBox.setChecked(true);
        assetVisibleCheckBox.setOnCheckedChangeListener(new AssetVisibleListener(this));
        assetVisibleCheckBox.setVisibility(View.GONE);
    }

    void setListeners() {
        impTipIcon.setOnClickListener(this);
        ismTipIcon.setOnClickListener(this);
        listView.setOnItemClickListener(new RowClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before any request is built, because loadImpList and loadAccountInfo read this app
        // key.
        MyApplication.getInstance().setAppKey("1");
        // Fresh semaphores each resume, so the permit counts start at two no matter how earlier
        // waits ended.
        infoSemaphore = new Semaphore(2);
        listSemaphore = new Semaphore(2);
        // 每个请求回调时归还一个许可，后台线程等两个许可都归还后再刷新界面
        try {
            // Both permits are taken before the requests go out, bringing the count to zero.
            // SummaryWait then cannot pass until both info callbacks have each released one, for
            // example 0 to 1 to 2.
            infoSemaphore.acquire();
            infoSemaphore.acquire();
            loadVirtualInfo();
            loadAccountInfo();
            // Each list permit is taken just before its own request, so the count is already
            // reduced when that request's callback releases.
            listSemaphore.acquire();
            loadIsmOrders();
            listSemaphore.acquire();
            loadImpList();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Started after the requests so each thread waits on the semaphores created above. The UI
        // thread never blocks on them.
        new Thread(new SummaryWait(this)).start();
        new Thread(new ListWait(this)).start();
    }


    @Override
    public void widgetClick(View view) {
        // One Bundle per click, filled only with the extras the chosen target reads.
        Bundle b = new Bundle();
        switch (view.getId()) {
            case R.id.virtual_tv_imp:
                if (virtualInfo == null) {
                    // "-1" is sent while virtualInfo has not loaded or its request failed. This
                    // target reads the key "totalNum".
                    b.putString("totalNum", "-1");
                } else {
                    b.putString("totalNum", virtualInfo.getTotalNum());
                }
                jumpWithBundle(IMP_AddInvestmentPlanActivity.class, b);
                break;
            case R.id.virtual_tv_ism:
                if (virtualInfo == null) {
                    // This target is given the key spelled "totalnum", plus the isVirtual flag
                    // below.
                    b.putString("totalnum", "-1");
                } else {
                    b.putString("totalnum", virtualInfo.getTotalNum());
                }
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
    private void loadIsmOrders() {
        // Sends the request only when restoreUser returns true. Without the request, no callback
        // comes to release the list permit.
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            // The order request uses the user's regist id together with "1".
            executor.withParams(new OpenOperateIsmOrder(UserManager.getInstance().user.getRegistId(), "1"))
                    .execute(new IsmOrdersCallback(this, this, true));
        }

    }

    private void loadImpList() {
        if (UserManager.restoreUser(Virtual_investActivity.this)) {
            RequestExecutor requestExecutor = new RequestExecutor();
            // Plan list query: current user id, status "1", the first page (pageNo "1") of up to
            // ten rows (pageSize "10"), and the app key set in onResume.
            String userId = UserManager.getInstance().getCurrentUserId();
            String status = "1";
            String pageNum = pageNo;
            String pageSizes = pageSize;
            String appkey = MyApplication.getInstance().getAppKey();
            requestExecutor.withParams(new UserImpListRequest(userId, status, null, null, pageSizes, pageNum, appkey))
                    .execute(new ImpListCallback(this, this, true));
        }
    }

    private void loadVirtualInfo() {
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            // Unlike the other requests, this one is keyed by the user object's user id.
            executor.withParams(new VtAssetIndexOrder(UserManager.getInstance().user.getUserId()))
                    .execute(new VirtualInfoCallback(this, this, true));
        }
    }

    private void loadAccountInfo() {
        if (UserManager.restoreUser(Virtual_investActivity.this)) {
            RequestExecutor requestExecutor = new RequestExecutor();
            String userId = UserManager.getInstance().getCurrentUserId();
            String appkey = MyApplication.getInstance().getAppKey();
            // Summary counterpart of the plan list request, sent with the same user id and app
            // key.
            requestExecutor.withParams(new UserImpCollectRequest(userId, appkey))
                    .execute(new AccountInfoCallback(this, this, true));
        }
    }

    /**
     * Switches the three figure views between shown and masked text by changing their input type.
     */
    static class AssetVisibleListener implements CompoundButton.OnCheckedChangeListener {
        final Virtual_investActivity activity;

        AssetVisibleListener(Virtual_investActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checked means shown: the visible-password variation leaves the digits readable.
            if (isChecked) {
                activity.totalAssetText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                activity.floatingProfitText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                activity.profitTotalText.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                activity.totalAssetText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                        EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                activity.floatingProfitText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                        EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                activity.profitTotalText.setInputType(EditorInfo.TYPE_CLASS_TEXT |
                        EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * Opens a detail screen chosen by the row's bean type, passing that bean's ids in the Bundle.
     */
    static class RowClickListener implements AdapterView.OnItemClickListener {
        final Virtual_investActivity activity;

        RowClickListener(Virtual_investActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Class<?> targetClass = null;
            // The position indexes displayList directly, so the list must not change between the
            // merge and the click.
            Object object = activity.displayList.get(position);
            Bundle bundle = new Bundle();
            if (object instanceof QueryOpenAndOperateInvestedIsmBean) {
                // Default target for an order row; kept for any status other than "01" (open) or "02" (running).
                targetClass = ISMOpenDetailActivity.class;
                bundle.putString("orderType", ((QueryOpenAndOperateInvestedIsmBean) object).getOrderType());
                // Status "01" opens the open-order detail screen. Status "02" also adds orderId
                // and opens the operate detail screen.
                if (((QueryOpenAndOperateInvestedIsmBean) object).getIsmStatus().equals("01")) {
                    targetClass = ISMOpenDetailActivity.class;
                } else if (((QueryOpenAndOperateInvestedIsmBean) object).getIsmStatus().equals("02")) {
                    bundle.putString("orderId", ((QueryOpenAndOperateInvestedIsmBean) object).getOrderId());
                    targetClass = ISMOperateDetailActivity.class;
                }
                bundle.putString("ISMId", ((QueryOpenAndOperateInvestedIsmBean) object).getIsmCode());
                bundle.putString("from", "2");
            }
            // Plan rows go to the plan detail screen with the alias, id, status and the isVirtual
            // flag set to true.
            if (object instanceof IMP_MyListBean.RowsEntity) {
                targetClass = IMPDetailActivity.class;
                bundle.putString("impName", ((IMP_MyListBean.RowsEntity) object).getImpAlias());
                bundle.putString("impId", ((IMP_MyListBean.RowsEntity) object).getImpImpid());
                bundle.putBoolean("isVirtual", true);
                bundle.putString("impStatus", ((IMP_MyListBean.RowsEntity) object).getImpStatus());
            }
            // Both bean branches set targetClass, so a merged row always has a screen to open.
            activity.jumpWithBundle(targetClass, bundle);


        }
    }

    /**
     * Blocks a background thread until both summary callbacks have released their permits, then
     * posts SummaryFill.
     */
    static class SummaryWait implements Runnable {
        final Virtual_investActivity activity;

        SummaryWait(Virtual_investActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // The second acquire returns only after both virtual-info and account-info
                // callbacks have run, in any order.
                activity.infoSemaphore.acquire();
                activity.infoSemaphore.acquire();
                // The views may only be touched on the UI thread, so the fill is posted there
                // instead of run here.
                activity.runOnUiThread(new SummaryFill(this));
            } catch (InterruptedException e) {
                return;
            } finally {
                // On a normal pass this gives both permits back, leaving the count at two.
                activity.infoSemaphore.release();
                activity.infoSemaphore.release();
            }

        }
    }

    /**
     * Combines the virtual-info and account-info values into the three summary views.
     */
    static class SummaryFill implements Runnable {
        final SummaryWait loaderTask;

        SummaryFill(SummaryWait loaderTask) {
            this.loaderTask = loaderTask;
        }

        @Override
        public void run() {
            // Every figure defaults to "0", so a missing bean adds nothing to its sum.
            String totalAsset = "0";
            String holdAsset = "0";
            String floatingProfit = "0";
            String floatingIsmProfit = "0";
            String accumulateProfit = "0";
            String accumulateIsmProfit = "0";
            // Virtual side: total asset, end profit and operate profit. It also sets the
            // description text.
            if (loaderTask.activity.virtualInfo != null) {
                totalAsset = loaderTask.activity.virtualInfo.getTotalAsset();
                accumulateProfit = loaderTask.activity.virtualInfo.getEndProfit();
                floatingProfit = loaderTask.activity.virtualInfo.getOperateProfit();
                loaderTask.activity.virtualDescriptionText.setText(String.format("您有 %s 体验金额可以使用", loaderTask.activity.virtualInfo.getTotalNum()));
            }

            // Account side: holding amount, total income and profit/loss. The numbers are turned
            // into strings with + "" so they pass through the same steps as the virtual strings.
            if (loaderTask.activity.accountInfo != null) {
                holdAsset = loaderTask.activity.accountInfo.getTotalHoldingAmount() + "";
                accumulateIsmProfit = loaderTask.activity.accountInfo.getTotalIncome() + "";
                floatingIsmProfit = loaderTask.activity.accountInfo.getTotalprofitLoss() + "";
            }
            // Each shown figure is a virtual value plus an account value. Total asset pairs with
            // holding amount, operate profit with profit/loss, and end profit with total income.
            Double totalAmount = S.getNumber(totalAsset) + S.getNumber(holdAsset);
            Double profitTotalValue = S.getNumber(floatingProfit) + S.getNumber(floatingIsmProfit);
            Double accumulatProfit = S.getNumber(accumulateProfit) + S.getNumber(accumulateIsmProfit);
            // Total asset is only formatted. The two profit views below also go through
            // FormatUtils.setAmountColor with the activity as context.
            loaderTask.activity.totalAssetText.setText(S.formatNumberWithoutDecimal(totalAmount.toString(), 2));
            // The cumulative-profit view shows end profit plus total income. The floating view
            // shows operate profit plus profit/loss.
            FormatUtils.setAmountColor(loaderTask.activity.profitTotalText, S.formatNumberWithoutDecimal(accumulatProfit.toString(), 2),
                    loaderTask.activity);
            FormatUtils.setAmountColor(loaderTask.activity.floatingProfitText, S.formatNumberWithoutDecimal(profitTotalValue.toString(), 2),
                    loaderTask.activity);
        }
    }

    /**
     * Waits for both list callbacks, then has the UI thread merge and sort the two result lists.
     */
    static class ListWait implements Runnable {
        final Virtual_investActivity activity;

        ListWait(Virtual_investActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            try {
                // Waits until both IsmOrdersCallback and ImpListCallback have released, whether
                // they succeeded or failed.
                activity.listSemaphore.acquire();
                activity.listSemaphore.acquire();
                // The merge runs on the UI thread because the adapter and the list view read
                // displayList there.
                activity.runOnUiThread(new ListMerge(this));
            } catch (InterruptedException e) {
                return;
            } finally {
                activity.listSemaphore.release();
                activity.listSemaphore.release();
            }

        }
    }

    /**
     * Rebuilds the merged list and refreshes it on the UI thread, where the list view reads it.
     */
    static class ListMerge implements Runnable {
        final ListWait sortTask;

        ListMerge(ListWait sortTask) {
            this.sortTask = sortTask;
        }

        @Override
        public void run() {
            // Cleared first so that repeated resumes do not add the same rows twice.
            sortTask.activity.displayList.clear();
            sortTask.activity.displayList.addAll(sortTask.activity.ismList);
            sortTask.activity.displayList.addAll(sortTask.activity.impList);
            // BeanDateComparator sorts the two bean types together, so order rows and plan rows
            // interleave in the comparator's order.
            Collections.sort(sortTask.activity.displayList, new BeanDateComparator());
            // Needed after refilling because the adapter holds the same list object and only
            // redraws when notified.
            sortTask.activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the strategy order list. Success and error both end by releasing one list permit.
     */
    static class IsmOrdersCallback extends ResultCallback<List<QueryOpenAndOperateInvestedIsmBean>> {
        final Virtual_investActivity activity;

        IsmOrdersCallback(Virtual_investActivity activity, Context context, boolean showDialog) {
            super(context, showDialog);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            // Shows the server's message for API errors and a fixed network-error text for
            // anything else.
            if (e instanceof ApiException) {
                T.showShort(activity, e.getMessage());
            } else {
                T.showShort(activity, "网络异常");
            }
            // Released even on error, so ListWait still proceeds and merges whatever lists it has.
            activity.listSemaphore.release();
        }

        @Override
        public void onSuccess(List<QueryOpenAndOperateInvestedIsmBean> result, String msg) {
            // An empty or null result clears the rows (orders that ended leave the list) and leaves
            // list visibility unchanged.
            activity.ismList.clear();
            if (result != null && result.size() > 0) {
                activity.ismList.addAll(result);
                activity.listView.setVisibility(View.VISIBLE);
                activity.layoutNoStrategy.setVisibility(View.GONE);
            }
            activity.listSemaphore.release();
        }
    }

    /**
     * Receives the plan list and releases one list permit in both outcomes, the same way
     * IsmOrdersCallback does.
     */
    static class ImpListCallback extends ResultCallback<IMP_MyListBean> {
        final Virtual_investActivity activity;

        ImpListCallback(Virtual_investActivity activity, Context context, boolean showDialog) {
            super(context, showDialog);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if (e instanceof ApiException) {
                T.showShort(activity, e.getMessage());
            } else {
                T.showShort(activity, "网络异常");
            }
            activity.listSemaphore.release();
        }

        @Override
        public void onSuccess(IMP_MyListBean result, String msg) {
            // impList is cleared only when new rows arrive. An empty or null result keeps the
            // previous rows, unlike the order list, which is always cleared.
            if (result != null && result.getRows() != null && result.getRows().size() > 0) {
                activity.impList.clear();
                activity.impList.addAll(result.getRows());
                activity.listView.setVisibility(View.VISIBLE);
                activity.layoutNoStrategy.setVisibility(View.GONE);
            }
            // The second list permit, which lets ListWait take both and post the merge.
            activity.listSemaphore.release();
        }
    }

    /**
     * Stores the virtual-asset bean that both SummaryFill and widgetClick read.
     */
    static class VirtualInfoCallback extends ResultCallback<VTInfoBean> {
        final Virtual_investActivity activity;

        VirtualInfoCallback(Virtual_investActivity activity, Context context, boolean showDialog) {
            super(context, showDialog);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if (e instanceof ApiException) {
                T.showShort(activity, e.getMessage());
            } else {
                T.showShort(activity, "网络异常");
            }
            activity.infoSemaphore.release();
        }

        @Override
        public void onSuccess(VTInfoBean result, String msg) {
            // Stored as given, possibly null. SummaryFill and widgetClick both check it for null
            // before reading it.
            activity.virtualInfo = result;
            activity.infoSemaphore.release();
        }
    }

    /**
     * Stores the plan account summary and then releases its info permit, just as
     * VirtualInfoCallback does.
     */
    static class AccountInfoCallback extends ResultCallback<IMPAccountInfoBean> {
        final Virtual_investActivity activity;

        AccountInfoCallback(Virtual_investActivity activity, Context context, boolean showDialog) {
            super(context, showDialog);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if (e instanceof ApiException) {
                T.showShort(activity, e.getMessage());
            } else {
                T.showShort(activity, "网络异常");
            }
            activity.infoSemaphore.release();
        }

        @Override
        public void onSuccess(IMPAccountInfoBean result, String msg) {
            // Set before the release, so SummaryWait's second acquire only returns after this
            // value is in place.
            activity.accountInfo = result;
            activity.infoSemaphore.release();
        }
    }
}
