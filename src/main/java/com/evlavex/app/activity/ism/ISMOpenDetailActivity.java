package com.evlavex.app.activity.ism;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.ScreenUtils;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.IsBrokeragedRequest;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.api.QueryIsmOrder;
import com.evlavex.app.api.VoidCancellationOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ActionPopupWindow;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.RingView;
import com.evlavex.app.view.TimeRange;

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

    String ismId = "";
    ArrayList<ISMOpenDetail.BroadsEntity> broads = new ArrayList<ISMOpenDetail.BroadsEntity>();
    ISMHeaderBean headerBean;
    boolean isSubscribed = false;
    private String orderType = "0";// 订单类型

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail;
    }

    @Override
    public void initView() {
        // A missing extra leaves orderType null rather than "0", and that value is passed on to
        // the record screen.
        orderType = getIntent().getStringExtra("orderType");
        ismId = getIntent().getStringExtra("ISMId");
        // The title falls back to "I" plus the id until the order query supplies a name.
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
        // The chart starts on a one-month range.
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
        // Same sizing as the operational screen: screen width / 2.5 + 150 pixels.
        params.height = (int) (ScreenUtils.getInstance(ISMOpenDetailActivity.this).width/2.5f + 120f + 30f);
        frameLayout.setLayoutParams(params);
        listView = (MyListView) findViewById(R.id.list);
        listView.setFocusable(false);

        // Trade type "1" marks the subscribed case. It shows the virtual label and suppresses both
        // the append footer and the cancel menu item.
        if (MyApplication.getInstance().getTradeType().equals("1")) {
            isSubscribed = true;
            virtualText.setVisibility(View.VISIBLE);
        }
        // The footer must be added before setAdapter on the list, so this block stays above the
        // adapter line.
        if (!isSubscribed) {
            // 添加追加按钮
            View footer = LayoutInflater.from(ISMOpenDetailActivity.this).inflate(R.layout.layout_addinvest_btn, null);
            addButton = (Button) footer.findViewById(R.id.addinvest_btn);
            addButton.setText("追  加");
            addButton.setOnClickListener(this);
            listView.addFooterView(footer);
        }
        // Despite its name, this queries the single strategy's detail and fills the ring, legend
        // and adapter.
        checkGestureLock();

        adapter = new IsmBroadAdapter(ISMOpenDetailActivity.this, broads);
        listView.setAdapter(adapter);
        actionPopup = new ActionPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // This needs isSubscribed already decided, because the cancel item is added only when not
        // subscribed.
        resetHintState();
        actionPopup.setOnDismissListener(new ISMOpenDismissListener(this));
        actionPopup.setSelectListener(new ISMOpenDetailActivity$1(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header query runs on every resume, so the figures refresh after returning from the
        // append or cancel screens.
        initTitleBar();
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ism_strategy_tv:// 策略记录
                bundle.putString("ismCode", ismId);
                bundle.putString("newOrOldType",orderType);
                jumpWithBundle(ISM_Stragety_RecordActivity.class, bundle);
                break;
            case R.id.addinvest_btn:// 追加投资
                requestBoundBroker();
                break;
            case R.id.title_right:// 更多
                // The window is dimmed while the popup shows; the dismiss listener is expected to
                // restore it.
                setWindowAlpha(0.7f);
                actionPopup.showAtAnchor(v);
                break;
            case R.id.title_left:// 返回
                finish();
                break;
        }
    }

    /**
     * Kept as a field so the confirm listener can dismiss the same dialog it came from.
     */
    ConfirmDialog dialog;

    /**
     * 初始化弹出菜单项
     */
    private void resetHintState() {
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
    private void initTitleBar(){
        // Nothing is requested when no user can be restored.
        if(UserManager.restoreUser(this)){
            RequestExecutor executor = new RequestExecutor();
            QueryIsmOrder query = new QueryIsmOrder(
                    UserManager.getInstance().user.getRegistId(),ismId,isSubscribed?"1":"0");
            executor.withParams(query).execute(new ISMOpenDetailActivity$2(this, this, true));

        }
    }

    /**
     * 查询单个策略的详情
     */
    private void checkGestureLock() {
        RequestExecutor executor = new RequestExecutor();
        OneIsmDetailsOrder query = new OneIsmDetailsOrder(ismId);
        executor.withParams(query).execute(new ISMOpenDetailActivity$3(this, this, true));
    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        if(UserManager.restoreUser(this)){
            RequestExecutor executor = new RequestExecutor();
            VoidCancellationOrder query = new VoidCancellationOrder(
                    UserManager.getInstance().user.getUserId(),ismId);
            executor.withParams(query).execute(new ISMOpenDetailActivity$4(this, this, true));
        }
    }

    /**
     * 检测绑定过券商账户 追加
     */
    private void requestBoundBroker() {
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            IsBrokeragedRequest query  = new IsBrokeragedRequest(
    				UserManager.getInstance().user.getUserId());
            executor.withParams(query).execute(new ISMOpenDetailActivity$5(this, this, true));
        }
    }

    public void setWindowAlpha(float alpha){
        WindowManager.LayoutParams layoutParam = getWindow().getAttributes();
        layoutParam.alpha = alpha;
        getWindow().setAttributes(layoutParam);
    }
}
