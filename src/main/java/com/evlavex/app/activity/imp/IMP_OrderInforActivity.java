/*
 * Shows one plan's order details, fetched by plan id. initView reads the intent extras and starts
 * the request at once. The reply reaches showOrderInfo, which sets the title and fills the views
 * that findViews (run from initData) assigns, so those views must be bound before the reply
 * arrives. days and entrustTimeUnit are shared state: the extras may set days, but each reply
 * overwrites both.
 */
package com.evlavex.app.activity.imp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.ImpInfoRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ImpOrderBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;

/**
 * IMP订单信息界面
 */

public class IMP_OrderInforActivity extends BaseActivity {

    private String impName;
    private ISMHeaderBean headerBean;
    private TextView orderNumberText;
    private String ismCode;
    private String days, entrustTimeUnit;
    /**
     * Default plan id; readExtrasAndLoad overwrites it with the "impId" extra, which is null when the
     * intent lacks that extra.
     */
    private String impId ="00167eb8-df0d-4df1-8d8a-20887f32c86b";
    private TextView yieldText, startDateText, endDateText, investSumText, investDateText,lossStopText;
    private ImageView riskLevelImage;
    private String startDate, endDate;
    private  TextView gemText;


    @Override
    public int getLayoutId() {
        return R.layout.acitivity_order_info;
    }

    /**
     * Extras are read before the request starts, so the request uses the impId that was passed in.
     * days from the extras is replaced when the reply is shown.
     */
    void readExtrasAndLoad() {
        ismCode = getIntent().getStringExtra("ismCode");
        headerBean = (ISMHeaderBean) getIntent().getSerializableExtra("headerBean");
        impName = getIntent().getStringExtra("impName");
        days = getIntent().getStringExtra("days");
        impId=getIntent().getStringExtra("impId");
        loadOrderInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void initView() {
        // This runs before the title setup. The request is asynchronous, so its reply is handled
        // later in showOrderInfo.
        readExtrasAndLoad();//更新页面
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);

    }

    @Override
    public void initData() {
        findViews();

    }

    void findViews() {

        yieldText = (TextView) findViewById(R.id.tv_yield);
        startDateText = (TextView) findViewById(R.id.tv_startdate);
        endDateText = (TextView) findViewById(R.id.tv_endstartdate);
        investSumText = (TextView) findViewById(R.id.order_tv_investsum);
        investDateText = (TextView) findViewById(R.id.order_tv_investdate);
        riskLevelImage = (ImageView) findViewById(R.id.order_iv_risklevel);
        gemText = (TextView) findViewById(R.id.invest_tv_isgem);
        orderNumberText= (TextView) findViewById(R.id.order_tv_number);
        lossStopText = (TextView) findViewById(R.id.tv_impLossstop);

    }
    /**
     * Runs when the response arrives, after findViews has bound the views; the bean and
     * getImpVenturecapital() must not be null.
     */
    void showOrderInfo(ImpOrderBean bean) {

        // The plan code serves as the screen title and, further down, as the order number.
        titleText.setText(bean.getImpImpcode());
        startDate = FormatUtils.formatShortDate(bean.getImpRundate());
        endDate = FormatUtils.formatShortDate(bean.getImpStopdate());
        startDateText.setText("开始日期:" + startDate);
        endDateText.setText("结束日期:" + endDate);
        FormatUtils.setRiskIcon(riskLevelImage, bean.getImpRisklevel());

        // The venture-capital label is shown only when the flag is "1".
        if (bean.getImpVenturecapital().equals("1"))
        {
            gemText.setVisibility(View.VISIBLE);
        } else {

            gemText.setVisibility(View.GONE);
        }

        // The expected-return bounds are fractions scaled by 100. For example, 0.05 and 0.08
        // become "5.00%~8.00%", which is then passed to FormatUtils.highlightPercent.
        String yield = S.get2Decimal(("" + (bean.getImpExpreturndown() * 100.0))) + "%~" + S.get2Decimal(("" + (bean.getImpExpreturnup() * 100.0))) + "%";
        FormatUtils.highlightPercent(yieldText, yield, this);
        orderNumberText.setText("订单编号： "+bean.getImpImpcode());

        entrustTimeUnit = "" + bean.getImpEntrusttimeunit();
        days = "" + bean.getImpEntrusttimevalue();

        // Unit "2" appends a month suffix and unit "1" a day suffix, so 3 with unit "2" gives
        // "3个月". Any other unit leaves the duration text as it was.
        if (entrustTimeUnit.equals("2")) {
            investDateText.setText(days + "个月");
        } else if (entrustTimeUnit.equals("1")) {
            investDateText.setText(days + "天");
        }
        investSumText.setText(S.formatNumberWithoutDecimal(("" + bean.getImpInitialfund()), 2)); //初始资金

        // Shown to two decimals, e.g. 0.07 gives "7.00%".
        lossStopText.setText(S.get2Decimal(bean.getImpLossstop()*100.0)+"%");

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId())
        {
            // Only the back arrow is handled, and it closes the screen.
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * This only fetches the order details for impId; there is no user check.
     */
    void loadOrderInfo() {

        new RequestExecutor()
                .withParams(new ImpInfoRequest(impId))
                .execute(new ResultCallback<ImpOrderBean>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (e instanceof ApiException) {
                            T.showShort(IMP_OrderInforActivity.this, e.getMessage());
                        } else {
                            T.showShort(IMP_OrderInforActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(ImpOrderBean bean, String message) {
                       showOrderInfo(bean);
                    }
                });
    }
}
