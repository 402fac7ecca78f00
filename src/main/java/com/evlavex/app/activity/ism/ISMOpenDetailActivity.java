/*
 * Shows one public ISM strategy with a header (name, floating profit, invested amount, run
 * progress), a chart, and a ring chart with a legend and a list of its sectors. initView reads the
 * strategy id and order type from the intent. initData binds the views, decides from the app trade
 * type whether the view is subscribed, and requests the sector breakdown; onResume requests the
 * header each time the screen returns. Static callback classes write the network results back into
 * the activity's fields. A title-bar popup offers order info and, when not subscribed,
 * cancellation; the footer button checks broker binding before appending.
 */
package com.evlavex.app.activity.ism;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.api.QueryIsmOrder;
import com.evlavex.app.api.VoidCancellationOrder;
import com.evlavex.app.api.imp.IsBrokeragedRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.BoundBroker;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ActionItemClickListener;
import com.evlavex.app.view.ActionPopupWindow;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.RingView;
import com.evlavex.app.view.TimeRange;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * ISM 公开策略详情
 */
public class ISMOpenDetailActivity extends BaseActivity {

    /**
     * 策略记录入口
     */
    private TextView strategyTv;
    /**
     * 控件列表：标题、图表
     */
    private TextView tvName, tvProfit;
    private LinearLayout chartLayout,header;
    private MyChart chart;
	MyBackGroundView bgImp, bgStock;
    private ActionPopupWindow actionPopup;
    private List<ActionItem> actionItems;

    /** 图表左侧的策略名称 */
    TextView tvLeft;

    /** 顶部 浮动盈亏，总金数，进度 */
    TextView tvFloatingProfit, tvTotalAssest,tvDateStart,tvDateEnd;
    MyProgressBar progress;
    Button addButton;
    RingView ringView;/** * listview */
    private MyListView listView;
    IsmBroadAdapter adapter;

