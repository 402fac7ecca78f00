/*
 * Shows the result of a finished ISM inside an IMP: header figures, a profit curve chart and the
 * list of positions left open. initView reads the "ismCode" and "ismIMPId" extras and derives
 * isVirtualAccount from the app's account type. bindViews, run from initData, looks up the views
 * and sets the error-list adapter. Each onResume fires three independent requests, loadHeader,
 * loadErrors and loadCurves, each sent only when UserManager.restoreUser succeeds, and each
 * success fills its own views. MyChart posts backdrop point arrays to chartHandler, which draws
 * the IMP or stock background.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.CloseErrorRequest;
import com.evlavex.app.api.imp.ProfitLineRequest;
import com.evlavex.app.api.imp.QueryIsmRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMErrorBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ChartType;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;

public class ISMCompeleteDetail4IMPActivity extends BaseActivity {


    BaseListAdapter<ISMErrorBean> adapter;
    ArrayList<ISMErrorBean> errors=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail_complete;
    }

    MyChart chart;
    MyBackGroundView impBackground, stockBackground;
    private String ismCode;
    private String ismIMPId;
    private String marketType;

    @Override
    public void initView() {
        ismCode = getIntent().getStringExtra("ismCode");
        ismIMPId = getIntent().getStringExtra("ismIMPId");

        titleText.setText(ismCode);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);


        // Type "1" counts as virtual and "3" as real. Any other value leaves isVirtualAccount
        // false from its initializer and marketType null. type must be non-null, since equals is
        // called on it.
        String type = MyApplication.getInstance().getAccountType();
        if (type.equals("1")) {
            marketType = "2";
            isVirtualAccount = true;
        } else if (type.equals("3")) {
            marketType = "0";
            isVirtualAccount = false;
        }

    }


    @Override
    public void initData() {
        bindViews();
    }

    /**
     * Fills the header views from header, so header must already be set; it is called only from
     * loadHeader's success path. Views are looked up in bindViews, which has to run first.
     */
    void showHeader(){
        // The info line is hidden once a header has loaded.
        infoView.setVisibility(View.GONE);
        FormatUtils.formatAndHighlight(earningsView,header.getTotalProfit().toString(),this);
        FormatUtils.setAmountColor(earningsView, S.formatNumberWithoutDecimal(header.getTotalProfit().toString(), 2),this);

        investView.setText(S.get2Decimal(S.getNumber(header.getInvestedMoney())));

        // Begin and end dates are shortened and joined by "至" into one range text; getBeginDate
        // and getEndDate must be non-null, because toString is called on them.
        dateView.setText(FormatUtils.formatShortDate(header.getBeginDate().toString())+"至"+FormatUtils.formatShortDate(header.getEndDate().toString()));

        // profitRate is a fraction string: null shows as 0, otherwise it is scaled by 100, so
        // "0.5" gives 50.0 before formatting and the percent sign.
        String profit=header.getProfitRate()==null?"0":Double.parseDouble(header.getProfitRate())*100+"";
        FormatUtils.setAmountColor(yieldView, S.formatNumberWithoutDecimal(profit, 2) + "%", this);
        cycleView.setText(header.getTotalOperatingDays() + "天");
        // chartLayout is assigned in bindViews, which runs during initData before any header
        // response arrives.
        leftTitleView = (TextView) chartLayout.findViewById(R.id.tv_left);
        // The chart's left caption is "I" followed by the ISM code, so code 600 gives "I600".
        leftTitleView.setText("I" + ismCode);

    }

    /**
     * Created while the activity is built, so MyChart's messages are handled on that thread. what
     * 1 carries the IMP backdrop points and what 2 the stock ones, each as a Point[] in obj; other
     * codes are ignored.
     */
    private Handler chartHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    impBackground.setType(ChartType.IMP);
                    impBackground.setVisibility(View.VISIBLE);
                    impBackground.setPoints((Point[]) msg.obj);
                    impBackground.invalidate();
                    break;
                case 2:
                    stockBackground.setType(ChartType.STOCK);
                    stockBackground.setVisibility(View.VISIBLE);
                    stockBackground.setPoints((Point[]) msg.obj);
                    stockBackground.invalidate();
                    break;
            }
        }
    };
    private ListView listView;
    private TextView strategyView;
    private TextView yieldView;
    private TextView investView;
    private TextView dateView;
    private TextView earningsView;
    private TextView cycleView;
    private TextView infoView;
    private TextView leftTitleView;
    private LinearLayout chartLayout;

    private void bindViews() {
        headerLayout= (LinearLayout) findView(R.id.ll_header);
        hintView= (TextView) findView(R.id.tv_hint);
        hintView.setText("由于停牌或跌停等原因有未结束的ISM，如下：");

        emptyView= (TextView) findView(R.id.tv_no_error);

        profitView = (TextView) findViewById(R.id.tv_profit);
        strategyView = (TextView) findView(R.id.ism_strategy_tv);
        strategyView.setOnClickListener(this);
        chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
        chart = (MyChart) chartLayout.findViewById(R.id.chart);
        impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
        // Gives MyChart the handler that receives its backdrop points; the chart's range starts at
        // one month.
        chart.setHandler(chartHandler);
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);

        infoView = (TextView) findView(R.id.tv_info);

        earningsView = (TextView) findView(R.id.ism_complete_earnings);
        investView = (TextView) findView(R.id.ism_complete_invest);
        dateView = (TextView) findView(R.id.ism_complete_date);
        yieldView = (TextView) findView(R.id.ism_complete_yield);
        cycleView = (TextView) findView(R.id.ism_complete_cycle);





        listView = (ListView) findViewById(R.id.list);
        // Uses the activity-owned errors list, so loadErrors refreshes rows by refilling
        // that list and notifying.
        adapter = new BaseListAdapter<ISMErrorBean>(getApplicationContext(), errors, R.layout.item_ism_complete) {
            @Override
            public void bindItem(ViewHolder holder, ISMErrorBean item) {
                holder.setText(R.id.tv_name, item.getStockName());
                holder.setText(R.id.tv_code, item.getStockCode());
                holder.setText(R.id.tv_num, item.getRemaindar()+"股");
                holder.setText(R.id.tv_reason, item.getErrMsg());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * Set only by a non-null loadHeader reply; read by showHeader.
     */
    ISMHeaderBean header;

    /**
     * Chooses the "1"/"0" flag sent by each request and, in loadCurves, which user id is sent.
     */
    private boolean isVirtualAccount = false;

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests are sent again on every resume, not just at creation, so returning to
        // this screen refreshes the header, the error list and the curves.
        loadHeader();
        loadErrors();
        loadCurves();

    }

    @Override
    public void widgetClick(View v) {
        // The bundle is filled only for the strategy button, which opens
        // ISM_Stragety_Record4IMPActivity with ismCode; the back control just finishes.
        Bundle bundle =new Bundle();
        switch (v.getId()){
            case R.id.ism_strategy_tv:
                bundle.putString("ismCode",ismCode);
                jumpWithBundle(ISM_Stragety_Record4IMPActivity.class, bundle);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    LinearLayout headerLayout;
    private TextView hintView;
    TextView emptyView;

    private void loadErrors() {
        // When no user can be restored, nothing is requested and the views keep their current
        // state.
        if (UserManager.restoreUser(this)) {
            // This method loads the list of unfinished ISM positions. The
            // account flag is "1" for virtual, otherwise "0".
            new RequestExecutor().withParams(new CloseErrorRequest(ismCode, isVirtualAccount ? "1" : "0", UserManager.getInstance().user.getVtUserId()))
                    .execute(new ResultCallback<ArrayList<ISMErrorBean>>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, e.getMessage());
                            } else {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, "网络异常");
                            }
                            // Any failure falls back to the empty state: the hint header is hidden
                            // and the no-error text is shown.
                            headerLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(ArrayList<ISMErrorBean> s, String msg) {
                            //如果有错误。就显示列表；
                            if (s != null) {
                                // Only a non-empty reply shows the hint header and refills errors.
                                // A null or empty reply shows emptyView instead and leaves any old
                                // rows in errors untouched.
                                if (s.size() >= 1) {
                                    headerLayout.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    errors.clear();
                                    errors.addAll(s);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //如果没有错误。 就正常
                                    headerLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                headerLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                            }


                        }
                    });
        }
    }

    TextView profitView;
    private void loadCurves() {
        if (UserManager.restoreUser(this)) {
            // Virtual accounts are identified by getVtUserId and real ones by getRegistId; the
            // same choice is also sent as the "1" or "0" flag.
            new RequestExecutor().withParams(new ProfitLineRequest(isVirtualAccount?UserManager.getInstance().user.getVtUserId():UserManager.getInstance().user.getRegistId(), ismIMPId, isVirtualAccount ? "1" : "0"))
                    .execute(new ResultCallback<ISMCuvesBean>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, e.getMessage());
                            } else {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, "网络异常");
                            }
                        }

                        @Override
                        public void onSuccess(ISMCuvesBean s, String msg) {
                            // The raw curves go to the chart first; updateChartRange then adjusts
                            // the chart's range from both the index line and the ISM line.
                            chart.setChartData(s);
                            chart.invalidate();

                            ArrayList<ISMCuvesBean.IndexLineDataEntity> indexLineData = (ArrayList) s.getIndexLineData();
                            ArrayList<ISMCuvesBean.IsmLineDataEntity> ismLineData = (ArrayList) s.getIsmLineData();
                            ChartUtils.updateChartRange(indexLineData, ismLineData, chart);

                            //设置涨跌幅度为 最新净值。
                            if(ismLineData.size()>1){
                                profitView.setText(S.formatNumberWithDecimal(String.valueOf(ismLineData.get(ismLineData.size()-1).getNetWorth()),4));
                            }
                        }
                    });
        }
    }


    private void loadHeader() {
        if (UserManager.restoreUser(this)) {
            new RequestExecutor().withParams(new QueryIsmRequest(ismIMPId, isVirtualAccount ? "1" : "0"))
                    .execute(new ResultCallback<ISMHeaderBean>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, e.getMessage());
                            } else {
                                T.showShort(ISMCompeleteDetail4IMPActivity.this, "网络异常");
                            }
                        }

                        @Override
                        public void onSuccess(ISMHeaderBean s, String msg) {
                            if (s != null) {
                                // header is stored before showHeader, which reads it; a null reply
                                // changes nothing.
                                header = s;
                                showHeader();
                            }
                        }
                    });
        }
    }

}
