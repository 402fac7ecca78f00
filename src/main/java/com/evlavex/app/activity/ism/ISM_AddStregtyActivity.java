/*
 * Collects the amount for a first or additional investment in an ISM and forwards it to
 * ISM_ConfirmInvestActivity. initView reads the intent extras into fields and sets the title, and
 * initData binds the views, fills the labels and adds a TextWatcher that recomputes the expected
 * profit on every edit. The profit rate comes from ismBean, or from headerBean when the screen is
 * opened from the detail screen for a top-up. A layout listener, added in onResume and removed in
 * onStop, moves the total label when the root layout's height changes by more than a third of the
 * screen, as when the soft keyboard opens or closes. Clicking invest checks the text, the
 * agreement box and, for first investments, the minimum before passing everything on in a Bundle.
 */
package com.evlavex.app.activity.ism;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.RecommendedIsmBean;

/**
 * 投资金额设置页面
 */

public class ISM_AddStregtyActivity extends BaseActivity implements View.OnLayoutChangeListener {


    /**
     * 追加投资 (true追加 false初次投资)
     */
    boolean isAppend = false;
    private TextView titleView;
    /**
     * 投资金额
     */
    EditText amountInput;
    /**
     * 总数
     */
    private TextView totalMoneyView;
    private TextView minAmountView;
    private Button investButton;
    private TextView protocolView;
    private CheckBox protocolCheckBox;
    /**
     * Only read from the intent when "from" is "0"; it supplies the top-up profit rate and is
     * forwarded to the confirm screen, possibly null.
     */
    ISMHeaderBean headerBean;
    /**
     * 是否是虚拟账户 true 是 false 否
     */
    private boolean isVirtualAccount = false;

    private String ismCode;
    private String ismName;
    /**
     * Available amount shown in the input hint for account type "1" when ismBean is present.
     */
    private String surplusValue;

    /**
     * Null when the ismBean extra is absent; then no profit is computed from it and the
     * minimum-amount check is skipped.
     */
    RecommendedIsmBean ismBean;

    /**
     * 是否是详情界面,否来自列表界面
     */
    boolean fromDetail = false;
    /**
     * 定价日操作日
     */
    int operateDays = 0;
    /**
     * 收益
     */
    TextView profitView;
    /**
     * 屏幕高度的三分之一,用于判断软键盘弹出或收起
     */
    private int layoutThreshold;

    private LinearLayout rootLayout;

    @Override
    public int getLayoutId() {
        // Taken from the display height when the layout id is requested, e.g. a 1920 px screen
        // gives 640.
        layoutThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
        return R.layout.activity_ism_additional_investment;
    }

    @Override
    public void initView() {

        //"0"是详情界面,其他是列表界面
        String from = getIntent().getStringExtra("from");
        // Falls back to 1 day when the extra is missing, so the profit formula still has a nonzero
        // term.
        operateDays = getIntent().getIntExtra("operateDays", 1);

        // Only the exact string "0" marks the detail screen; any other value counts as the list
        // screen and leaves headerBean null.
        if (from.equals("0")) {
            fromDetail = true;
            headerBean = (ISMHeaderBean) getIntent().getSerializableExtra("headerBean");
        } else {
            fromDetail = false;
        }
        // Type "1" sets the virtual flag, type "3" clears it, and any other type keeps the default
        // false.
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            isVirtualAccount = true;
        } else if (MyApplication.getInstance().getAccountType().equals("3")) {
            isVirtualAccount = false;
        }

