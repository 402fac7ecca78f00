/*
 * Shows the outcome of a finished investment strategy: a summary handed in by the launching
 * intent, the stocks left unsold, and a profit chart with a closing net-worth figure. initView
 * reads the intent extras and sets up the title bar. initData binds the views and then fills the
 * summary. Each onResume reloads the unsold-stock list and the chart from the server. The account
 * id in these requests and in sharing comes from the restored user and orderType. The title's
 * right button opens a two-item popup for order information or sharing, and sharing first fetches
 * a share id from the server.
 */
package com.evlavex.app.activity.imp;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.activity.ism.ISM_OrderInfoActivity;
import com.evlavex.app.activity.ism.ISM_Stragety_RecordActivity;
import com.evlavex.app.api.CloseErrorListOrder;
import com.evlavex.app.api.ProfitLineOrder;
import com.evlavex.app.api.ShareUrlOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IndexLineDataEntity;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IsmLineDataEntity;
import com.evlavex.app.bean.ismbean.ISMErrorBean;
import com.evlavex.app.bean.ismbean.ISM_GETShare_IdBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.ShareHelper;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ActionItemClickListener;
import com.evlavex.app.view.ActionPopupWindow;
import com.evlavex.app.view.ChartType;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * The overridden hooks supply the layout, view setup, data binding and clicks; widgetClick handles
 * the views registered with setOnClickListener(this).
 */
public class ISMDetailCompleteActivity extends BaseActivity {

