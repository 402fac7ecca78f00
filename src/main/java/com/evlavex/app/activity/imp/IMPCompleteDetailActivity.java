/*
 * Shows the details of one IMP order, picked by the "impId", "impName" and "impStatus" intent
 * extras, and gives access to related order screens. initData reads the extras, binds the views
 * and builds the list adapter and the title-bar popup menu; onResume then fetches order info and
 * net-value curves on every return to the foreground. Order info fills the summary texts and the
 * list of custom entries. Net values feed MyChart, which posts curve points back through
 * chartHandler to draw the two background views. The menu can open order info, early termination,
 * or a confirm-then-cancel flow that ends on the IMP list screen.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.CancelImpRequest;
import com.evlavex.app.api.imp.ImpInfoRequest;
import com.evlavex.app.api.imp.ImpNetValueRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.IMPCuvesBean;
import com.evlavex.app.bean.ImpOrderBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ActionItemClickListener;
import com.evlavex.app.view.ActionPopupWindow;
import com.evlavex.app.view.ChartType;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class IMPCompleteDetailActivity extends BaseActivity {

    TextView profitText;
    private TextView dateText;
    private TextView investText;
    private TextView earningsText;
    private TextView yieldText;
    private TextView cycleText;
    private LinearLayout headerLayout;
    LinearLayout listHeaderLayout;
    private LinearLayout operateDaysLayout;
    private MyListView     listView;
    private TextView       infoText;
    private RadioGroup     rangeGroup;
    private TextView       strategyChangeText;
    private TextView       strategyTradeText;
    TextView       noErrorText;
    private LinearLayout   chartLayout;
    private ImageView      imgLeft;
    private ImageView      imgRight;
    private TextView       chartLeftText;
    private TextView       chartRightText;
    private ActionPopupWindow menuPopup;
    private List<ActionItem> menuItems;

    BaseListAdapter adapter;
    List<ImpOrderBean.IsmCustomsEntity> customsEntities;

    MyChart chart;
    MyBackGroundView impBackground;
    MyBackGroundView stockBackground;
    /**
     * The three values are copied from the launching intent by readExtras. impStatus is compared
     * with string codes in initSummaryViews, initMenu, the menu listener and loadNetValue, so a
     * missing "impStatus" extra makes those calls throw.
     */
    String impName;
    String impStatus;
    String impId;
    private String userToken;
    private String timeRange = "1";

    /**
     * Stays 0 until updateOrderInfo stores the cycle from an order-info response. It sets the
     * since-setup chart scale and is passed as "days" to the first menu entry.
     */
    int operationCycle;
    /**
     * Sent with every ImpNetValueRequest: "1" for the one-month button and "3" for the since-setup
     * button.
     */
    String chartRange = "1";

    // Shows the background under the IMP curve (1) or the stock curve (2)
    private Handler chartHandler= new Handler(){
        // The Handler is built without a Looper, so it runs on the thread that created the
        // activity. The chart can hand over point arrays and have the background views changed
        // there. msg.obj must be a Point[] for both cases; any other what value is ignored.
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch(msg.what){
                case 1:
                    impBackground.invalidate();
                    impBackground.setType(ChartType.IMP);
                    impBackground.setVisibility(View.VISIBLE);
                    impBackground.setPoints((Point[])msg.obj);
                    break;
                case 2:
                    stockBackground.invalidate();
                    stockBackground.setType(ChartType.STOCK);
                    stockBackground.setVisibility(View.VISIBLE);
                    stockBackground.setPoints((Point[])msg.obj);
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_complete_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTitleVisible(true);
        rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_imp_detail_title_right), null, null, null);
        rightText.setOnClickListener(this);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back),null,null,null);
        leftText.setOnClickListener(this);
        // isMember decides in initMenu whether the second menu entry is offered; members never get
        // it.
        if(MyApplication.getInstance().getMemberType().equals("1")){
            isMember = true;
            virtualText.setVisibility(View.VISIBLE);
        }else{
            isMember = false;
            virtualText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before initSummaryViews and initMenu, because both dereference impStatus.
     */
    void readExtras(){
        impName = this.getIntent().getStringExtra("impName");
        impId = this.getIntent().getStringExtra("impId");
        impStatus = this.getIntent().getStringExtra("impStatus");
        titleText.setText(impName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on each resume, so the summary, list and chart are reloaded
        // after returning from any screen opened here.
        loadOrderInfo();
        loadNetValue();
    }

    void initSummaryViews(){

        listView = findView(R.id.list);
        listHeaderLayout = findView(R.id.ll_header);
        noErrorText = findView(R.id.tv_no_error);
        headerLayout = findView(R.id.header);
        infoText = (TextView)findViewById(R.id.tv_info);
        investText = (TextView)headerLayout.findViewById(R.id.ism_complete_invest);
        earningsText = (TextView)findViewById(R.id.ism_complete_earnings);
        dateText = (TextView)headerLayout.findViewById(R.id.ism_complete_date);
        operateDaysLayout  = (LinearLayout)findView(R.id.operate_days);
        yieldText = (TextView)operateDaysLayout.findViewById(R.id.ism_complete_yield);
        cycleText = (TextView)operateDaysLayout.findViewById(R.id.ism_complete_cycle);
        strategyChangeText = (TextView)findView(R.id.tv_ism_strategy_change);
        strategyChangeText.setOnClickListener(this);
        strategyTradeText = (TextView)findView(R.id.tv_ism_strategy_trade);
        strategyTradeText.setOnClickListener(this);
        // Statuses "7", "8" and "9" each show their own notice in infoText; every other status
        // hides it.
        if(impStatus.equals("7")){
            infoText.setText("IMP止损终止进行中");
            infoText.setVisibility(View.VISIBLE);
        }else if(impStatus.equals("8")){
            infoText.setText("终止运行中");
            infoText.setVisibility(View.VISIBLE);
        }else if(impStatus.equals("9")){
            infoText.setText("您已取消此投资计划");
            infoText.setVisibility(View.VISIBLE);
        }
        else{
            infoText.setVisibility(View.GONE);
        }
        LinearLayout layout = (LinearLayout)findView(R.id.netvalue);
        rangeGroup = (RadioGroup)layout.findViewById(R.id.rg);
        rangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch sets the chart scale and chartRange first, then reloads the curves
                // so the request carries the new range.
                switch(group.getCheckedRadioButtonId()){
                    case R.id.rb_one:
                        chartRange = "1";
                        chart.setTimeRange(TimeRange.ONE_MONTH, 0);
                        loadNetValue();
                        break;
                    case R.id.rb_three:
                        chartRange = "3";
                        // The tick count is a whole number of weeks in the cycle, never below 1.
                        // Example: a 30-day cycle gives 30 / 7 = 4; a 5-day cycle gives 0, raised
                        // to 1. Before order info arrives, operationCycle is 0, which gives 1.
                        chart.setTimeRange(TimeRange.SINCE_SETUP, Math.max(1, operationCycle / 7));
                        loadNetValue();
                        break;
                }
            }
        });
        profitText = (TextView)layout.findViewById(R.id.tv_profit);
        // Placeholder that loadNetValue overwrites only for statuses other than "1" and "2", and
        // only when at least one IMP point is returned.
        profitText.setText("1.0000");
    }

    @Override
    public void initData() {
        // The adapter keeps this same list, and loadOrderInfo clears and refills it in place.
        // Replacing the field with a new list would leave the adapter showing stale rows.
        customsEntities = new ArrayList<>();
        readExtras();
        initSummaryViews();

        chartLayout = (LinearLayout)findViewById(R.id.ll_mychart);
        chart = (MyChart)chartLayout.findViewById(R.id.chart);
        impBackground = (MyBackGroundView)chartLayout.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView)chartLayout.findViewById(R.id.bg_stock);
        imgLeft = (ImageView)chartLayout.findViewById(R.id.img_left);
        imgRight = (ImageView)chartLayout.findViewById(R.id.img_right);
        chartLeftText = (TextView)chartLayout.findViewById(R.id.tv_left);
        chartRightText = (TextView)chartLayout.findViewById(R.id.tv_right);
        chartLeftText.setText(impName);
        // Lets the chart post the computed curve points back to chartHandler, which fills
        // impBackground and stockBackground.
        chart.setHandler(chartHandler);
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);

        adapter = new BaseListAdapter<ImpOrderBean.IsmCustomsEntity>(getApplicationContext(),customsEntities,R.layout.layout_item_imp_complete_errorism) {
            @Override
            public void bindItem(ViewHolder holder, ImpOrderBean.IsmCustomsEntity object) {
                holder.setText(R.id.tv_code,object.getIsmIsmcode());
            }
        };
        listView.setFocusable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // position indexes customsEntities directly because it is the adapter's backing
                // list. The selected entry's id and code go to the detail screen.
                bundle.putString("ismIMPId",customsEntities.get(position).getIsmIsmid());
                bundle.putString("ismCode",customsEntities.get(position).getIsmIsmcode());
                jumpWithBundle(ISMCompeleteDetail4IMPActivity.class,bundle);
            }
        });
        menuPopup = new ActionPopupWindow(IMPCompleteDetailActivity.this, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // initMenu adds items to menuPopup, so the popup must be created first.
        initMenu();
        menuPopup.setOnDismissListener(new IMPCompleteDetailDismissListener(IMPCompleteDetailActivity.this));
        menuPopup.setSelectListener(new ActionItemClickListener() {
            @Override
            public void onActionSelected(List<ActionItem> items, int position) {
                final ActionItem item = items.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("impId", impId);
                // Position 0 is always the order-info entry. Position 1 exists only when initMenu
                // added the second entry.
                if(position == 0){
                    bundle.putString("days", "" + operationCycle);
                    jumpWithBundle(item.clazz, bundle);
                }else if(position == 1){
                    // For status "2", the second entry cancels in place after confirmation instead
                    // of opening its target screen.
                    if(impStatus.equals("2")){
                        confirmCancel();
                    }else{
                        bundle.putString("impName",impName);
                        jumpWithBundle(item.clazz,bundle);
                    }
                }
            }
        });
    }

    void confirmCancel(){
        // Only the right button cancels the order; both buttons dismiss the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(IMPCompleteDetailActivity.this,false,null);
        dialog.configure(IMPCompleteDetailActivity.this, null, "将为您取消该笔订单请确认操作", null, "放弃", "确定", null, false, null,
                new DialogListener() {
                    @Override
                    public void onRightClick() {
                        cancelOrder();
                        dialog.dismiss();
                    }
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    void cancelOrder(){
        // The id from UserManager is sent as the user token with the cancel request.
        userToken = UserManager.getInstance().getUserId();
        new RequestExecutor().withParams(new CancelImpRequest(impId,userToken))
                .execute(new ResultCallback<String>(this,true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // API errors show their own message; any other failure shows a generic
                        // network message.
                        if(e instanceof ApiException)
                        T.showShort(IMPCompleteDetailActivity.this, e.getMessage());
                        else
                            T.showShort(IMPCompleteDetailActivity.this, "网络异常");
                    }
                    @Override
                    public void onSuccess(String t, String info) {
                        // The result dialog is shown only after the server accepts the cancel.
                        showCancelResult();
                    }
                });
    }

    void showCancelResult(){
        final ConfirmDialog dialog = new ConfirmDialog(IMPCompleteDetailActivity.this,false,null);
        dialog.configure(IMPCompleteDetailActivity.this, null, "取消成功", null, null, "确认并返回终止结果", null, true, null,
                new DialogListener() {
                    @Override
                    public void onRightClick() {
                        // Opens the IMP list and finishes this activity, so going back does not
                        // return to the cancelled order.
                        jumpAndFinishNoBundle(IMP_MyListActivity.class);
                        dialog.dismiss();
                    }
                    @Override
                    public void onLeftClick() {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void widgetClick(View v) {
        // Handles clicks for the views registered with setOnClickListener(this). The bundle is
        // filled only for the two strategy screens, which both receive impId.
        Bundle bundle = new Bundle();
        switch (v.getId()){
            case R.id.tv_ism_strategy_change:
                bundle.putString("impId",impId);
                jumpWithBundle(IMP_StragetyChangeActivity.class,bundle);
                break;
            case R.id.tv_ism_strategy_trade:
                bundle.putString("impId",impId);
                jumpWithBundle(IMP_Stragety_RecordActivity.class,bundle);
                break;
            case R.id.title_right:
                // Dims the window to 70% opacity while the menu is open. Restoring it is left to
                // the dismiss listener set in initData.
                setWindowAlpha(0.7f);
                menuPopup.showAtAnchor(v);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    private  void initMenu(){
        menuItems = new ArrayList<>();
        menuItems.add(new ActionItem(IMPCompleteDetailActivity.this,"订单信息", R.mipmap.icon_info,IMP_OrderInforActivity.class));
        // The second entry is added only for non-members whose status is not "7", "8" or "9". Its
        // label depends on whether the status is "2".
        if(!isMember && !(impStatus.equals("7")) && !(impStatus.equals("8")) && !(impStatus.equals("9"))){
            String orderStr = "";
            if(impStatus.equals("2")){
                orderStr = "取消订单";
            }else{
                orderStr = "提前终止";
            }
            menuItems.add(new ActionItem(IMPCompleteDetailActivity.this, orderStr, R.mipmap.icon_stop, IMP_EarlyTerminationActivity.class));
        }
        menuPopup.addItems(menuItems);
    }

    public void setWindowAlpha(float f){
        // Changes the alpha of the whole activity window through its layout params; the new params
        // must be set back for the change to take effect.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().setAttributes(lp);
    }

    void loadOrderInfo(){
        new RequestExecutor().withParams(new ImpInfoRequest(impId))
                .execute(new ResultCallback<ImpOrderBean>(this,true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(e instanceof ApiException)
                            T.showShort(IMPCompleteDetailActivity.this, e.getMessage());
                        else
                            T.showShort(IMPCompleteDetailActivity.this, "网络异常");
                    }
                    @Override
                    public void onSuccess(ImpOrderBean bean, String info) {
                        if(bean != null){
                            updateOrderInfo(bean);
                            // The list is cleared before filling, so repeated resumes do not
                            // duplicate rows. Only entries whose getIsmLeftstock is "1" are kept.
                            customsEntities.clear();
                            for(ImpOrderBean.IsmCustomsEntity entity : bean.getIsmCustoms()){
                                if(entity.getIsmLeftstock().equals("1")){
                                    customsEntities.add(entity);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // An empty filtered list hides the column header and shows noErrorText
                            // instead.
                            if(customsEntities.size() == 0){
                                listHeaderLayout.setVisibility(View.GONE);
                                noErrorText.setVisibility(View.VISIBLE);
                            }else{
                                listHeaderLayout.setVisibility(View.VISIBLE);
                                noErrorText.setVisibility(View.GONE);
                            }
                        }else{
                            T.showShort(IMPCompleteDetailActivity.this, "数据为空");
                        }
                    }
                });
    }

    void loadNetValue(){
        new RequestExecutor().withParams(new ImpNetValueRequest(impId, chartRange))
                .execute(new ResultCallback<IMPCuvesBean>(this,true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if(e instanceof ApiException)
                            T.showShort(IMPCompleteDetailActivity.this, e.getMessage());
                        else
                            T.showShort(IMPCompleteDetailActivity.this, "网络异常");
                    }
                    @Override
                    public void onSuccess(IMPCuvesBean bean, String info) {
                        if(bean != null){
                            // The chart gets the full bean before ChartUtils adjusts its range
                            // using the IMP and stock point lists.
                            chart.setChartData(bean);
                            chart.invalidate();
                            ArrayList<IMPCuvesBean.ImpNetValueEntity> impCurvesYAxisPoints = (ArrayList<IMPCuvesBean.ImpNetValueEntity>)bean.getImpNetValue();
                            ArrayList stockCurvesYAxisPoints = (ArrayList)bean.getStockMarketNetValue();
                            ChartUtils.updateChartRange(impCurvesYAxisPoints, stockCurvesYAxisPoints, chart);
                            // The shown profit is the last IMP net value with 4 decimals. Example:
                            // points ending at 1.0523 show "1.0523". For statuses "1" and "2", or
                            // an empty list, the earlier text stays.
                            if(!impStatus.equals("1") && !impStatus.equals("2") && impCurvesYAxisPoints.size() > 0){
                                profitText.setText(S.formatNumberWithDecimal(impCurvesYAxisPoints.get(impCurvesYAxisPoints.size()-1).getNetValue(), 4));
                            }
                        }else{
                            T.showShort(IMPCompleteDetailActivity.this, "数据为空");
                        }
                    }
                });
    }

    void updateOrderInfo(ImpOrderBean bean){
        FormatUtils.formatAndHighlight(investText, "" + bean.getImpInitialfund(), IMPCompleteDetailActivity.this);
        FormatUtils.setAmountColor(earningsText, S.formatNumberWithoutDecimal(String.valueOf(bean.getTotalIncome()), 2) , IMPCompleteDetailActivity.this);
        // Stored here so the since-setup scale and the first menu entry use the latest cycle
        // length.
        operationCycle = bean.getOperationCycle();
        dateText.setText(FormatUtils.formatShortDate(bean.getImpRundate()) + "至" + FormatUtils.formatShortDate(bean.getImpRealstopdate()));
        // The rate is scaled to a percentage before formatting. Example: 0.0525 becomes 5.25, is
        // formatted with 2 passed to S.formatNumberWithoutDecimal, and gets "%" appended.
        FormatUtils.setAmountColor(yieldText, S.formatNumberWithoutDecimal(String.valueOf(bean.getAnnualEarningsRate() * 100.0), 2) + "%", IMPCompleteDetailActivity.this);
        cycleText.setText(bean.getOperationCycle() + "天");
    }
    /**
     * Written by initView from the member type and read by initMenu. It starts as false, so
     * without that assignment the second menu entry is not blocked.
     */
    private Boolean isMember = false;
}
