/*
 * Shows one ISM in its open phase: a header of floating profit, invested money, day progress and
 * dates, plus a ring chart, a legend and a list of its allocation entries. Two intent extras drive
 * it: ISMId keys the header request, while ISMCODE keys the allocation request, the title, the
 * chart label and the strategy-record jump. initData wires the views, issues the allocation
 * request and binds the adapter to the broads list, which that request's success callback refills
 * in place. onResume issues the header request, so it runs on every resume, and both requests
 * report failures as short toasts.
 */
package com.evlavex.app.activity.imp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.OneDetailsIsmRequest;
import com.evlavex.app.api.imp.QueryIsmRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.RingView;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class ISMOpenDetail4IMPActivity extends BaseActivity{
    TextView dateEndText;
    TextView dateStartText;
    /**
     * Bound in initData to the broads list; the allocation callback hands it the ring categories
     * before notifying it.
     */
    IsmBroadAdapter adapter;
    RingView ringView;
    private TextView strategyText;
    private MyListView listView;
    /**
     * Holds the last header response; it is replaced on each successful header load and read only
     * inside that callback.
     */
    ISMHeaderBean header;
    private TextView ismLabel;
    private TextView profitText;
    /**
     * Taken from the ISMId extra and sent only with the header request.
     */
    private String ismId;
    private LinearLayout chartLayout;
    private MyChart chart;
    MyBackGroundView impBackground;
    MyBackGroundView stockBackground;
    private LinearLayout headerLayout;
    TextView floatingProfitText,totalAssetText;
    MyProgressBar progressBar;
    /**
     * Replaced in initView by the ISMCODE extra; used for the title, the chart label, the
     * allocation request and the strategy-record bundle.
     */
    String ismCode="";
    /**
     * Backing list shared with the adapter: the allocation callback clears and refills this same
     * object rather than replacing it, so notifyDataSetChanged is enough for the adapter to see
     * the new rows.
     */
    ArrayList<ISMOpenDetail.BroadsEntity> broads = new ArrayList<>();
    /**
     * True only when the application's user type is "1"; the header request then sends "1" instead
     * of "0" as its second argument.
     */
    private boolean isMember = false;
    private String statusFlag = "0";

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_detail;
    }

    @Override
    public void initView() {
        ismId = getIntent().getStringExtra("ISMId");
        ismCode=getIntent().getStringExtra("ISMCODE");
        // The code stands as the title until a header response supplies a name.
        titleText.setText(ismCode);
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        profitText = (TextView) findView(R.id.tv_profit);
        // Fixed starting text for the profit field; nothing else in this screen rewrites it.
        profitText.setText("1.0000");
        chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
        chart = (MyChart) chartLayout.findViewById(R.id.chart);
        impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
        stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
        ismLabel = (TextView) chartLayout.findViewById(R.id.tv_left);
        ismLabel.setText(ismCode);
        // The chart gets a handler bound to this activity and starts at a one-month range; this
        // screen loads no curve data into it.
        chart.setHandler(new ISMOpenDetailHandler(ISMOpenDetail4IMPActivity.this));
        chart.setTimeRange(TimeRange.ONE_MONTH, 0);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        floatingProfitText = (TextView) headerLayout.findViewById(R.id.tv_floating_profit);
        totalAssetText = (TextView) headerLayout.findViewById(R.id.tv_totalassest);
        progressBar = (MyProgressBar) headerLayout.findViewById(R.id.progress);
        dateStartText = (TextView) headerLayout.findViewById(R.id.tv_date_start);
        dateEndText = (TextView) headerLayout.findViewById(R.id.tv_date_end);
        ringView= (RingView) findViewById(R.id.ringView);
        strategyText= (TextView) findView(R.id.ism_strategy_tv);
        strategyText.setOnClickListener(this);
        FrameLayout fl= (FrameLayout) findViewById(R.id.fl);
        LinearLayout.LayoutParams  layoutParams= (LinearLayout.LayoutParams) fl.getLayoutParams();
        ScreenUtils.getInstance(this);
        // The frame height is the screen width divided by 2.5 plus 150, so a width of 1080 gives
        // 432 + 150 = 582 pixels.
        layoutParams.height  =(int) (ScreenUtils.width/2.5f+120+30);
        fl.setLayoutParams(layoutParams);
        listView = (MyListView) findViewById(R.id.list);
        listView.setFocusable(false);
        Intent mIntent=getIntent();
        String flag=mIntent.getStringExtra("from");
        // User type "1" marks a member: isMember switches the header request's flag, and the
        // virtual label is made visible.
        if (MyApplication.getInstance().getUserType().equals("1")) {
            isMember = true;
            virtualText.setVisibility(View.VISIBLE);
        }
        loadBroads();
        // The adapter wraps the broads field itself, so the refill done in loadBroads's onSuccess
        // reaches it without any rebinding.
        adapter = new IsmBroadAdapter(this, broads);
        listView.setAdapter(adapter);
        ((TextView) findView(R.id.tv_name)).setText("策略配比详图");
        ((TextView) findView(R.id.tv_title_name)).setText("配比详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the header is fetched in onResume, it is requested again each time the screen
        // returns to the foreground, while allocation data is requested only from initData.
        loadHeader();
    }
    @Override
    public void widgetClick(View v) {
        // Only the strategy label and the title's left button are handled, and other ids do
        // nothing. The bundle is filled only for the strategy jump, where it carries the code
        // under the key "ismCode".
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ism_strategy_tv:
                bundle.putString("ismCode", ismCode);
                jumpWithBundle(ISM_Stragety_Record4IMPActivity.class, bundle);
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * 获取头部数据
     */
    private void loadHeader() {

        RequestExecutor queryIsmRequestExecutor = new RequestExecutor();
        // The second argument is "1" for members and "0" otherwise, and the ISMId value, not the
        // code, identifies the ISM here.
        queryIsmRequestExecutor.withParams(new QueryIsmRequest(ismId,isMember?"1":"0"))
                .execute(new ResultCallback<ISMHeaderBean>(ISMOpenDetail4IMPActivity.this,true){
                    @Override
                    public void onError(Request request, Exception e) {
                        // An ApiException's message is shown as it is; any other exception yields
                        // one fixed network-error text.
                        if (e instanceof ApiException){
                            T.showShort(ISMOpenDetail4IMPActivity.this, e.getMessage());
                        }else {
                            T.showShort(ISMOpenDetail4IMPActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(ISMHeaderBean response, String msg) {
                        L.e("ISMOpenDetail4IMP", "获取头部信息  queryIsm  response ======   " + response);
                        // A null response leaves the screen as it was.
                        if (response != null) {
                            header = response;
                            if (header.getIsmName() != null) {
                                titleText.setText(header.getIsmName());
                            } else {
                                // Without a name, the title falls back to "I" plus the code, so
                                // code 1234 gives I1234.
                                titleText.setText("I" + ismCode);
                            }
                            String content = header.getFloatProfit();
                            L.e("sampleapp_ISMOpenDetail4IMPActivity", "onResponse: content" + content);
                            // Only the exact string "0" is widened to "0.00"; every other value,
                            // including "0.0", goes to setAmountColor unchanged.
                            if (TextUtils.equals(content, "0")) {
                                content = "0.00";
                            }
                            FormatUtils.setAmountColor(floatingProfitText, content, getApplicationContext());
                            // On this screen, the invested money fills the total-asset view.
                            FormatUtils.formatAndHighlight(totalAssetText, header.getInvestedMoney(), getApplicationContext());
                            // Both day counts must be integer strings, because Integer.valueOf
                            // parses them and throws NumberFormatException on a blank or decimal
                            // value. The bar gets the operated days as its current value and then
                            // the total, and invalidate makes it redraw.
                            progressBar.setCurrentPercent(Integer.valueOf(header.getOperatedDays()));
                            progressBar.setTotal(Integer.valueOf(header.getTotalOperatingDays()));
                            progressBar.invalidate();
                            dateStartText.setText(FormatUtils.getDatePart(header.getBeginDate()));
                            dateEndText.setText(FormatUtils.getDatePart(header.getEndDate()));
                        }
                    }
                });
    }

    /**
     * 获取配比数据
     */
    private void loadBroads() {
        // Nothing is requested when UserManager.restoreUser returns false, so the ring, the legend
        // and the list stay empty.
        if ((UserManager.restoreUser(this))){
            RequestExecutor queryIsmPreviewExecutor = new RequestExecutor();

            // The allocation is looked up by the ISM code rather than by the id.
            queryIsmPreviewExecutor.withParams(new OneDetailsIsmRequest(ismCode))
                    .execute(new ResultCallback<ISMOpenDetail>(ISMOpenDetail4IMPActivity.this,true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException){
                                T.showShort(ISMOpenDetail4IMPActivity.this, e.getMessage());
                            }else {
                                T.showShort(ISMOpenDetail4IMPActivity.this, "网络异常");
                            }
                        }

                        @Override
                        public void onSuccess(ISMOpenDetail response, String msg) {
                            // Clearing first means the list ends up holding only this response's
                            // entries.
                            broads.clear();

                            ArrayList<ISMOpenDetail.BroadsEntity> list = new ArrayList<ISMOpenDetail.BroadsEntity>();
                            // list collects only the entries with a positive proportion, and
                            // broads below is filled from it, so zero-proportion entries are not
                            // drawn.
                            for (int i = 0;i<response.getBroads().size();i++){
                                // S.getNumber turns the proportion string into a number for the
                                // test, so proportions 60, 40 and 0 keep two entries.
                                if (S.getNumber(response.getBroads().get(i).getBroadProportion())>0){
                                    list.add(response.getBroads().get(i));
                                }
                            }
                            broads.addAll(list);

                            // Categories are built in the same order as broads, so index i of each
                            // refers to the same entry.
                            final List<CategoryBean> categories = new ArrayList<CategoryBean>();
                            LinearLayout linearLayout_parent = (LinearLayout)findViewById(R.id.ll_parent);
                            // Old legend rows are removed before one row per kept entry is added,
                            // so the legend matches the ring.
                            linearLayout_parent.removeAllViews();
                            // For each kept entry, a CategoryBean takes the shifted color, the
                            // entry name and the proportion divided by 100, so "35" becomes 0.35.
                            // A layout_ism_matching_add row is then inflated with the same name
                            // and color, and Float.valueOf needs a plain number string.
                            for (int i = 0; i < broads.size(); i++) {
                                // Each slice gets a color shifted by its index: index 2 gives
                                // rgb(60, 140, 252). Each part stops at 255.
                                CategoryBean bean = new CategoryBean(Color.rgb(Math.min(255, 20+i * 20), Math.min(255, 80+i * 30), Math.min(255, 250+i * 1)),
                                        broads.get(i).getBroadName(),
                                        Float.valueOf(broads.get(i).getBroadProportion()) / 100);
                                categories.add(bean);

                                //再次添加一遍数据
                                View viewV = View.inflate(ISMOpenDetail4IMPActivity.this, R.layout.layout_ism_matching_add, null);
                                TextView text = (TextView) viewV.findViewById(R.id.tv_category);
                                ImageView img= (ImageView) viewV.findViewById(R.id.img_flag);
                                text.setText(bean.name);
                                img.setBackgroundColor(bean.color);
                                linearLayout_parent.addView(viewV);
                            }
                            // The ring gets the full category list and start is called on it; the
                            // adapter receives the same list before notifyDataSetChanged refreshes
                            // it.
                            ringView.setBeans(categories);
                            ringView.start();
                            adapter.setCategories(categories);
                            adapter.notifyDataSetChanged();
                        }
                    });
        }
    }
}
