/*
 * Last step of password recovery. The user types a new password twice, it is checked locally, and
 * then it is sent in a ForgetPasswordRequest through RequestExecutor. The request also carries the
 * phone number and the verification code taken from the intent. On success a dialog leads to the
 * login screen; on failure a toast shows the server's message or a network error.
 */
package com.evlavex.app.activity.login;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.R;
import com.evlavex.app.api.request.ForgetPasswordRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.request.upload.RequestExecutor;
import android.content.Context;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;

public class ResetPWDActivity extends BaseActivity {

    private Button nextButton;
    /**
     * Phone number from the "phone" extra, sent unchanged in the reset request.
     */
    private String phone;
    private TextView topText;
    private LinearLayout topLayout;
    private LinearLayout bottomLayout;
    private EditText topEdit;
    private EditText bottomEdit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forgot_psw;
    }

    @Override
    public void initView() {
        phone = getIntent().getStringExtra("phone");
        titleText.setText(R.string.reset_pwd);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        topText = (TextView) findViewById(R.id.tv_top);
        bottomEdit = (EditText) findViewById(R.id.edit_bottom);
        topEdit = (EditText) findViewById(R.id.edit_top);
        nextButton = (Button) findViewById(R.id.btn_next);
        topEdit.setHint("需数字与字母相组合");
        topText.setText("登录密码");
        bottomLayout.setVisibility(View.VISIBLE);
        nextButton.setText("下一步");
        nextButton.setEnabled(true);
        nextButton.setOnClickListener(this);
        // Both fields mask their text by combining the text class with the password variation.
        bottomEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        topEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                submitReset();
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Only the first field's text is sent; the second is used only to confirm it. The verification
     * code is read from the "verifyNum" extra at the moment of submitting.
     */
    void submitReset() {
        String password = topEdit.getText().toString();
        if (checkInput(password, bottomEdit.getText().toString())) {
            RequestExecutor requestExecutor = new RequestExecutor();
            requestExecutor.withParams(new ForgetPasswordRequest(phone, password, getIntent().getStringExtra("verifyNum")))
                    .execute(new ResetCallback(this, this, true));
        }

    }


    /**
     * name:checkInput
     * parameters:
     * return:
     * description:验证输入是否合法
     */
    boolean checkInput(String passWord1, String passWord2) {
        // Checks run in a fixed order and only the first failure is shown: mismatch, empty,
        // shorter than 6, too simple, bad format, then a failed Unicode conversion of either
        // input. Two empty fields pass the match check and stop at the empty check. For example,
        // "abc12" typed twice passes the first two checks and stops at the length check.
        if (!passWord2.equals(passWord1)) {
            T.showShort(this, "两次输入密码不一致");
        } else if (S.isEmpty(passWord1)) {
            T.showShort(this, "密码不能为空");
        } else if (passWord1.length() < 6) {
            T.showShort(this, "密码长度不能小于6位");
        } else if (S.isPwdSimple(passWord1)) {
            T.showShort(this, "密码太过简单");
        } else if (!S.isPwdValid(passWord1)) {
            T.showShort(this, "您输入的密码格式不正确");
        } else {
            if (TextUtils.isEmpty(S.string2Unicode(passWord1)) || TextUtils.isEmpty(S.string2Unicode(passWord2))) {
                T.showShort(activityContext, getResources().getString(R.string.toast_pwd));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the request result into messages and the success dialog, using the stored activity for
     * context.
     */
    static class ResetCallback extends ResultCallback<String> {
        final ResetPWDActivity activity;

        ResetCallback(ResetPWDActivity activity, Context ctx, boolean flag) {
            super(ctx, flag);
            this.activity = activity;
        }

        @Override
        public void onError(Request request, Exception e) {
            // An ApiException's message is shown as it is; any other failure shows a generic
            // network-error toast.
            if (e instanceof ApiException) {
                T.showShort(activity,e.getMessage());
            }else {
                T.showShort(activity,"网络异常");
            }

        }

        @Override
        public void onSuccess(String result, String tag) {
            T.showShort(activity, "重置密码成功");
            // Success shows a toast and then a dialog with a go-to-login action handled by
            // GoLoginListener.
            final ConfirmDialog dialog=new ConfirmDialog(activity.activityContext,false,null);
            dialog.configure(activity.activityContext, null, "重置密码成功", null, "去登陆", null, null, true, null, new GoLoginListener(this, dialog));
            dialog.show();


        }
    }

    /**
     * The left-click path opens LoginActivity, finishes the reset screen and dismisses the dialog;
     * the right-click path does nothing. The activity is reached through the callback that built
     * the dialog.
     */
    static class GoLoginListener implements  DialogListener  {
        @Override
        public void onLeftClick() {
            outer.activity.jumpTo(LoginActivity.class);
            outer.activity.finish();
            dialog.dismiss();
        }

        @Override
        public void onRightClick() {

        }

        final ResetCallback outer;
        final ConfirmDialog dialog;

        GoLoginListener( ResetCallback outer,  final ConfirmDialog dialog) {
            super();
            this.outer = outer;
            this.dialog = dialog;

        }
    }
}
