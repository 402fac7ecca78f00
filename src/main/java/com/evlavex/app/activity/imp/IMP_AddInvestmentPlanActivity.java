/*
 * Collects the three inputs of a custom plan (amount, term, venture flag) and hands them to the
 * list of matching plans. The screen methods are BaseActivity overrides: initView sets the title
 * bar, initData reads the balance extra, builds the term labels and wires the clicks, and
 * widgetClick routes each tap. The chosen term is kept as a row index into periodNames and later
 * mapped back to PERIOD_MONTHS, so both arrays must stay the same length and order. goToPlans
 * builds the bundle only after every check passes.
 */
package com.evlavex.app.activity.imp;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;

/**
 * 定制投资方案: the user gives the amount, picks the term from a pop-up list and says whether the
 * plan may hold venture-board (创业板) strategies, then sees the plans on offer
 * (IMP_InvestListActivity, extras day, investmentFund, ventureCapital, entrustTimeUnit).
 * Extra "totalNum": the virtual money left to use, "-1" when unknown.
 */
public class IMP_AddInvestmentPlanActivity extends BaseActivity {
    /** Least amount of a plan (元). */
    private static final double MIN_AMOUNT = 10000;
    /** Terms on offer, in months (entrustTimeUnit "2"). */
    private static final int[] PERIOD_MONTHS = {1, 2, 3, 6, 12};

    /** Labels of the terms, listed by IMPAddPlanSecurityAdapter. */
    String[] periodNames;
    /** Index of the chosen term in periodNames, -1 while none is chosen. */
    private int periodIndex = -1;
    /**
     * Raw "totalNum" extra: null, "-1" or a number; it is parsed again in goToPlans.
     */
    private String totalNum;

    private EditText amountEdit;
    private TextView periodText;
    private TextView availableText;
    private CheckBox ventureCheck;
    private Button nextButton;
    private PopupWindow periodPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_add_plan;
    }

    @Override
    public void initView() {
        titleText.setText("定制投资方案");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        // getAccountType never returns null, so equals cannot throw here; only type "1" shows the
        // virtual badge.
        virtualText.setVisibility(MyApplication.getInstance().getAccountType().equals("1") ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        totalNum = getIntent().getStringExtra("totalNum");
        periodNames = new String[PERIOD_MONTHS.length];
        for (int i = 0; i < PERIOD_MONTHS.length; i++) {
            // Labels follow PERIOD_MONTHS index for index, e.g. 6 gives "6个月".
            periodNames[i] = PERIOD_MONTHS[i] + "个月";
        }
        amountEdit = (EditText) findViewById(R.id.add_plan_et_amount);
        periodText = (TextView) findViewById(R.id.add_plan_tv_period);
        availableText = (TextView) findViewById(R.id.add_plan_tv_available);
        ventureCheck = (CheckBox) findViewById(R.id.add_plan_ckb_venture);
        nextButton = (Button) findViewById(R.id.add_plan_btn_next);
        periodText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.add_plan_tv_tip).setOnClickListener(this);

        // A missing or negative balance, such as "-1", hides the balance line; "25000" shows
        // "可用余额：25,000元", since trailing zero decimals are dropped.
        Double available = S.getNumber(totalNum);
        if (available != null && available >= 0) {
            availableText.setText("可用余额：" + S.formatNumberWithoutDecimal(totalNum, 2) + "元");
            availableText.setVisibility(View.VISIBLE);
        } else {
            availableText.setVisibility(View.GONE);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.add_plan_tv_period:
                showPeriodPopup();
                break;
            case R.id.add_plan_tv_tip:
                showTipDialog();
                break;
            case R.id.add_plan_btn_next:
                goToPlans();
                break;
            default:
                break;
        }
    }

    /** The terms in a pop-up list under the term field; a row chosen becomes the term. */
    private void showPeriodPopup() {
        View content = View.inflate(activityContext, R.layout.pop_imp_period, null);
        ListView list = (ListView) content.findViewById(R.id.add_plan_lv_period);
        list.setAdapter(new IMPAddPlanSecurityAdapter(this));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into periodNames and
                // PERIOD_MONTHS, so the list rows must be in that same order.
                periodIndex = position;
                periodText.setText(periodNames[position]);
                periodPopup.dismiss();
            }
        });
        // Before layout the field's width is 0, so the pop-up falls back to full width rather than
        // opening with no width.
        periodPopup = new PopupWindow(content, periodText.getWidth() > 0 ? periodText.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable lets touches outside close the pop-up together with
        // setOutsideTouchable.
        periodPopup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        periodPopup.setOutsideTouchable(true);
        periodPopup.showAsDropDown(periodText);
    }

    private void showTipDialog() {
        final ConfirmDialog tipDialog = new ConfirmDialog(this, true, null);
        tipDialog.configure(this, null, getResources().getString(R.string.imp_addinvest_tip), null, null,
                "知道了", null, false, null, new DialogListener() {
                    @Override
                    public void onRightClick() {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        tipDialog.dismiss();
                    }
                });
        tipDialog.show();
    }

    /**
     * Checks the amount (at least 1万; for a virtual account no more than the money left) and the
     * term, then opens the plans on offer.
     */
    private void goToPlans() {
        // Checks run in a fixed order (amount given, minimum, balance, term); the first failure
        // shows a toast and stops.
        String amountText = amountEdit.getText().toString().trim();
        // getNumber drops grouping commas, so "12,000" passes as 12000; empty or non-numeric text
        // becomes null.
        Double amount = S.getNumber(amountText);
        if (amount == null) {
            T.showShort(this, "请输入投资金额");
            return;
        }
        if (amount < MIN_AMOUNT) {
            T.showShort(this, "投资金额为1万起");
            return;
        }
        Double available = S.getNumber(totalNum);
        // The balance cap applies only to the virtual account and only when a non-negative balance
        // was passed; with "-1" or no extra any amount from 1万 up is accepted.
        if (MyApplication.getInstance().getAccountType().equals("1") && available != null && available >= 0 && amount > available) {
            T.showShort(this, "可用余额不足");
            return;
        }
        if (periodIndex < 0) {
            T.showShort(this, "请选择投资期限");
            return;
        }
        Bundle bundle = new Bundle();
        // longValue drops any fraction, so 15000.75 is sent as "15000".
        bundle.putString("investmentFund", String.valueOf(amount.longValue()));
        // The term goes out as a count of months: the fourth row, index 3, sends "6".
        bundle.putString("day", String.valueOf(PERIOD_MONTHS[periodIndex]));
        bundle.putString("entrustTimeUnit", "2");
        bundle.putString("ventureCapital", ventureCheck.isChecked() ? "1" : "0");
        jumpWithBundle(IMP_InvestListActivity.class, bundle);
    }
}