        isAppend = getIntent().getBooleanExtra("isAppend", false);
        // ismCode is also the fallback title; the name read next comes from getProName when the
        // ismBean extra is a RecommendedIsmBean, otherwise from the ismName string extra.
        ismCode = getIntent().getStringExtra("ismCode");
        /**输入ISM名称*/
        ismName = getIntent().getSerializableExtra("ismBean") instanceof RecommendedIsmBean ? ((RecommendedIsmBean) getIntent().getSerializableExtra("ismBean")).getProName() : getIntent().getStringExtra("ismName");
        surplusValue = getIntent().getStringExtra("surplusValue");
        // The cast yields null when the extra is absent, which the null checks in initData and
        // widgetClick rely on.
        ismBean = (RecommendedIsmBean) getIntent().getSerializableExtra("ismBean");
        if (isAppend) {
            titleText.setText("追加投资金额");
        } else {
            // When the name is empty the code becomes the title: "1025" shows as "I1025", while
            // any code that already contains "I" anywhere is shown unchanged.
            String title = ismName;
            if (S.isEmpty(ismName)) {
                if (ismCode.contains("I")) {
                    title = ismCode;
                } else {
                    title = "I" + ismCode;
                }
            }
            titleText.setText(title);
        }

        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {

        protocolCheckBox = (CheckBox) findView(R.id.checkbox_protocol);
        protocolView = (TextView) findView(R.id.tv_protocol);
        protocolView.setOnClickListener(this);
        minAmountView = (TextView) findViewById(R.id.tv_minnum);
        titleView = (TextView) findViewById(R.id.tv_addto_titile);
        investButton = (Button) findViewById(R.id.additional_invest_btn);
        investButton.setOnClickListener(this);
        amountInput = (EditText) findViewById(R.id.et_account_security_value);
        totalMoneyView = (TextView) findViewById(R.id.tv_total_invest_money);
        rootLayout = (LinearLayout) findViewById(R.id.root_ll);
        profitView = (TextView) findViewById(R.id.tv_profit);//预计收益


        // initData relies on isAppend, ismBean, fromDetail and headerBean having been set from the
        // intent.
        if (!isAppend) {
            titleView.setText("请输入投资金额:");
            totalMoneyView.setVisibility(View.INVISIBLE);
        } else {
            titleView.setText("请输入追加投资金额:");
            totalMoneyView.setVisibility(View.VISIBLE);
        }

        // For account type "1" the input is enabled and titleView is overwritten, replacing the
        // prompt set just above.
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            amountInput.setEnabled(true);
            if (ismBean != null) {
                amountInput.setHint("可用金额：" + S.formatNumber(surplusValue) + "元");
            }
            //投资金额
            titleView.setText("投资金额");
        }

        // Shows the profit for whatever text the field holds now; a null parse counts as 0.
        if (ismBean != null) {
            if (isAppend) {
                minAmountView.setText("最小追加金额 1元 ");
                double expectProfit = ismBean.getExpectProfit();

                double number = S.getNumber(amountInput.getText().toString()) == null ? 0 : S.getNumber(amountInput.getText().toString()).doubleValue();
                // Simple daily interest with the rate given in percent: 10000 at 5 over 30 days
                // gives 10000 * 5 / 100 / 365 * 30 ≈ 41.096 before S.get2Decimal formats it.
                double profit = number * expectProfit / 100 / 365 * operateDays;
                profitView.setText(String.format("预期增加收益 %s 元", S.get2Decimal(profit)));

            } else {
                minAmountView.setText("最小投资金额  " + S.formatNumber(ismBean.getInviestNumMin()));
                double expectProfit = ismBean.getExpectProfit();

                double number = S.getNumber(amountInput.getText().toString()) == null ? 0 : S.getNumber(amountInput.getText().toString()).doubleValue();
                double profit = number * expectProfit / 100 / 365 * operateDays;
                profitView.setText(String.format("预期收益 %s 元", S.get2Decimal(profit)));
            }

        }


        // Runs after the ismBean block, so for a top-up from the detail screen the header's rate
        // decides the shown profit and the minimum label.
        if (fromDetail && isAppend && headerBean != null) {
            minAmountView.setText("最小追加金额 1元 ");
            double expectProfit = S.getNumber(headerBean.getExpectProfitRate()) == null ? 0 : S.getNumber(headerBean.getExpectProfitRate()).doubleValue();
            double number = S.getNumber(amountInput.getText().toString()) == null ? 0 : S.getNumber(amountInput.getText().toString()).doubleValue();
            double profit = number * expectProfit / 100 / 365 * operateDays;
            profitView.setText(String.format("预期增加收益 %s 元", S.get2Decimal(profit)));

        }

