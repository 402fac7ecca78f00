/*
 * Shows the risk tolerance label and its highlighted description, and offers to buy, to try the
 * virtual experience, or to retake the test. initData runs readResult first. That either takes a
 * ready label from the "type" extra in mode "3" or recomputes a score from the "score" selections
 * map. showResult then picks one of three texts from that score or label. fromType, read from the
 * "from" extra, controls which buttons show, whether back works and where navigation leads.
 */
package com.evlavex.app.activity.others;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.activity.center.AccountPageActivity;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.GlobalFlag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * 风险测试结果activity
 */

public class RiskTestRsultActivity extends BaseActivity {
    private int totalScore;
    private int riskScore;
    private TextView riskTip;
    private TextView riskContent;
    private Button buyStart;
    private Button virtualExperience;
    /**
     * Label supplied in mode "3". The default "-1" matches none of the three labels, so in other
     * modes only riskScore selects the text.
     */
    private String assessedType = "-1";
    // 来源页面标识，取自intent中的from
    private String fromType = "1";
    private Boolean isFirst = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_risk_result;
    }

    @Override
    public void initView() {
        titleText.setText("测评结果");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        rightText.setText("重测");
        rightText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        readResult();
        riskTip = (TextView) findViewById(R.id.riskresult_tip);
        riskContent = (TextView) findViewById(R.id.riskresult_content);
        buyStart = (Button) findViewById(R.id.risk_btn_startbuy);
        virtualExperience = (Button) findViewById(R.id.risk_btn_virtual_experience);

        buyStart.setOnClickListener(this);
        virtualExperience.setOnClickListener(this);
        showResult();
        if (fromType.equals("3")) {
            virtualExperience.setVisibility(View.GONE);
        } else {
            virtualExperience.setVisibility(View.VISIBLE);
        }
        // Mode "4" hides both title buttons and onBackPressed swallows the back key, so only the
        // buy and virtual experience buttons lead away.
        if (fromType.equals("4")) {
            leftText.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
        } else {
            leftText.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (!fromType.equals("4")) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void showResult() {
        // Three separate span objects are needed because setting the same span object again on a
        // SpannableStringBuilder moves it instead of adding a second range.
        ForegroundColorSpan stopBSpan = new ForegroundColorSpan(getResources().getColor(R.color.funt_blue));
        ForegroundColorSpan stopPSpan = new ForegroundColorSpan(getResources().getColor(R.color.funt_blue));
        ForegroundColorSpan stopLSpan = new ForegroundColorSpan(getResources().getColor(R.color.funt_blue));
        // Score bands are 1..6 for 稳健型, 7..11 for 平衡型 and above 11 for 积极型. riskScore -1 in mode
        // "3" fails every band, so assessedType decides. A score of 0 with the default label
        // matches no branch and leaves both texts as laid out.
        if ((riskScore > 0 && 7 > riskScore) || assessedType.equals("稳健型")) {
            riskTip.setText("稳健型");
            riskContent.setText(getResources().getString(R.string.risk_result_1));
            SpannableStringBuilder style = new SpannableStringBuilder(riskContent.getText().toString());
            // The fixed character ranges [3,6), [36,43) and [58,65) are colored blue, so the
            // string resource must hold at least 65 characters or setSpan throws.
            style.setSpan(stopBSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(stopPSpan, 36, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(stopLSpan, 58, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskContent.setText(style);
        } else if ((riskScore >= 7 && riskScore <= 11) || assessedType.equals("平衡型")) {
            riskTip.setText("平衡型");
            riskContent.setText(getResources().getString(R.string.risk_result_3));
            SpannableStringBuilder style = new SpannableStringBuilder(riskContent.getText().toString());
            style.setSpan(stopBSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This variant colors 36 to 44, one character further than the other two.
            style.setSpan(stopPSpan, 36, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(stopLSpan, 58, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskContent.setText(style);
        } else if (riskScore > 11 || assessedType.equals("积极型")) {
            riskTip.setText("积极型");
            riskContent.setText(getResources().getString(R.string.risk_result_2));
            SpannableStringBuilder style = new SpannableStringBuilder(riskContent.getText().toString());
            style.setSpan(stopBSpan, 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(stopPSpan, 36, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(stopLSpan, 58, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            riskContent.setText(style);
        }
    }

    void readResult() {
        totalScore = 0;
        fromType = getIntent().getStringExtra("from");
        // Mode "3" skips scoring: riskScore -1 makes showResult rely on the "type" extra. That
        // extra must be present, since assessedType.equals is then called on it.
        if (fromType.equals("3")) {
            assessedType = getIntent().getStringExtra("type");
            riskScore = -1;
        } else {
            // Other modes need the "score" extra as the selections map; without it, keySet throws.
            HashMap<Integer, Integer> mMarksChallenge = (HashMap<Integer, Integer>) getIntent().getSerializableExtra("score");
            Set keys = mMarksChallenge.keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                int num = (int) iterator.next();
                if (num < 4) {
                    totalScore += mMarksChallenge.get(num + 1);
                    L.i("结果", "这是您第" + (num + 1) + "道题选择的分数" + mMarksChallenge.get(num + 1) + "分");
                }
            }
            // Same formula as RiskTestActivity.calculateRiskType. For example, totalScore 12 and
            // value 5 at key 0 give 12*2/3 + 5/3 = 8 + 1 = 9, which falls in the 平衡型 band here.
            riskScore = totalScore * 2 / 3 + mMarksChallenge.get(0) / 3;
            L.i("总分数", "" + riskScore);
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:// 左按钮
                finish();
                break;
            case R.id.risk_btn_startbuy:// 立即购买
                jumpTo(IndexActivity.class);
                break;
            case R.id.risk_btn_virtual_experience:// 虚拟体验
                // Test screens still on the stack are closed first, so back cannot return to them.
                // Mode "2" goes to the account page; any other mode sets the global flag and goes
                // to IndexActivity.
                ActivityStack.getInstance().finishActivities(RiskTestActivity.class);
                if (fromType.equals("2")) {//账户页面
                    jumpTo(AccountPageActivity.class);
                } else {//他种情况
                    GlobalFlag.setFlag(true);
                    jumpTo(IndexActivity.class);
                }
                finish();
                break;
            case R.id.title_right:// 右按钮
                // Retake: mode "3" is passed on as "2", so the new test shows the back button and
                // hides skip; other modes pass through unchanged.
                ActivityStack.getInstance().finishActivities(RiskTestActivity.class);
                Bundle bundle = new Bundle();
                if (fromType.equals("3")) {
                    fromType = "2";
                }
                bundle.putString("from", fromType);
                jumpWithBundle(RiskTestActivity.class, bundle);
                finish();

                break;
        }
    }
}
