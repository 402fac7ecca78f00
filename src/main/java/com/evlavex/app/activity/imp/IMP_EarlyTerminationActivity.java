package com.evlavex.app.activity.imp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.StopImpRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

/**
 * Ends a running investment plan early. Opened from the plan's menu (IMPDetailActivity,
 * IMPCompleteDetailActivity) with the extras "impId" and "impName". The user chooses what happens
 * to the plan's stock position (sell it, or keep it in the brokerage account), and the choice is
 * sent with StopImpRequest; on success the screen returns to the plan list, which shows the plan's
 * new status.
 */
public class IMP_EarlyTerminationActivity extends BaseActivity {
    /** stockPosition of StopImpRequest: sell the whole position when the plan ends. */
    private static final String POSITION_SELL = "1";
    /** stockPosition of StopImpRequest: keep the stocks in the brokerage account. */
    private static final String POSITION_KEEP = "2";

    private String impId;
    private String impName;
    private RadioGroup positionGroup;
    private Button confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_early_termination;
    }

    @Override
    public void initView() {
        // Both extras are read once. impId goes unchanged into StopImpRequest; impName only feeds
        // the label.
        impId = getIntent().getStringExtra("impId");
        impName = getIntent().getStringExtra("impName");
        setTitleVisible(true);
        titleText.setText("提前终止");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        ((TextView) findViewById(R.id.imp_stop_tv_name)).setText(impName);
        positionGroup = (RadioGroup) findViewById(R.id.imp_stop_rg_position);
        confirmButton = (Button) findViewById(R.id.imp_stop_btn_confirm);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.imp_stop_btn_confirm:
                // No option is preselected. With nothing checked the id is -1, which matches
                // neither button, so the user is asked to choose and nothing is sent.
                int checked = positionGroup.getCheckedRadioButtonId();
                if (checked == R.id.imp_stop_rb_sell) {
                    stopPlan(POSITION_SELL);
                } else if (checked == R.id.imp_stop_rb_keep) {
                    stopPlan(POSITION_KEEP);
                } else {
                    T.showShort(this, "请选择持仓处理方式");
                }
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    private void stopPlan(String stockPosition) {
        // Without a restored user nothing is sent, and the button stays enabled.
        if (!UserManager.restoreUser(this)) {
            return;
        }
        // The button stays disabled for the whole request, so a second tap cannot send a second
        // stop. Only onError enables it again, since success leaves the screen.
        confirmButton.setEnabled(false);
        new RequestExecutor().withParams(new StopImpRequest(UserManager.getUserId(), impId, stockPosition))
                .execute(new ResultCallback<String>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // This lets the user retry after a failure.
                        confirmButton.setEnabled(true);
                        if (e instanceof ApiException) {
                            T.showShort(IMP_EarlyTerminationActivity.this, e.getMessage());
                        } else {
                            T.showShort(IMP_EarlyTerminationActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(String response, String msg) {
                        T.showShort(IMP_EarlyTerminationActivity.this, "已提交提前终止");
                        // Back to the plan list: the screens above it (the plan's detail and this
                        // one) close, and the list reloads as it resumes.
                        Intent intent = new Intent(IMP_EarlyTerminationActivity.this, IMP_MyListActivity.class);
                        // SINGLE_TOP hands the intent to the list already in the stack instead of
                        // starting another one. If no list is there, a new one starts.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        // This closes the screen even when no list was below it to clear down to.
                        finish();
                    }
                });
    }
}