        // Recomputes the profit with the same formula as above on every edit; afterTextChanged
        // reads the field again instead of using the Editable.
        amountInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable editable) {

                if (ismBean != null) {
                    double expectProfit = ismBean.getExpectProfit();

                    double number = S.getNumber(amountInput.getText().toString()) == null ? 0 : S.getNumber(amountInput.getText().toString()).doubleValue();
                    double profit = number * expectProfit / 100 / 365 * operateDays;
                    if (isAppend) {
                        profitView.setText(String.format("预期增加收益 %s 元", S.get2Decimal(profit)));
                    } else {
                        profitView.setText(String.format("预期收益 %s 元", S.get2Decimal(profit)));
                    }
                }

                // Evaluated second, so when both blocks apply the header-rate result overwrites
                // the ismBean one.
                if (fromDetail && isAppend && headerBean != null) {
                    double expectProfit = S.getNumber(headerBean.getExpectProfitRate()) == null ? 0 : S.getNumber(headerBean.getExpectProfitRate()).doubleValue();
                    double number = S.getNumber(amountInput.getText().toString()) == null ? 0 : S.getNumber(amountInput.getText().toString()).doubleValue();
                    double profit = number * expectProfit / 100 / 365 * operateDays;
                    profitView.setText(String.format("预期增加收益 %s 元", S.get2Decimal(profit)));

                }


            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the removal in onStop, so the keyboard check only runs while the screen is
        // in the foreground.
        rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        rootLayout.removeOnLayoutChangeListener(this);
    }

    @Override
    public void widgetClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.additional_invest_btn:

                // The checks stop at the first failure: empty amount, then the unchecked agreement
                // box, then the minimum.
                if (amountInput.getText().toString().isEmpty()) {
                    T.showShort(this, "请输入投资金额");
                    return;
                }

                if (!protocolCheckBox.isChecked()) {
                    T.showShort(this, "同意示例投资协议");
                    return;
                }

                // The minimum is enforced only for a first investment with an ismBean (a top-up
                // needs 1 yuan, as shown). The amount is compared as an int, so any fractional part
                // is ignored in this check.
                if (ismBean != null && !isAppend) {//判断最小金额
                    //投资金额
                    int number2Int = S.getNumber2Int(amountInput.getText().toString());
                    int inviestNumMin = ismBean.getInviestNumMin();
                    if (number2Int < inviestNumMin) {
                        T.showShort(this, "投资金额小于最小投资金额");
                        return;
                    }
                }
                // These keys are the ones ISM_ConfirmInvestActivity reads; orderNum is the raw
                // field text, not a parsed number.
                bundle.putString("ismCode", ismCode);
                bundle.putString("orderNum", amountInput.getText().toString());
                bundle.putBoolean("isAppend", isAppend);
                bundle.putSerializable("ismBean", ismBean);
                bundle.putBoolean("isISMDetail", fromDetail);
                bundle.putSerializable("headerBean", headerBean);
                jumpWithBundle(ISM_ConfirmInvestActivity.class, bundle);
                break;

            case R.id.tv_protocol:
                bundle.putString("title", "示例投资协议");
                // Opens the agreement in WebView_Title_Activity with the given title and address.
                bundle.putString("url", "http://invest.example:9090/app_store/APP_FILES/App/website/xy4.html");
                jumpWithBundle(WebView_Title_Activity.class, bundle);
                break;
        }
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on the first layout pass, are ignored; a drop from 1920 to 1100 exceeds
        // a 640 threshold, so the keyboard counts as open and the label moves up to a 10 dp
        // margin.
        if ((oldBottom != 0 && bottom != 0 && (oldBottom - bottom > layoutThreshold))) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) totalMoneyView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.value_10_dp);
            totalMoneyView.setLayoutParams(params);
            totalMoneyView.requestLayout();
        } else if ((oldBottom != 0 && bottom != 0 && (bottom - oldBottom > layoutThreshold))) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) totalMoneyView.getLayoutParams();
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.value_45_dp);
            totalMoneyView.setLayoutParams(params);
            totalMoneyView.requestLayout();
        }
    }

}
