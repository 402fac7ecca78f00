/*
 * Shows one investment plan (IMP), identified by the "impId" intent extra: its summary and
 * progress, a net-value chart compared against the stock market, and a list of the strategies it
 * holds. initData wires the views, the list adapter and the title-bar action popup, and onResume
 * fires three independent network requests whose callbacks fill those views in whatever order they
 * return. The plan status string from the intent decides labels, which detail screen a list row
 * opens, which menu items appear and whether the profit figure is updated. A chart handler
 * receives point arrays back from MyChart to draw the shaded backgrounds behind the two curves.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.ActiveIsmByImpRequest;
import com.evlavex.app.api.imp.CancelImpRequest;
import com.evlavex.app.api.imp.ImpInfoRequest;
import com.evlavex.app.api.imp.ImpNetValueRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.IMPCuvesBean;
import com.evlavex.app.bean.IMPDetail_toIsm;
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
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class IMPDetailActivity extends BaseActivity {


    /**
     * The same list instance is handed to the adapter, so loadIsmList refreshes rows by clearing
     * and refilling it in place rather than replacing it.
     */
    List<IMPDetail_toIsm> ismList;
    BaseListAdapter adapter;

    private ListView listView;

    private LinearLayout chartLayout;
    MyChart chart;
    MyBackGroundView impBackground;
    MyBackGroundView stockBackground;
    private ImageView leftImage, rightImage;
    private TextView chartLeftText, chartRightText;

    private String token;

    /**
     * Both come from intent extras in readExtras; impId is the key for every request made here.
     */
    String impId,impName;
    private String days = "1";
    private ActionPopupWindow actionPopup;
    private List<ActionItem> actionItems;
    /**
     * Plan status code from the intent; the code here treats "1" and "2" as the open period, "2"
     * as still cancellable, and "7", "8", "9" as terminating or cancelled states.
     */
    String status;
    /**
     * Days from run date to stop date, set in showOrderSummary; it stays 0 until the order detail
     * request succeeds.
     */
    int totalDays;
    private TextView ismChangeButton;
    private TextView ismChangeRecordText;
    private View footerView;
    private TextView infoText;
    private RadioGroup radioGroup;
    /**
     * Range code sent with each net-value request: "1" or "3", chosen by the radio group, and kept
     * across onResume reloads.
     */
    String netValueRange = "1";
    TextView profitText;
    private TextView totalAssetText;
    private TextView floatingProfitText;
    private MyProgressBar progressBar;
    private TextView startDateText;
    private TextView endDateText;
    private TextView strategyTitle;
    /**
     * Set in initView from the account type and read by loadActionMenu, so initView's result
     * decides whether the cancel or terminate item is offered.
     */
    private Boolean isMember = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_detail;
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
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        // Account type "1" marks a member account: the virtual-account label is shown and the menu
        // later omits the cancel or early-termination item.
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            isMember = true;
            virtualText.setVisibility(View.VISIBLE);
        } else {
            isMember = false;
            virtualText.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the plan name, id and status from the launching intent and shows the name as the
     * screen title.
     */
    void readExtras() {
        impName = this.getIntent().getStringExtra("impName");
        impId = this.getIntent().getStringExtra("impId");
        status = this.getIntent().getStringExtra("impStatus");
        titleText.setText(impName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetail();
        loadNetValueCurve();
        loadIsmList();
    }

    /**
     * Binds the summary and net-value header views and sets status-dependent labels; status must
     * already be set by readExtras.
     */
    void initSummaryViews() {
        infoText = (TextView) findViewById(R.id.tv_info);
        totalAssetText = (TextView) findViewById(R.id.tv_totalassest);
        floatingProfitText = (TextView) findViewById(R.id.tv_floating_profit);
        progressBar = (MyProgressBar) findViewById(R.id.progress);
        startDateText = (TextView) findViewById(R.id.tv_date_start);
        endDateText = (TextView) findViewById(R.id.tv_date_end);
        strategyTitle = (TextView) findViewById(R.id.tv_stragety_title);
        // Status "2" shows the initial investment plan heading; any other status shows the held
        // strategy ratio heading.
        if (status.equals("2")) {
            strategyTitle.setText("初始投资方案");
        }else{
            strategyTitle.setText("持有策略配比");
        }
        LinearLayout netvalueLayout = (LinearLayout) findView(R.id.netvalue);



        // Only statuses "7", "8" and "9" show a banner (stop-loss termination in progress,
        // termination running, plan cancelled by the user); all others hide it.
        if (status.equals("7")) {
            infoText.setText("IMP止损终止进行中");
            infoText.setVisibility(View.VISIBLE);
        } else if (status.equals("8")) {
            infoText.setText("终止运行中");
            infoText.setVisibility(View.VISIBLE);
        } else if (status.equals("9")) {
            infoText.setText("您已取消此投资计划");
            infoText.setVisibility(View.VISIBLE);
        } else {
            infoText.setVisibility(View.GONE);
        }

        radioGroup = (RadioGroup) netvalueLayout.findViewById(R.id.rg);

        // Switching range updates the chart's axis range first and then requests the curve for the
        // new netValueRange, so the reply is drawn against the matching range.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.rb_one:
                        netValueRange = "1";
                        // Range "1" is one month with no day count; range "3" is since setup, in
                        // weeks of the plan's term (totalDays stays 0 until the order detail has
                        // loaded, so at least 1).
                        chart.setTimeRange(TimeRange.ONE_MONTH, 0);

                        loadNetValueCurve();
                        break;
                    case R.id.rb_three:
                        netValueRange = "3";
                        chart.setTimeRange(TimeRange.SINCE_SETUP, Math.max(1, totalDays / 7));

                        loadNetValueCurve();
                        break;
                    default:
                        break;
                }
            }
        });

        profitText = (TextView) netvalueLayout.findViewById(R.id.tv_profit);
        // Default shown until a net-value reply updates it; for statuses "1" and "2" it is never
        // updated and stays at "1.0000".
        profitText.setText("1.0000");

    }

    @Override
    public void initData() {
        // The status read here is used by initSummaryViews and loadActionMenu, so this call must stay
        // first in initData; a missing "impStatus" extra makes their equals calls throw.
        readExtras();
        initSummaryViews();
        chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);

        chart = (MyChart) chartLayout.findViewById(R.id.chart);
        impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
        leftImage = (ImageView) chartLayout.findViewById(R.id.img_left);
        rightImage = (ImageView) chartLayout.findViewById(R.id.img_right);
        chartLeftText = (TextView) chartLayout.findViewById(R.id.tv_left);
        chartRightText = (TextView) chartLayout.findViewById(R.id.tv_right);

        chartLeftText.setText(impName);
        chart.setHandler(chartHandler);
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);


        listView = (ListView) findViewById(R.id.list);

        // Clicks on the change button and the footer text both go through widgetClick.
        ismChangeButton = (TextView) findViewById(R.id.imp_detail_ism_change);
        ismChangeButton.setOnClickListener(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_ism_change_record, null);
        ismChangeRecordText = (TextView) footerView.findViewById(R.id.ism_tv_change);
        ismChangeRecordText.setText("策略交易记录");
        ismChangeRecordText.setOnClickListener(this);
        // The footer is added non-selectable, so item clicks only report real strategy rows and
        // positions map directly into ismList; on older Android versions a footer must also be
        // added before setAdapter.
        listView.addFooterView(footerView, null, false);

        ismList = new ArrayList<IMPDetail_toIsm>();
        // Each row shows the strategy name, its amount and its share of the plan; the amount label
        // reads as allocated amount during status "2" and as held amount otherwise.
        adapter = new BaseListAdapter<IMPDetail_toIsm>(this, ismList, R.layout.item_imp_detail) {
            @Override
            public void bindItem(ViewHolder helper, IMPDetail_toIsm item) {
                if (status.equals("2")) {
                    helper.setText(R.id.tv_assest_name, "配置金额(元)");
                } else {
                    helper.setText(R.id.tv_assest_name, "持有金额");
                }

                helper.setText(R.id.investdetails_tv_ismName, item.getIsmIsmname());
                helper.setText(R.id.investdetail_tv_allocatedAmount, item.getAllocatedAmount() + ""  == null ? "0" : S.get2Decimal(item.getAllocatedAmount() + ""));
                // The proportion is a fraction scaled to percent before formatting, e.g. 0.25
                // becomes "25.0" and is then shown with a "%" suffix.
                helper.setText(R.id.investdetail_tv_percent, S.get2Decimal(item.getProportion()*100.0+"")+"%");
            }
        };
        listView.setFocusable (false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IMPDetail_toIsm model = ismList.get(position);
                // During statuses "1" and "2" the row opens the open-period strategy detail with
                // the strategy id under "ISMId"; otherwise it opens the operating detail with the
                // strategy code under "ISMId" and the id under "impismid".
                if (status.equals("1") || status.equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ISMId",model.getIsmIsmid());
                    bundle.putString("ISMCODE",model.getIsmIsmcode());
                    jumpWithBundle(ISMOpenDetail4IMPActivity.class, bundle);
                }
                else{
                    Bundle bundle = new Bundle();
                    bundle.putString("ISMId",model.getIsmIsmcode());
                    bundle.putString("impismid",model.getIsmIsmid());
                    jumpWithBundle(ISMOperateDetail4IMPActivity.class, bundle);
                }

            }
        });
        // Created before loadActionMenu because that method adds its items straight into this
        // popup.
        actionPopup = new ActionPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        loadActionMenu();
        // The dismiss listener is given this activity; the window is dimmed in widgetClick before
        // the popup is shown.
        actionPopup.setOnDismissListener(new IMPDetailDismissListener(this));
        actionPopup.setSelectListener(new ActionItemClickListener() {
            @Override
            public void onActionSelected(List<ActionItem> items, int position) {
                ActionItem item = items.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("impId", impId);
                // Position 0 is always the order info item and receives the plan's total days (0
                // if the order detail has not loaded yet); position 1 exists only when
                // loadActionMenu added the second item.
                if (position == 0) {
                    bundle.putString("days", totalDays + "");
                    jumpWithBundle(item.clazz, bundle);
                } else if (position == 1) {
                    // For status "2" the second item cancels in place after confirmation; for
                    // other statuses it opens the early-termination screen with the plan name.
                    if (status.equals("2")) {
                        confirmCancel();
                    }
                    else{
                        bundle.putString("impName", impName);
                        jumpWithBundle(item.clazz, bundle);
                    }

                }
            }
        });
    }
    /**
     * Asks for confirmation: the right button starts the cancel request, the left button only
     * closes the dialog.
     */
    void confirmCancel (){
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, false, null);

        confirmDialog.configure(this, null, "将为您取消该笔订单请确认操作", null, "放弃", "确定", null, false, null, new DialogListener() {
            @Override
            public void onRightClick() {
                cancelOrder();

                // The dialog closes as soon as the request is sent; the outcome is reported later
                // by a toast or by the success dialog.
                confirmDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    void cancelOrder() {
        // The user id from UserManager is sent as the token for the cancel request.
        token = UserManager.getInstance().getUserId();

        RequestExecutor re = new RequestExecutor();
        CancelImpRequest request = new CancelImpRequest(impId, token);
        re.withParams(request).execute(new ResultCallback<String>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                // API errors show the server's message; any other failure shows a generic
                // network-error toast.
                if (e instanceof ApiException) {
                    T.showShort(IMPDetailActivity.this, e.getMessage());
                } else {
                    T.showShort(IMPDetailActivity.this, "网络异常");
                }
            }

            @Override
            public void onSuccess(String response, String msg) {
                showCancelSuccessDialog();
            }
        });
    }
    /**
     * After a successful cancel, its only button leaves for the plan list and finishes this
     * screen, so the back stack does not return to the cancelled plan.
     */
    void showCancelSuccessDialog(){
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, false, null);

        confirmDialog.configure(this, null, "取消成功", null, null, "确认并返回终止结果", null, true, null, new DialogListener() {
            @Override
            public void onRightClick() {
                jumpAndFinishNoBundle(IMP_MyListActivity.class);

                confirmDialog.dismiss();
            }

            @Override
            public void onLeftClick() {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.imp_detail_ism_change:
                bundle.putString("impId", impId);
                jumpWithBundle(IMP_StragetyChangeActivity.class, bundle);
                break;
            case R.id.ism_tv_change:
                // Statuses "1" and "2" have no strategy trade records yet, so only a toast is
                // shown instead of opening the record screen.
                if(status.equals("2")||status.equals("1")){
                    T.showShort(this,"开放期没有策略交易记录！");
                }
                else {
                    bundle.putString("impId", impId);
                    jumpWithBundle(IMP_Stragety_RecordActivity.class, bundle);
                }
                break;
            case R.id.title_right:
                // Dims the whole window to 70% opacity while the action popup is open.
                setWindowAlpha(0.7f);
                actionPopup.showAtAnchor(v);
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * Builds the title-bar menu: order info is always first; a second item is added only for
     * non-members whose plan is not in status "7", "8" or "9", labelled cancel order for status
     * "2" and early termination otherwise.
     */
    private void loadActionMenu() {
        actionItems = new ArrayList<ActionItem>();
        actionItems.add(new ActionItem(this, "订单信息", R.mipmap.icon_info, IMP_OrderInforActivity.class));
        if (!isMember && !status.equals("7") && !status.equals("8") && !status.equals("9")) {
            String itemName;
            if (status.equals("2")) {
                itemName ="取消订单";
            } else {
                itemName = "提前终止";
            }
            actionItems.add(new ActionItem(this, itemName, R.mipmap.icon_stop, IMP_EarlyTerminationActivity.class));
        }
        actionPopup.addItems(actionItems);
    }


    /**
     * Changes the alpha of this activity's whole window through its layout attributes, which must
     * be set back to take effect.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        lp.alpha = alpha;
        this.getWindow().setAttributes(lp);
    }

    void loadIsmList() {
        RequestExecutor re = new RequestExecutor();
        ActiveIsmByImpRequest request = new ActiveIsmByImpRequest(impId);
        re.withParams(request).execute(new ResultCallback<List<IMPDetail_toIsm>>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                T.showShort(IMPDetailActivity.this, "访问网络失败" + e.getMessage().toString());
            }

            @Override
            public void onSuccess(List<IMPDetail_toIsm> response, String msg) {
                // A null or empty reply leaves the current rows as they are instead of clearing
                // the list.
                if (response != null && response.size() > 0) {
                    ismList.clear();
                    ismList.addAll(response);
                    adapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Requests the plan's order detail and fills the summary; a null reply only shows an
     * empty-data toast.
     */
    void loadOrderDetail() {
        RequestExecutor re = new RequestExecutor();
        ImpInfoRequest request = new ImpInfoRequest(impId);
        re.withParams(request).execute(new ResultCallback<ImpOrderBean>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (e instanceof ApiException) {
                    T.showShort(IMPDetailActivity.this, e.getMessage());
                } else {
                    T.showShort(IMPDetailActivity.this, "网络异常");
                }

            }

            @Override
            public void onSuccess(ImpOrderBean response, String msg) {
                if (response != null) {
                    showOrderSummary(response);
                } else {
                    T.showShort(IMPDetailActivity.this, "数据为空");
                }


            }
        });

    }

    /**
     * Requests net values for the current netValueRange, feeds them to the chart, adjusts the
     * chart's value range against the stock-market series and updates the profit figure.
     */
    void loadNetValueCurve() {
        RequestExecutor re = new RequestExecutor();
        ImpNetValueRequest request = new ImpNetValueRequest(impId, netValueRange);
        re.withParams(request).execute(new ResultCallback<IMPCuvesBean>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (e instanceof ApiException) {
                    T.showShort(IMPDetailActivity.this, e.getMessage());
                } else {
                    T.showShort(IMPDetailActivity.this, "网络异常");
                }

            }

            @Override
            public void onSuccess(IMPCuvesBean response, String msg) {
                if (response != null) {
                    // Data is set and the chart redrawn before the range update below.
                    chart.setChartData(response);
                    chart.invalidate();
                    ArrayList<IMPCuvesBean.ImpNetValueEntity> netValues = (ArrayList<IMPCuvesBean.ImpNetValueEntity>) response.getImpNetValue();


                    ChartUtils.updateChartRange(netValues, (ArrayList) response.getStockMarketNetValue(), chart);


                    // Outside statuses "1" and "2" the profit figure shows the last net value in
                    // the reply with four decimals; an empty series leaves the previous text.
                    if (!status.equals("1") && !status.equals("2")) {
                        if( netValues.size()>0) {
                            profitText.setText(S.formatNumberWithDecimal(netValues.get(netValues.size() - 1).getNetValue(), 4));
                        }


                    }
                } else {
                    T.showShort(IMPDetailActivity.this, "数据为空");
                }


            }
        });

    }

    /**
     * Receives messages from the chart: what 1 carries the IMP curve's points and what 2 the stock
     * curve's, each as a Point array in obj, which are handed to the matching background view.
     */
    private Handler chartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://draw imp line
                    impBackground.invalidate();
                    impBackground.setType(ChartType.IMP);
                    impBackground.setVisibility(View.VISIBLE);
                    Point[] pointsOne = (Point[]) msg.obj;
                    impBackground.setPoints(pointsOne);
                    break;
                case 2:
                    stockBackground.invalidate();
                    stockBackground.setType(ChartType.STOCK);
                    stockBackground.setVisibility(View.VISIBLE);
                    Point[] pointsTwo = (Point[]) msg.obj;
                    stockBackground.setPoints(pointsTwo);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fills total assets, floating profit, the run-progress bar and the start and end dates from
     * the order detail.
     */
    void showOrderSummary( ImpOrderBean order) {

        // Total assets are shown as the initial fund combined with the profit or loss, formatted
        // and highlighted by FormatUtils.
        FormatUtils.formatAndHighlight(totalAssetText, order.getImpInitialfund() + order.getProfitLoss() + "", this);

        String formatedNumber =String.valueOf(order.getProfitLoss());
        // "0.0" is the text a double zero gives through String.valueOf, so an exact zero profit is
        // shown as "0.00"; any other value goes through the two-place formatting.
        if(TextUtils.equals(formatedNumber,"0.0")){

           FormatUtils.setAmountColor(floatingProfitText, "0.00", getApplicationContext());

        }else{

           FormatUtils.setAmountColor(floatingProfitText, S.formatNumberWithoutDecimal(formatedNumber, 2), getApplicationContext());
        }


        // Elapsed days run from the run date to the server's current date and total days from the
        // run date to the stop date; e.g. 10 of 30 days gives the bar a current value of 10 and a
        // total of 30.
        int days = FormatUtils.daysBetween(order.getCurrentSerDate(), order.getImpRundate());
        // totalDays is also read by the since-setup chart range and by the order info menu item.
        totalDays = FormatUtils.daysBetween(order.getImpStopdate(), order.getImpRundate());
        progressBar.setCurrentPercent(days);
        progressBar.setTotal(totalDays);
        progressBar.invalidate();
        startDateText.setText(FormatUtils.getDatePart(order.getImpRundate()));
        endDateText.setText(FormatUtils.getDatePart(order.getImpStopdate()));
    }

}
