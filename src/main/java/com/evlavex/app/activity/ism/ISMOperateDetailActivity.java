/*
 * Shows the detail screen for one ISM order: its header figures, a profit curve, a ring chart of
 * industry holdings with a legend, and a holdings list. initView reads the order type, order id
 * and ISM code from the launching intent and sets the virtual-user flag, and initData binds the
 * views, loads holdings once and builds the title-bar menu. onResume reloads the profit curve and
 * header on every return to the screen. Each server request runs only when UserManager.restoreUser
 * succeeds; its callback fills the views on success or shows a short toast on error.
 */
package com.evlavex.app.activity.ism;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.IndustryAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.IsmStockOrder;
import com.evlavex.app.api.ProfitLineOrder;
import com.evlavex.app.api.QueryIsmOrder;
import com.evlavex.app.api.StopOperatingOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.PositionInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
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

import java.util.ArrayList;
import java.util.List;

public class ISMOperateDetailActivity extends BaseActivity {

    /**
     * Taken from the intent extra "ISMId"; sent with every request and shown as "I" plus the code
     * until a header response gives a name.
     */
    String ismCode = "";

    /**
     * Order id from the intent, used only when cancelling the order.
     */
    private String orderId = "";

    TextView infoView;

     TextView startDateView ;

     TextView endDateView ;

    RingView ringView;

    private LinearLayout headerLayout;

    MyProgressBar progressBar;

    TextView floatingProfitView;

    TextView totalAssetView;

    /**
     * Backing list shared with the adapter; filled with positive-rate holdings and, when cash is
     * present, one trailing null that stands for the cash row.
     */
    ArrayList<PositionInfoBean.IndustryStockListEntity> stocks=new ArrayList<>();

    private LinearLayout chartLayout;

    MyChart chart;

    MyBackGroundView impBackground, stockBackground;

    TextView ismLabel;

    TextView profitView;

    /**
     * Last header response received; replaced on each successful header load.
     */
    ISMHeaderBean headerBean;

    private TextView strategyView;

    private MyListView listView;

    private ActionPopupWindow popupWindow;

    private List<ActionItem> actionItems;

    ConfirmDialog confirmDialog;

    IndustryAdapter adapter;

    /**
     * Set from the application's user type in initView; decides the flag sent with the header
     * query and whether the menu offers cancellation.
     */
    private boolean isVirtualUser = false ;