    /**
     * Replaced in initView by the ISMId intent extra. It is used in the title, in every request
     * and in every outgoing bundle as ismCode.
     */
    String ismId = "";
    /**
     * Holds only sectors with a positive proportion. BroadsCallback clears and refills it, and the
     * adapter reads this same list.
     */
    ArrayList<ISMOpenDetail.BroadsEntity> broads = new ArrayList<ISMOpenDetail.BroadsEntity>();
    /**
     * Filled by HeaderCallback and null until the header request succeeds. BoundBrokerCallback
     * checks for null before reading the operating days.
     */
    ISMHeaderBean headerBean;
    /**
     * True only when the app trade type is "1". In that case the append footer and the cancel menu
     * item are left out, and the header query sends "1".
     */
    boolean isSubscribed = false;
    /**
     * Overwritten in initView by the orderType extra and passed on as newOrOldType to the strategy
     * record screen.
     */
    private String orderType = "0";// 订单类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail;
    }

    @Override
    public void initView() {
        orderType = getIntent().getStringExtra("orderType");
        ismId = getIntent().getStringExtra("ISMId");
        // Shown as "I" plus the id, e.g. "I12", until HeaderCallback supplies a name.
        titleText.setText("I" + ismId);
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_imp_detail_title_right), null, null, null);
        rightText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tvName = findView(R.id.tv_name);
        tvName.setText("策略配比详情");
        tvProfit = findView(R.id.tv_profit);
        tvProfit.setText("1.0000");

        chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
        chart = (MyChart) chartLayout.findViewById(R.id.chart);
        bgImp = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
        bgStock = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
        tvLeft = (TextView) chartLayout.findViewById(R.id.tv_left);
        tvLeft.setText("I" + ismId);
        chart.setHandler(new ISMOpenDetailHandler(this));
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);
        header = (LinearLayout) findViewById(R.id. header);
        tvFloatingProfit = (TextView) header.findViewById(R.id.tv_floating_profit);
        tvTotalAssest = (TextView)header.findViewById(R.id.tv_totalassest);
        progress = (MyProgressBar) header.findViewById(R.id.progress);
        tvDateStart = (TextView) header.findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) header.findViewById(R.id.tv_date_end);

        ringView = (RingView) findViewById(R.id.ringView);
        strategyTv   = findView(R.id.ism_strategy_tv);
        strategyTv.setOnClickListener(this);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
        // Same sizing as the ring frame elsewhere: screen width / 2.5 + 150, so a width of 1080
        // gives 432 + 150 = 582.
        params.height = (int) (ScreenUtils.getInstance(ISMOpenDetailActivity.this).width/2.5f + 120f + 30f);
        frameLayout.setLayoutParams(params);
        listView = (MyListView) findViewById(R.id.list);
        listView.setFocusable(false);

        // This check runs before the footer is built and before initActionItems, and both of those
        // depend on isSubscribed.
        if (MyApplication.getInstance().getTradeType().equals("1")) {
            isSubscribed = true;
            virtualText.setVisibility(View.VISIBLE);
        }
        // Only the non-subscribed case gets the append footer, so addButton stays null when
        // subscribed.
        if (!isSubscribed) {
            // 添加追加按钮
            View footer = LayoutInflater.from(ISMOpenDetailActivity.this).inflate(R.layout.layout_addinvest_btn, null);
            addButton = (Button) footer.findViewById(R.id.addinvest_btn);
            addButton.setText("追  加");
            addButton.setOnClickListener(this);
            listView.addFooterView(footer);
        }
        // This queries the single strategy's detail and fills the ring, legend
        // and adapter.
        loadBroads();

        // The adapter wraps the broads list itself. When BroadsCallback refills that list and
        // calls notifyDataSetChanged, the rows follow.
        adapter = new IsmBroadAdapter(ISMOpenDetailActivity.this, broads);
        listView.setAdapter(adapter);
        actionPopup = new ActionPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // initActionItems adds its items to actionPopup, so it must run after the popup is
        // constructed.
        initActionItems();
        actionPopup.setOnDismissListener(new ISMOpenDismissListener(this));
        actionPopup.setSelectListener(new MenuSelectListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is requested on every resume, the first one included, so its figures are
        // fetched again each time the activity comes back to the front.
        loadHeader();
    }

    @Override
    public void widgetClick(View v) {
        // One bundle is built per click, but only the strategy-record case fills and uses it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ism_strategy_tv:// 策略记录
                bundle.putString("ismCode", ismId);
                bundle.putString("newOrOldType",orderType);
                jumpWithBundle(ISM_Stragety_RecordActivity.class, bundle);
                break;
            case R.id.addinvest_btn:// 追加投资
                // Appending first checks broker binding, and BoundBrokerCallback decides the next
                // screen from the result.
                requestBoundBroker();
                break;
            case R.id.title_right:// 更多
                // Dims the window to 70% opacity before the popup is shown.
                setWindowAlpha(0.7f);
                actionPopup.showAtAnchor(v);
                break;
            case R.id.title_left:// 返回
                finish();
                break;
        }
    }

    ConfirmDialog dialog;

    /**
     * 初始化弹出菜单项
     */
    private void initActionItems() {
        // The order-info item carries a target class. The cancel item carries null, and
        // MenuSelectListener reads null as the cancel action.
        actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(this,"订单信息",R.mipmap.icon_info, ISM_OrderInfoActivity.class));
        if(!isSubscribed)
            actionItems.add(new ActionItem(this,"取消订单",R.mipmap.icon_stop, null));
        actionPopup.addItems(actionItems);
    }

    /**
     * 初始化标题栏
     * 查询用户委托信息
     */
    private void loadHeader(){
        // A request is sent only when a stored user is restored; otherwise the header keeps its
        // current text.
        if(UserManager.restoreUser(this)){
            RequestExecutor executor = new RequestExecutor();
            // The query sends the registration id, the strategy id, and "1" or "0" for the
            // subscribed flag.
            QueryIsmOrder query = new QueryIsmOrder(
                    UserManager.getInstance().user.getRegistId(),ismId,isSubscribed?"1":"0");
            executor.withParams(query).execute(new HeaderCallback(this, this, true));

        }
    }

    /**
     * 查询单个策略的详情
     */
    private void loadBroads() {
        RequestExecutor executor = new RequestExecutor();
        // This request needs only the strategy id, so it is sent without restoring the user.
        OneIsmDetailsOrder query = new OneIsmDetailsOrder(ismId);
        executor.withParams(query).execute(new BroadsCallback(this, this, true));
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        if(UserManager.restoreUser(this)){
            RequestExecutor executor = new RequestExecutor();
            // Cancellation is keyed by user id and strategy id, and CancelOrderCallback reports
            // the result.
            VoidCancellationOrder query = new VoidCancellationOrder(
                    UserManager.getInstance().user.getUserId(),ismId);
            executor.withParams(query).execute(new CancelOrderCallback(this, this, true));
        }
    }

    /**
     * 检测绑定过券商账户 追加
     */
    private void requestBoundBroker() {
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            // Binding status is asked for by user id alone.
            IsBrokeragedRequest query  = new IsBrokeragedRequest(
    				UserManager.getInstance().user.getUserId());
            executor.withParams(query).execute(new BoundBrokerCallback(this, this, true));
        }
    }

    public void setWindowAlpha(float alpha){
        // Alpha ranges from 0 (transparent) to 1 (opaque) and applies to the whole window.
        WindowManager.LayoutParams layoutParam = getWindow().getAttributes();
        layoutParam.alpha = alpha;
        getWindow().setAttributes(layoutParam);
    }

    static class MenuSelectListener implements ActionItemClickListener {
        final ISMOpenDetailActivity activity;

        MenuSelectListener(ISMOpenDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onActionSelected(List<ActionItem> list, int position) {
            // An item with a target class opens that screen with the strategy id. The item with no
            // class is the cancel entry.
            ActionItem item = list.get(position);
            if(item.clazz != null) {
                Bundle bundle = new Bundle();
                bundle.putString("ismCode", this.activity.ismId);
                this.activity.jumpWithBundle(item.clazz, bundle);
            } else {
                // 取消订单
                this.activity.dialog = new ConfirmDialog(this.activity, true, new CancelConfirmListener(this));
                this.activity.dialog.setTexts(null, "提前终止订单后，股票留存在您券商账户中，请自行查询并处理，是否确认提前终止订单？", "放弃", "确认");
                this.activity.dialog.show();
            }

        }
    }

    static class CancelConfirmListener implements DialogListener {
        final MenuSelectListener itemClickListener;

        CancelConfirmListener(MenuSelectListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * The right button confirms: it closes the dialog and sends the cancellation request.
         */
        @Override
        public void onRightClick() {
            this.itemClickListener.activity.dialog.dismiss();
            this.itemClickListener.activity.cancelOrder();
        }

        @Override
        public void onLeftClick() {
            // The left button only closes the dialog; no request is sent.
            this.itemClickListener.activity.dialog.dismiss();
        }
    }

    static class HeaderCallback extends ResultCallback<ISMHeaderBean> {
        final ISMOpenDetailActivity activity;

        HeaderCallback(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
            super(context, showProgress);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            // A server-side ApiException shows its own message, and any other failure shows a
            // generic network message. The other callbacks here handle errors the same way.
            if(e instanceof ApiException) {
                T.showShort(this.activity, e.getMessage());
            } else {
                T.showShort(this.activity, "网络异常");
            }

        }

        @Override
        public void onSuccess(ISMHeaderBean response, String msg) {
            if(response != null) {
                this.activity.headerBean = response;
                // Without a name, the title and the chart label fall back to "I" plus the id.
                if(this.activity.headerBean.getIsmName() != null) {
                    this.activity.titleText.setText(this.activity.headerBean.getIsmName());
                    this.activity.tvLeft.setText(this.activity.headerBean.getIsmName());
                } else {
                    this.activity.titleText.setText("I" + this.activity.ismId);
                    this.activity.tvLeft.setText("I" + this.activity.ismId);
                }

                String floatProfit = this.activity.headerBean.getFloatProfit();
                // A value of exactly "0.0" is shown as "0.00"; any other string is passed through
                // as received.
                if(TextUtils.equals(floatProfit, "0.0")) {
                    FormatUtils.setAmountColor(this.activity.tvFloatingProfit, "0.00", this.activity.getApplicationContext());
                } else {
                    FormatUtils.setAmountColor(this.activity.tvFloatingProfit, floatProfit, this.activity.getApplicationContext());
                }

                FormatUtils.formatAndHighlight(this.activity.tvTotalAssest, this.activity.headerBean.getInvestedMoney(), this.activity.getApplicationContext());
                // Both day counts are parsed as integers. Operated days becomes the progress value
                // and total operating days the maximum, e.g. 10 of 30.
                this.activity.progress.setCurrentPercent(Integer.valueOf(this.activity.headerBean.getOperatedDays()));
                this.activity.progress.setTotal(Integer.valueOf(this.activity.headerBean.getTotalOperatingDays()));
                this.activity.progress.invalidate();
                this.activity.tvDateStart.setText(this.activity.headerBean.getBeginDate());
                this.activity.tvDateEnd.setText(this.activity.headerBean.getEndDate());
            }

        }
    }

    static class BroadsCallback extends ResultCallback<ISMOpenDetail> {
        final ISMOpenDetailActivity activity;

        BroadsCallback(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
            super(context, showProgress);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if(e instanceof ApiException) {
                T.showShort(this.activity, e.getMessage());
            } else {
                T.showShort(this.activity, "网络异常");
            }

        }

        @Override
        public void onSuccess(ISMOpenDetail response, String msg) {
            // Clearing first means a repeated response replaces the sectors instead of adding to
            // them.
            this.activity.broads.clear();
            ArrayList filtered = new ArrayList();

            // 只保留占比大于 0 的板块
            for(int i = 0; i < response.getBroads().size(); ++i) {
                // Sectors whose proportion parses to zero or less are dropped, so they never reach
                // the ring, the legend or the list.
                if(S.getNumber(response.getBroads().get(i).getBroadProportion()) > 0.0D) {
                    filtered.add(response.getBroads().get(i));
                }
            }

            this.activity.broads.addAll(filtered);
            List<CategoryBean> typeList = new ArrayList<>();
            LinearLayout parentLayout = (LinearLayout)this.activity.findViewById(R.id.ll_parent);
            // Legend rows from an earlier response are removed before the new ones are added.
            parentLayout.removeAllViews();

            for(int i = 0; i < this.activity.broads.size(); ++i) {
                // The colour follows the sector's index as rgb(20+20i, 80+30i, 250+i). The
                // proportion is a percentage turned into a fraction, so "35" becomes 0.35.
                CategoryBean categoryBean = new CategoryBean(Color.rgb(i * 20 + 20, i * 30 + 80, i * 1 + 250), this.activity.broads.get(i).getBroadName(), Float.valueOf(this.activity.broads.get(i).getBroadProportion()).floatValue() / 100.0F);
                typeList.add(categoryBean);
                View view = View.inflate(this.activity, R.layout.layout_ism_matching_add, null);
                TextView tv = (TextView)view.findViewById(R.id.tv_category);
                ImageView imgFlag = (ImageView)view.findViewById(R.id.img_flag);
                tv.setText(categoryBean.name);
                imgFlag.setBackgroundColor(categoryBean.color);
                parentLayout.addView(view);
            }

            this.activity.ringView.setBeans(typeList);
            this.activity.ringView.start();
            // typeList is built in broads order, so category i belongs to sector i in the adapter.
            this.activity.adapter.setCategories(typeList);
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    static class CancelOrderCallback extends ResultCallback<String> {
        final ISMOpenDetailActivity activity;

        CancelOrderCallback(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
            super(context, showProgress);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if(e instanceof ApiException) {
                T.showShort(this.activity, e.getMessage());
            } else {
                T.showShort(this.activity, "网络异常");
            }

        }

        @Override
        public void onSuccess(String response, String msg) {
            // Success shows a one-button notice. Its CancelDoneListener holds this dialog so it
            // can close it.
            ConfirmDialog dialog = new ConfirmDialog(this.activity, false, null);
            dialog.configure(this.activity, null, "订单取消成功", null, "确定", null, null, true, null, new CancelDoneListener(this, dialog));
            dialog.show();
        }
    }

    static class CancelDoneListener implements DialogListener {
        final CancelOrderCallback callback;
        final ConfirmDialog dialog;

        CancelDoneListener(CancelOrderCallback callback, ConfirmDialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }

        @Override
        public void onRightClick() {
        }

        @Override
        public void onLeftClick() {
            // This is reachable only when isSubscribed is false, because the cancel menu item
            // exists only then. That is also the only case that creates addButton, so the button
            // is set here. Disabling it stops further appends from this screen.
            this.callback.activity.addButton.setEnabled(false);
            this.dialog.dismiss();
        }
    }

    static class BoundBrokerCallback extends ResultCallback<BoundBroker> {
        final ISMOpenDetailActivity activity;

        BoundBrokerCallback(ISMOpenDetailActivity activity, Context context, boolean showProgress) {
            super(context, showProgress);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            if(e instanceof ApiException) {
                T.showShort(this.activity, e.getMessage());
            } else {
                T.showShort(this.activity, "网络异常");
            }

        }

        @Override
        public void onSuccess(BoundBroker response, String msg) {
            // "S" means a broker account is bound and opens the append screen. "F" opens the
            // binding screen. Any other value does nothing.
            if(response.getIsSuccess().equals("S")) {
                Bundle bundle = new Bundle();
                bundle.putString("ismCode", this.activity.ismId);
                bundle.putSerializable("headerBean", this.activity.headerBean);
                bundle.putString("from", "0");
                // This callback only follows a click on the footer button, which exists only when
                // not subscribed, so isAppend is true here.
                bundle.putBoolean("isAppend", !this.activity.isSubscribed);
                if(this.activity.headerBean != null) {
                    // operateDays is sent only once the header has loaded; otherwise the target
                    // screen receives no value for it.
                    bundle.putInt("operateDays", Integer.parseInt(this.activity.headerBean.getTotalOperatingDays()));
                }

                this.activity.jumpWithBundle(ISM_AddStregtyActivity.class, bundle);
            } else if(response.getIsSuccess().equals("F")) {
                // The failed binding is logged under the dev tag, with the user id, before the
                // binding screen opens.
                L.e("dev", "用户" + UserManager.getInstance().user.getUserId() + "绑定券商失败");
                Bundle bundle = new Bundle();
                bundle.putString("from", "02");
                this.activity.jumpTo(BoundBrokeActivity.class);
            }

        }
    }
}
