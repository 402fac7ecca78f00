/*
 * Collects a feedback text and submits it, with the restored user's id, through OpinionPutRequest.
 * FeedBackCallback handles the reply and on success moves to AccountPageActivity. The submit
 * button and the title's back arrow both route through widgetClick, because initView and initData
 * register this activity as their click listener.
 */
package com.evlavex.app.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrafen.wxn.commontools.T;
import com.evlavex.app.R;
import com.evlavex.app.request.OpinionPutRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

public class FeedBackActivity extends BaseActivity {
    private EditText contentEdit;
    private Button submitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_center_feedback;
    }

    @Override
    public void initView() {
        setTitleVisible(true);
        titleText.setText("意见反馈");
        leftText.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        contentEdit = (EditText) findViewById(R.id.feedback_edt_content);
        submitButton = (Button) findViewById(R.id.feedback_btn_next);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
            case R.id.feedback_btn_next:
                // The check only tests for zero length, so text made only of spaces, such as " ",
                // passes and is sent.
                if (contentEdit.getText().toString().isEmpty()){
                    T.showShort(this, "意见不能为空");
                } else {
                    submitFeedback();
                }
                break;
        }
    }

    /**
     * 发表意见反馈
     */
    void submitFeedback(){
        // When restoreUser returns false, nothing is sent and nothing is shown. When it returns
        // true, the user id is read from UserManager's instance.
        if (UserManager.restoreUser(this)){
            new RequestExecutor().withParams(new OpinionPutRequest(UserManager.getInstance().user.getUserId(), contentEdit.getText().toString())).execute(
                    new FeedBackCallback(this, this, true));
        }
    }
}