    /**
     * Replaced by the intent extra, which can be null; requests compare it with "2".equals, so a
     * null value picks the regular user id.
     */
    private String orderType = "0" ;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail;
    }

    @Override
    public void initView() {

        orderType = getIntent().getStringExtra("orderType");
        orderId = getIntent().getStringExtra("orderId");
        ismCode = getIntent().getStringExtra("ISMId");
        titleText.setText("I" + ismCode);

        // User type "1" marks a virtual user and shows the virtual badge, "3" a regular user; any
        // other value leaves the flag false and the badge untouched.
        if(MyApplication.getInstance().getUserType().equals("1")){
            isVirtualUser = true ;
            virtualText.setVisibility(View.VISIBLE);
        }else if(MyApplication.getInstance().getUserType().equals("3")){
            isVirtualUser = false ;
            virtualText.setVisibility(View.GONE);
        }
        setTitleVisible(true);

        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);

        rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_imp_detail_title_right), null, null, null);
        rightText.setOnClickListener(this);
    }


    @Override
    public void initData() {


        infoView = (TextView) findView(R.id.tv_info);
        infoView.setVisibility(View.GONE);

        profitView = (TextView) findView(R.id.tv_profit);

        chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
        chart = (MyChart) chartLayout.findViewById(R.id.chart);
        impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
        ismLabel = (TextView) chartLayout.findViewById(R.id.tv_left);


        ismLabel.setText("I"+ismCode);

        // The chart reports events through a handler object that holds this activity.
        chart.setHandler(new ISMOperateDetailHandler(this));

        chart.setTimeRange(TimeRange.ONE_MONTH, 0);

        headerLayout = (LinearLayout) findViewById(R.id.header);

        floatingProfitView = (TextView) headerLayout.findViewById(R.id.tv_floating_profit);

        totalAssetView = (TextView) headerLayout.findViewById(R.id.tv_totalassest);

        progressBar = (MyProgressBar) headerLayout.findViewById(R.id.progress);
        startDateView = (TextView) headerLayout.findViewById(R.id.tv_date_start);
        endDateView = (TextView) headerLayout.findViewById(R.id.tv_date_end);

        ringView = (RingView) findViewById(R.id.ringView);

        strategyView = (TextView) findView(R.id.ism_strategy_tv);
        strategyView.setText("ISM交易记录");

        strategyView.setOnClickListener(this);

        // The chart container's height follows the screen width: at a width of 1080 px it is 1080
        // / 2.5 + 150 = 582 px.
        FrameLayout layout = (FrameLayout) findViewById(R.id.fl);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Called before ScreenUtils.width is read in the next line.
        ScreenUtils.getInstance(this);
        layoutParams.height = (int) (ScreenUtils.width / 2.5f + 120 + 30);
        layout.setLayoutParams(layoutParams);


        listView = (MyListView) findViewById(R.id.list);

        listView.setFocusable(false);

        // Holdings are requested once here; onResume refreshes only the curve and header, so the
        // holdings list stays as first loaded.
        loadPositionInfo();

        adapter=new IndustryAdapter(this,stocks);

        listView.setAdapter(adapter);

        popupWindow = new ActionPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Builds the menu from isVirtualUser, which initView has already set.
        buildActionItems();

        popupWindow.setOnDismissListener(new ISMOperateDismissListener(this));

        popupWindow.setSelectListener(new ActionItemClickListener() {
            // Items with a target class open that screen with the ISM code; the cancel item has no
            // class, so it falls through to a confirmation dialog.
            @Override
            public void onActionSelected(List<ActionItem> items, int position) {
                ActionItem item = items.get(position);
                if (item.clazz != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ismCode",ismCode);
                    jumpWithBundle(item.clazz,bundle);
                } else {
                    confirmDialog = new ConfirmDialog(ISMOperateDetailActivity.this, true, new DialogListener() {
                        @Override
                        public void onRightClick() {
                          confirmDialog.dismiss();
                          cancelOrder();
                        }

                        @Override
                        public void onLeftClick() {
                            confirmDialog.dismiss();

                        }
                    });
                    confirmDialog.setTexts(null, "提前终止订单后，股票留存在您券商账户中，请自行查询并处理，是否确认提前终止订单？", "放弃", "确认");
                    confirmDialog.show();
                }
            }
        });
    }

    /**
     * 创建ActionItems
     */
    private void buildActionItems() {
        // "Order info" is always added; "Cancel order" is added only for non-virtual users, so a
        // virtual user's menu has one entry.
        actionItems = new ArrayList<>();
        ActionItem info = new ActionItem(this, "订单信息", R.mipmap.icon_info, ISM_OrderInfoActivity.class);
        actionItems.add(info);
        if(!isVirtualUser){
            ActionItem stop = new ActionItem(this, "取消订单", R.mipmap.icon_stop, null);
            actionItems.add(stop);
        }
        popupWindow.addItems(actionItems);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so returning from the record or info screens re-fetches the curve
        // and header figures.
        loadProfitCurve();

        loadHeaderInfo();

    }

    @Override
    public void widgetClick(View v) {

        // The bundle is filled only for the strategy record jump; the other branches leave it
        // unused.
        Bundle bundle = new Bundle(); ;
        switch (v.getId()) {
            case R.id.ism_strategy_tv:
                bundle.putString("ismCode",ismCode);
                // Passes the order type on so the record screen can tell new orders from old ones.
                bundle.putString("newOrOldType",orderType);
                jumpWithBundle(ISM_Stragety_RecordActivity.class,bundle);
                break;
            case R.id.title_right://标题栏右侧弹出菜单
                // Dims the window to 70% opacity while the menu is open.
                setWindowAlpha(.7f);
                popupWindow.showAtAnchor(v);
                break;
            case R.id.title_left:
                finish();
                break;
        }

    }

    /**
     * 取消订单
     */
    final void cancelOrder() {
        // Sends the regist id, ISM code and order id; any ApiException message is shown as is,
        // other failures show a network-error toast.
        if(UserManager.restoreUser(this)){
            new RequestExecutor().withParams(new StopOperatingOrder(UserManager.getInstance().user.getRegistId(), ismCode, orderId)).execute(new ResultCallback<String>(this,true) {
                @Override
                public void onError(Request request, Exception exception) {
                    if(exception instanceof ApiException){
                        T.showShort(ISMOperateDetailActivity.this, exception.getMessage());
                    }else{
                        T.showShort(ISMOperateDetailActivity.this,"网络异常");
                    }
                }

                @Override
                public void onSuccess(String response,String msg) {
                    // On success a one-button notice is shown; its left-click handler closes it
                    // and reveals the info text saying the strategy was cancelled.
                    final ConfirmDialog dialog = new ConfirmDialog(ISMOperateDetailActivity.this, false, null);
                    dialog.configure(ISMOperateDetailActivity.this, null, "订单取消成功", null, "确定", null, null, true, null, new DialogListener() {
                        @Override
                        public void onRightClick() {

                        }

                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();

                            infoView.setText("您已取消此投资策略");
                            infoView.setVisibility(View.VISIBLE);
                        }
                    });
                    dialog.show();

                }
            });
        }

    }


    // 请求持仓信息
    private void loadPositionInfo() {
        if(UserManager.restoreUser(this)){
            User user = UserManager.getInstance().user;
            // Order type "2" queries with the user's virtual-account id, any other type with the
            // regist id.
            new RequestExecutor().withParams(new IsmStockOrder("2".equals(orderType) ?user.getVtUserId():user.getRegistId(),ismCode,orderType)).execute(new ResultCallback<PositionInfoBean>(this,true) {
                @Override
                public void onError(Request request, Exception exception) {
                    if(exception instanceof  ApiException){
                        T.showShort(ISMOperateDetailActivity.this,exception.getMessage());
                    }else{
                        T.showShort(ISMOperateDetailActivity.this,"网络异常");
                    }

                }

                @Override
                public void onSuccess(PositionInfoBean response,String msg) {

                    // Clears before refilling so a repeat response does not append to old rows.
                    stocks.clear();
                    ArrayList<PositionInfoBean.IndustryStockListEntity> stockList = new ArrayList<PositionInfoBean.IndustryStockListEntity>();
                    // Keeps only holdings whose rate parses to more than zero; zero or negative
                    // rows are dropped from the list, ring and legend.
                    for(int i = 0; i < response.getIndustryStockList().size();i ++) {
                        if(S.getNumber(response.getIndustryStockList().get(i).getIndustryStockRate()) > 0) {
                            stockList.add(response.getIndustryStockList().get(i));
                        }
                    }
                    stocks.addAll(stockList);
                    List<CategoryBean> categories = new ArrayList();
                    LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                    // The legend container is emptied first so each response rebuilds the legend
                    // from scratch.
                    ll_parent.removeAllViews();
                    for(int i=0;i<stocks.size();i++){

                        // Colour steps with the row index: index 0 gives rgb(20, 80, 250), index 1
                        // gives rgb(40, 110, 251); the rate string is parsed as the ring segment's
                        // size.
                        CategoryBean categoryBean=new CategoryBean(Color.rgb(i * 20 + 20, i * 30 + 80, i + 250), stocks.get(i).getIndustryStockName(), Float.valueOf(stocks.get(i).getIndustryStockRate()));
                        categories.add(categoryBean);

                        View view = View.inflate(ISMOperateDetailActivity.this, R.layout.layout_ism_matching_add, null);
                        TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
                        ImageView flagView = (ImageView) view.findViewById(R.id.img_flag);
                        categoryView.setText(categoryBean.name);
                        flagView.setBackgroundColor(categoryBean.color);
                        ll_parent.addView(view);
                    }

                    // Cash is added only when its rate is non-empty and above zero, as one more
                    // segment after the holdings.
                    if(!S.isEmpty(response.getCashRate()) && S.getNumber(response.getCashRate()) > 0.00) {
                        // Cash uses the next index in the same colour formula, so with two
                        // holdings it gets rgb(60, 140, 252).
                        int count = stocks.size();
                        CategoryBean cash = new CategoryBean(Color.rgb(count * 20 + 20, count * 30 + 80, count + 250),"现金", Float.valueOf(response.getCashRate()));
                        categories.add(cash);
                        // A null entry keeps the list's row count equal to the number of
                        // categories; the adapter receives the cash amount and rate separately to
                        // draw that row.
                        stocks.add(null);
                        adapter.setCashValues(response.getCash(),response.getCashRate());
                        View view = View.inflate(ISMOperateDetailActivity.this, R.layout.layout_ism_matching_add, null);
                        TextView categoryView = (TextView) view.findViewById(R.id.tv_category);
                        ImageView flagView = (ImageView) view.findViewById(R.id.img_flag);
                        categoryView.setText(cash.name);
                        flagView.setBackgroundColor(cash.color);
                        ll_parent.addView(view);
                    }

                        // The ring, legend and list are all fed the same category list, so their
                        // order and colours match.
                        ringView.setBeans(categories);
                        ringView.start();
                        adapter.setCategories(categories);
                        adapter.notifyDataSetChanged();
                }
            });
        }

    }



    //获取收益曲线数据
    private void loadProfitCurve() {
        if(UserManager.restoreUser(this)){
            User user = UserManager.getInstance().user;
            // Uses the same id choice as the holdings request: the virtual-account id for order
            // type "2", otherwise the regist id.
            new RequestExecutor().withParams(new ProfitLineOrder("2".equals(orderType) ? user.getVtUserId(): user.getRegistId(),ismCode,orderType)).execute(new ResultCallback<ISMCuvesBean>(this, true) {
                @Override
                public void onError(Request request, Exception exception) {
                    if(exception instanceof ApiException){
                        T.showShort(ISMOperateDetailActivity.this,exception.getMessage());
                    }else {
                        T.showShort(ISMOperateDetailActivity.this, "网络异常");
                    }

                }

                @Override
                public void onSuccess(ISMCuvesBean response,String msg) {

                    // The chart gets the whole response and is redrawn before its range is
                    // adjusted below.
                    chart.setChartData(response);

                    chart.invalidate(); // 刷新曲线

                    // The casts assume the bean returns ArrayList instances for both lines.
                    ArrayList<ISMCuvesBean.IndexLineDataEntity> indexLineData = (ArrayList<ISMCuvesBean.IndexLineDataEntity>) response.getIndexLineData();
                    ArrayList<ISMCuvesBean.IsmLineDataEntity> ismLineData = (ArrayList<ISMCuvesBean.IsmLineDataEntity>) response.getIsmLineData();

                    // 设置背景
                    ChartUtils.updateChartRange(indexLineData, ismLineData, chart);

                    // Shows the last point's net worth from the ISM line with four decimals, and
                    // only when both lines have data; otherwise the previous text stays.
                    if (indexLineData.size() > 0 && ismLineData.size() > 0) {
                        profitView.setText(S.formatNumberWithDecimal (String.valueOf(ismLineData.get(ismLineData.size() - 1).getNetWorth()), 4));
                    }



                }
            });
        }

    }

    // 获取头布局信息
    private void loadHeaderInfo() {
        if(UserManager.restoreUser(this)){
            // Unlike the other requests, this one always uses the regist id and sends "1" or "0"
            // from the virtual-user flag rather than the order type.
            new RequestExecutor().withParams(new QueryIsmOrder(UserManager.getInstance().user.getRegistId(),ismCode, isVirtualUser ? "1" : "0")).execute(new ResultCallback<ISMHeaderBean>(this,true) {

                @Override
                public void onError(Request request, Exception exception) {
                    if(exception instanceof ApiException){
                        T.showShort(ISMOperateDetailActivity.this,exception.getMessage());
                    }else{
                        T.showShort(ISMOperateDetailActivity.this,"网络异常");
                    }

                }

                @Override
                public void onSuccess(ISMHeaderBean response,String msg) {
                    if(response != null) {
                        headerBean = response;
                        // A missing name falls back to "I" plus the ISM code for both the title
                        // and the chart label.
                        if(headerBean.getIsmName()!=null){
                            titleText.setText(headerBean.getIsmName());
                            ismLabel.setText(headerBean.getIsmName());
                        }
                        else{
                            titleText.setText("I" + ismCode);
                            ismLabel.setText("I" + ismCode);
                        }


                        // Floating profit is formatted without decimals and coloured by
                        // FormatUtils.
                        FormatUtils.setAmountColor(floatingProfitView,S.formatNumberWithoutDecimal(headerBean.getFloatProfit(),2),getApplicationContext());//浮动盈亏

                        // Total assets are invested money plus floating profit, e.g. 10000
                        // invested and 250 profit give 10250, then formatted and highlighted.
                        String amount= String.valueOf(S.getNumber(headerBean.getInvestedMoney())+S.getNumber(headerBean.getFloatProfit()));
                        FormatUtils.formatAndHighlight(totalAssetView, amount, getApplicationContext());

                        // Operated days and total operating days are parsed as integers to set the
                        // progress bar's current value and total.
                        progressBar.setCurrentPercent(Integer.valueOf(headerBean.getOperatedDays()));
                        progressBar.setTotal(Integer.valueOf(headerBean.getTotalOperatingDays()));
                        progressBar.invalidate();
                        startDateView.setText(headerBean.getBeginDate());
                        endDateView.setText(headerBean.getEndDate());

                    }
                }
            });
        }

    }

    /**
     * Changes the alpha of the whole activity window through its layout attributes; 0.7 is passed
     * when the menu opens.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

}