    private TextView tvStrategy;
    private TextView tvHint;
    /**
     * Read-only after initView; every summary field shown on screen comes from this bean rather
     * than from a request.
     */
    private QueryOpenAndOperateInvestedIsmBean ismBean;
    private String userType;
    /**
     * Chooses the account id for requests and is forwarded as "newOrOldType"; the request methods
     * call equals on it, so it must be non-null by onResume.
     */
    private String orderType;
    private ListView listView;
    /**
     * The adapter is built over errorList itself, so refreshes mutate that same list in place and
     * then notify, never replacing the reference.
     */
    BaseListAdapter<ISMErrorBean> errorAdapter;
    ArrayList<ISMErrorBean> errorList = new ArrayList<>();
    /**
     * tvYield and tvCycleDays also supply the share text, so their displayed strings matter beyond
     * the screen.
     */
    TextView tvNoError, tvYield, tvProfit;
    private LinearLayout headerLayout;
    LinearLayout llHeader;
    private LinearLayout operateDaysLayout;
    private TextView tvEarnings;
    private TextView tvInvest;
    private TextView tvDate;
    TextView tvCycleDays;
    private ActionPopupWindow popupWindow;
    private List<ActionItem> actionItems;
    String ismCode;
    /**
     * The chart reports its background point arrays to chartHandler, which draws them on the two
     * background views.
     */
    MyChart chart;
    private LinearLayout chartContainer;
    private boolean isTrialUser = false;
    MyBackGroundView impBackground, stockBackground;
    private TextView tvIsmCode;
    private TextView tvInfo;
    /**
     * Replaced with a new helper after each successful share-id request.
     */
    ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup happens in the base-class hooks below, not here.
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail_complete;
    }

    @Override
    public void initView() {
        // Used in the title, in every request, in the order-info and strategy bundles, and with an
        // "I" prefix in the chart label.
        ismCode = getIntent().getStringExtra("ismCode");
        orderType = getIntent().getStringExtra("orderType");
        // The summary bean comes only from the launching intent. showSummary dereferences it,
        // so the caller must supply "myIsmBeans".
        ismBean = (QueryOpenAndOperateInvestedIsmBean) getIntent().getSerializableExtra("myIsmBeans");
        titleText.setText(ismCode);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_imp_detail_title_right), null, null, null);
        rightText.setOnClickListener(this);
        // Login type "1" gives userType "2" and isTrialUser true; "3" gives "0" and false; any
        // other value leaves userType null and isTrialUser false.
        String type = MyApplication.getInstance().getLoginType();
        if (type.equals("1")) {
            userType = "2";
            isTrialUser = true;
        } else if (type.equals("3")) {
            userType = "0";
            isTrialUser = false;
        }
    }

    @Override
    public void initData() {
        bindViews();
        showSummary();
    }

    void showSummary() {
        // Trade status "06" shows the early-termination notice; every other status hides the info
        // line.
        if (ismBean.getTradeStatus().equals("06")) {
            tvInfo.setText("您已经提前终止投资策略，持仓股票可通过券商查询");
            tvInfo.setVisibility(View.VISIBLE);
        } else {
            tvInfo.setVisibility(View.GONE);
        }
        // tvEarnings gets two calls, first with the raw total profit and then with the profit
        // passed through S.formatNumberWithoutDecimal(…, 2); the second runs last.
        FormatUtils.formatAndHighlight(tvEarnings, ismBean.getTotalProfit().toString(), this);
        FormatUtils.setAmountColor(tvEarnings, S.formatNumberWithoutDecimal(ismBean.getTotalProfit().toString(), 2), this);
        // Invested money goes through S.getNumber and then S.get2Decimal before display.
        tvInvest.setText(S.get2Decimal(S.getNumber(ismBean.getInvestedMoney())));
        // Shown as "<short begin date>至<short end date>".
        tvDate.setText(FormatUtils.formatShortDate(ismBean.getBeginDate().toString()) + "至" + FormatUtils.formatShortDate(ismBean.getEndDate().toString()));
        // The yield is formatted like the profit and suffixed with "%", and this exact text is
        // later quoted in the share message.
        FormatUtils.setAmountColor(tvYield, S.formatNumberWithoutDecimal(ismBean.getProfitRate().toString() + "", 2) + "%", this);
        // Suffixed with "天"; the share text reuses this string, so the unit is already included
        // there.
        tvCycleDays.setText(ismBean.getTotalOperatingDays() + "天");
        // tv_left is looked up inside the chart container, so bindViews must run before this
        // method. initData keeps that order.
        tvIsmCode = (TextView) chartContainer.findViewById(R.id.tv_left);
        tvIsmCode.setText("I" + ismCode);
    }

    private void bindViews() {
        // The popup is created first; its select listener reads ismCode at click time, which
        // initView has already set.
        initPopup();//初始化弹出菜单
        operateDaysLayout = (LinearLayout) findView(R.id.operate_days);
        headerLayout = (LinearLayout) findView(R.id.header);
        llHeader = (LinearLayout) findView(R.id.ll_header);
        tvHint = (TextView) findView(R.id.tv_hint);
        tvHint.setText("由于停牌等原因有未卖出的股票如下：");
        tvNoError = (TextView) findView(R.id.tv_no_error);
        tvProfit = (TextView) findViewById(R.id.tv_profit);
        tvStrategy = (TextView) findView(R.id.ism_strategy_tv);
        tvStrategy.setOnClickListener(this);
        // The chart and both background views live inside the chart container and are looked up
        // through it.
        chartContainer = (LinearLayout) findViewById(R.id.ll_mychart);
        chart = (MyChart) chartContainer.findViewById(R.id.chart);
        impBackground = (MyBackGroundView) chartContainer.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView) chartContainer.findViewById(R.id.bg_stock);
        // Both background views are bound above before the handler is attached, since the handler
        // writes to them.
        chart.setHandler(chartHandler);
        // The chart starts on the one-month range with a second argument of 0.
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);
        tvInfo = (TextView) findView(R.id.tv_info);
        tvEarnings = (TextView) headerLayout.findViewById(R.id.ism_complete_earnings);
        tvInvest = (TextView) headerLayout.findViewById(R.id.ism_complete_invest);
        tvDate = (TextView) headerLayout.findViewById(R.id.ism_complete_date);
        tvYield = (TextView) operateDaysLayout.findViewById(R.id.ism_complete_yield);
        tvCycleDays = (TextView) operateDaysLayout.findViewById(R.id.ism_complete_cycle);
        listView = (ListView) findViewById(R.id.list);
        // Each row shows stock name, code, the remaining share count suffixed with "股", and the
        // error reason.
        errorAdapter = new BaseListAdapter<ISMErrorBean>(getApplicationContext(), errorList, R.layout.item_ism_complete) {
            @Override
            public void bindItem(ViewHolder holder, ISMErrorBean bean) {
                holder.setText(R.id.tv_name, bean.getStockName());
                holder.setText(R.id.tv_code, bean.getStockCode());
                holder.setText(R.id.tv_num, bean.getRemaindar() + "股");
                holder.setText(R.id.tv_reason, bean.getErrMsg());
            }
        };
        listView.setAdapter(errorAdapter);
    }


    /**
     * The popup wraps its content. Dismiss handling goes to ISMDetailCompleteDismissListener,
     * which receives this activity.
     */
    void initPopup() {
        popupWindow = new ActionPopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initPopupItems();
        popupWindow.setOnDismissListener(new ISMDetailCompleteDismissListener(this));
        popupWindow.setSelectListener(new ActionItemClickListener() {
            @Override
            public void onActionSelected(List<ActionItem> items, int position) {
                ActionItem actionItem = items.get(position);
                Bundle bundle = new Bundle();
                // Position 0 is the first item added in initPopupItems. Any other position shares,
                // so the share item's class is never launched from here.
                if (position == 0)  //订单信息
                {
                    bundle.putString("ismCode", ismCode);
                    jumpWithBundle(actionItem.clazz, bundle);
                } else {  //分享
                    requestShare();
                }
            }
        });
    }

    //分享，获取分享ID后弹出分享面板
    void requestShare() {
        // If no user can be restored, nothing is requested and nothing is shown.
        if (UserManager.restoreUser(this)) {
            String accountId = UserManager.getInstance().user.getRegistId();
            String type = "0";
            // orderType "1" sends the fixed id with share type "1". "2" sends the user's VT id
            // with type "0". Any other value sends the registration id and type "0".
            if (orderType.equals("1"))
            {
                accountId = "9999";
                type="1";
            } else if (orderType.equals("2")) {
                accountId = UserManager.getInstance().user.getVtUserId();
                type="0";
            }
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new ShareUrlOrder(accountId, ismCode, type)).execute(new ResultCallback<ISM_GETShare_IdBean>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    // Server errors show their own message; any other failure shows a generic
                    // network error.
                    if (e instanceof ApiException) {
                        T.showShort(ISMDetailCompleteActivity.this, e.getMessage());
                    } else {
                        T.showShort(ISMDetailCompleteActivity.this, "网络异常");
                    }
                }

                @Override
                public void onSuccess(ISM_GETShare_IdBean shareBean, String msg) {
                    // A null result ends silently without a message.
                    if (shareBean != null) {
                        try {
                            String id = shareBean.getId();
                            // The share text is read back from the displayed cycle-days and yield
                            // views, so it depends on showSummary having filled them first.
                            String shareText = "我在智投平台尝试了一个投资策略,累计运作" + tvCycleDays.getText().toString() + "实际年化收益率" + tvYield.getText().toString();
                            // The share id is appended as the id query parameter. Any exception
                            // while building or showing the helper becomes a data-error toast.
                            shareHelper = new ShareHelper(ISMDetailCompleteActivity.this, true, "http://share.example:5050/share/vt_share_info.html?id=" + id, shareText, getResources().getString(R.string.ism_share_content));
                            shareHelper.show();
                        } catch (Exception e) {
                            T.showShort(ISMDetailCompleteActivity.this, "后台数据异常");
                        }
                    }

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads repeat on every resume, so returning from order info or the strategy record
        // refreshes the list and chart.
        loadErrorList();
        loadChartData();
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Finishing here leaves the screen without any result.
            case R.id.title_left: {
                finish();
            }
            break;
            case R.id.title_right: {
                // The window is dimmed to 0.7 before the popup opens; this branch does not restore
                // it.
                setWindowAlpha(0.7f);
                popupWindow.showAtAnchor(v);
            }
            break;
            case R.id.ism_strategy_tv: {
                // The strategy record screen gets both the code and orderType, the latter under
                // the key "newOrOldType".
                bundle.putString("ismCode", ismCode);
                bundle.putString("newOrOldType", orderType);
                jumpWithBundle(ISM_Stragety_RecordActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * Item order is tied to the position check in the select listener, so reordering changes which
     * action runs.
     */
    private void initPopupItems() {
        actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(this, "订单信息", R.mipmap.icon_info, ISM_OrderInfoActivity.class));
        actionItems.add(new ActionItem(this, "分 享", R.mipmap.ic_share, WebView_Title_Activity.class));
        popupWindow.addItems(actionItems);
    }


    /**
     * Writes the alpha into the whole window's layout attributes; 0.7 dims the activity, and 1.0
     * is fully opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Same guard as sharing: with no restored user, no request is made.
     */
    private void loadErrorList() {
        if (UserManager.restoreUser(this)) {
            String accountId = UserManager.getInstance().user.getRegistId();
            // Same id choice as sharing.
            if (orderType.equals("1"))
            {
                accountId = "9999";
            } else if (orderType.equals("2")) {
                accountId = UserManager.getInstance().user.getVtUserId();
            }
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new CloseErrorListOrder(accountId, ismCode, orderType)).execute(new ResultCallback<ArrayList<ISMErrorBean>>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(ISMDetailCompleteActivity.this, e.getMessage());
                    } else {
                        T.showShort(ISMDetailCompleteActivity.this, "网络异常");
                    }
                }

                @Override
                public void onSuccess(ArrayList<ISMErrorBean> list, String msg) {
                    // A non-empty result shows the header and rows. A null or empty result hides
                    // the header and shows the no-error text, and errorList is left as it was.
                    if (list != null && list.size() >= 1) {
                        llHeader.setVisibility(View.VISIBLE);
                        tvNoError.setVisibility(View.GONE);
                        // Clearing before addAll keeps repeated onResume loads from duplicating
                        // rows.
                        errorList.clear();
                        errorList.addAll(list);
                        errorAdapter.notifyDataSetChanged();
                    } else {
                        llHeader.setVisibility(View.GONE);
                        tvNoError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void loadChartData() {
        if (UserManager.restoreUser(this)) {
            User user = UserManager.getInstance().user;
            // Unlike the other two requests, only orderType "2" changes the id here (to the VT
            // id). "1" still sends the registration id.
            String accountId = !"2".equals(orderType) ? user.getRegistId() : user.getVtUserId();
            RequestExecutor executor = new RequestExecutor();
            final ProfitLineOrder order = new ProfitLineOrder(accountId, ismCode, orderType);
            executor.withParams(order).execute(new ResultCallback<ISMCuvesBean>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException)
                        T.showShort(ISMDetailCompleteActivity.this, e.getMessage());
                    else
                        T.showShort(ISMDetailCompleteActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(ISMCuvesBean bean, String msg) {
                    // Data is set on the chart before the range update below, which reads the same
                    // two series.
                    chart.setChartData(bean);
                    chart.invalidate();

                    ArrayList<IndexLineDataEntity> indexLineDatas = (ArrayList<IndexLineDataEntity>) bean.getIndexLineData();
                    ArrayList<IsmLineDataEntity> portfolioLineDatas = (ArrayList<IsmLineDataEntity>) bean.getIsmLineData();
                    // The range is computed from both series together, so the index line and
                    // portfolio line share one scale.
                    ChartUtils.updateChartRange(indexLineDatas, portfolioLineDatas, chart);
                    // The value shown is the last point of the portfolio series, formatted to 4
                    // decimals.
                    if(portfolioLineDatas.size()>0){
                        // For a series of three points, the third point's net worth is shown; an
                        // empty series leaves tvProfit unchanged.
                        tvProfit.setText(S.formatNumberWithDecimal(String.valueOf(portfolioLineDatas.get(portfolioLineDatas.size()-1).getNetWorth()),4));
                    }

                }
            });
        }
    }


    /**
     * Created in a field initializer, so it binds to the looper of the thread that builds the
     * activity. what 1 fills the strategy background and what 2 fills the stock background; other
     * values are ignored.
     */
    private Handler chartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    impBackground.setType(ChartType.IMP);
                    impBackground.setVisibility(View.VISIBLE);
                    // msg.obj must be a Point array, or this cast fails.
                    impBackground.setPoints((Point[]) msg.obj);
                    impBackground.invalidate();
                }
                break;
                case 2: {
                    stockBackground.setType(ChartType.STOCK);
                    stockBackground.setVisibility(View.VISIBLE);
                    stockBackground.setPoints((Point[]) msg.obj);
                    stockBackground.invalidate();
                }
                break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request code that has a registered social-login handler is forwarded; other
        // results get just the base-class handling.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
