/*
 * Shows one strategy's detail screen. initView reads the strategy code from the launching intent
 * and puts it in the title; initData binds the views and then requests that strategy's detail; the
 * callback fills each view from the result. The request is built from ismCode, so it depends on
 * initView having run before initData. A null result leaves the views as laid out, and an error
 * only raises a toast: the server's message for an ApiException, a fixed network text otherwise.
 */
package com.evlavex.app.activity.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;
import com.squareup.okhttp.Request;

/**
 * One member strategy of a plan on offer (from IMP_InvestDetailActivity): its figures, description
 * and holdings by category. Extra "proId": the strategy's code.
 */
public class IMP_ConfirmInvest_To_ISM_DetailActivity extends BaseActivity {
    /**
     * Code from the "proId" extra. It titles the screen and keys the detail request, and it is
     * null when the extra is missing.
     */
    private String ismCode;
    private TextView nameView;
    private TextView yieldView;
    private TextView investMinView;
    private TextView startDateView;
    private TextView operateDaysView;
    private ImageView riskView;
    private TextView descriptionView;
    private ListView broadList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_ism_detail;
    }

    @Override
    public void initView() {
        // The extra is read as a Serializable and cast, so a value that is not a String throws
        // ClassCastException here.
        ismCode = (String) getIntent().getSerializableExtra("proId");
        titleText.setText(ismCode);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        nameView = (TextView) findViewById(R.id.imp_ism_tv_name);
        yieldView = (TextView) findViewById(R.id.imp_ism_tv_yield);
        investMinView = (TextView) findViewById(R.id.imp_ism_tv_invest_min);
        startDateView = (TextView) findViewById(R.id.imp_ism_tv_start_date);
        operateDaysView = (TextView) findViewById(R.id.imp_ism_tv_operate_days);
        riskView = (ImageView) findViewById(R.id.imp_ism_iv_risk);
        descriptionView = (TextView) findViewById(R.id.imp_ism_tv_description);
        broadList = (ListView) findViewById(R.id.imp_ism_lv_broads);
        loadDetail();
    }

    private void loadDetail() {
        // The request is sent once, from initData. Nothing reloads it when the screen resumes.
        new RequestExecutor().withParams(new OneIsmDetailsOrder(ismCode)).execute(new ResultCallback<ISMOpenDetail>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                if (e instanceof ApiException) {
                    T.showShort(IMP_ConfirmInvest_To_ISM_DetailActivity.this, e.getMessage());
                } else {
                    T.showShort(IMP_ConfirmInvest_To_ISM_DetailActivity.this, "网络异常");
                }
            }

            @Override
            public void onSuccess(ISMOpenDetail detail, String msg) {
                // A null detail is ignored without a toast, so the views keep their layout text.
                if (detail == null) {
                    return;
                }
                nameView.setText(detail.getProName());
                // expectProfit is a percent a year, e.g. "6.5" shows as 6.50%.
                FormatUtils.highlightLastChar(yieldView, S.get2Decimal(detail.getExpectProfit()) + "%", activityContext);
                // The minimum investment gets 元 appended and the running days get 天, so the
                // numbers carry their units on screen.
                investMinView.setText(S.formatNumberWithoutDecimal(detail.getInviestNumMin(), 0) + "元");
                startDateView.setText(FormatUtils.getDatePart(detail.getBuildBeginDate()));
                operateDaysView.setText(detail.getTotalOperatingDays() + "天");
                FormatUtils.setRiskIcon(riskView, detail.getProRisk());
                descriptionView.setText(detail.getProDescript());
                // Without a holdings list no adapter is set, so the list stays empty instead of
                // failing on null.
                if (detail.getBroads() != null) {
                    broadList.setAdapter(new IsmBroadAdapter(activityContext, detail.getBroads()));
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // Only the back button set up in initView is handled, by its id title_left. Any other
        // click is ignored.
        if (v.getId() == R.id.title_left) {
            finish();
        }
    }
}
