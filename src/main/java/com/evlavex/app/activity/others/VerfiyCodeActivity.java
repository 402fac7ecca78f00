/*
 * Drives the SMS-code step for registration or password reset. It requests a code for the phone
 * passed in the intent, keeps the server's answer in verifyCode, and starts a 60-second
 * GetCodeTimer that blocks resending. Next compares the typed code with verifyCode and, on a
 * match, either forwards the phone and code to ResetPWDActivity or submits a RegistRequest. A
 * successful registration saves the user and opens RiskTestActivity. The nested watcher and
 * callbacks hold the activity and write back into its package-visible fields.
 */
package com.evlavex.app.activity.others;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrafen.wxn.commontools.T;
import com.evlavex.app.R;
import com.evlavex.app.activity.login.ResetPWDActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.api.request.PhoneCodeRequest;
import com.evlavex.app.api.request.RegistRequest;
import com.evlavex.app.request.upload.RequestExecutor;
import android.text.Editable;
import android.content.Context;
import com.calrafen.wxn.commontools.L;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.utils.UserManager;
import org.json.JSONException;
import org.json.JSONObject;

public class VerfiyCodeActivity extends BaseActivity {

    EditText codeEdit;

    /**
     * Package-visible because GetCodeTimer and PhoneCodeCallback rewrite its text and swap its
     * click listener.
     */
    TextView getCodeView;

    Button nextButton;

    private TextView phoneView;
    private TextView stateView;

    private String phone;
    private String password;
    /**
     * Set by PhoneCodeCallback from the server response and null until then, so Next cannot match
     * before a code arrives.
     */
    String verifyCode;

    TextWatcher codeWatcher = new CodeWatcher(this);
    /**
     * Chooses the reset path over registration when the screen was opened with comeFrom set to
     * forgotPWD.
     */
    private boolean fromForgotPwd = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist_verification_code;
    }

    @Override
    public void initView() {
        titleText.setText("填写验证码");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);

    }

    @Override
    public void initData() {

        // The launching intent must carry an extras bundle with phone; the registration path also
        // uses pwd.
        phone = (String) this.getIntent().getExtras().get("phone");
        password = (String) this.getIntent().getExtras().get("pwd");
        StringBuilder builder = new StringBuilder(phone);

        // Splits the number into 3-4-4 groups: 12345678901 becomes 123 4567 8901. The second
        // insert at 8 counts the space already added at 3, so phone needs at least 7 characters or
        // insert throws.
        builder.insert(3, " ");
        builder.insert(8, " ");

        phoneView = (TextView) findViewById(R.id.regist_verfiy_tv_phone);
        codeEdit = (EditText) findViewById(R.id.regist_verfiy_et_code);
        getCodeView = (TextView) findViewById(R.id.regist_verfiy_tv_getcode);
        stateView = (TextView) findViewById(R.id.regist_verfiy_tv_state);
        nextButton = (Button) findViewById(R.id.regist_bt_next);
        nextButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(codeWatcher);


        // Colours ranges 0-4, 5-8 and 9-14 of the layout's state text, leaving characters 4 and 8
        // in the default colour. The text must be at least 14 characters long or setSpan throws.
        SpannableStringBuilder style = new SpannableStringBuilder(stateView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.funt_black_2));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.funt_blue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.funt_black_2));

        style.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span1, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2, 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stateView.setText(style);
        phoneView.setText(builder);
        // comeFrom may be absent; only the exact value forgotPWD switches to reset mode.
        String comeFrom = this.getIntent().getExtras().getString("comeFrom");
        if (comeFrom != null && comeFrom.equals("forgotPWD")) {
            fromForgotPwd = true;
        }

        getCodeView.setOnClickListener(this);


    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.regist_bt_next:

                // The typed code is checked against the code stored from the server response.
                // TextUtils.equals treats a null verifyCode as unequal to any typed text.
                if (!TextUtils.equals(verifyCode, codeEdit.getText().toString())) {
                    T.showShort(this, "验证码不正确");
                    return;
                }
                // Reset mode makes no network call here. Otherwise the code falls through to a
                // RegistRequest built from phone, pwd and the typed code, with the remaining six
                // arguments null, and RegisterCallback handles the result.
                if (fromForgotPwd) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("verifyNum", codeEdit.getText().toString());

                    jumpWithBundle(ResetPWDActivity.class, bundle);
                    return;
                }
                //注册
                new RequestExecutor().withParams(new RegistRequest(phone, password, codeEdit.getText().toString(), null, null, null, null, null, null)).execute(new RegisterCallback(this, this, true));

                break;
            case R.id.regist_verfiy_tv_getcode:

                // Each tap asks for a fresh code; PhoneCodeCallback then detaches this listener
                // until the timer ends.
                requestCode();
                break;
        }
    }

    private void requestCode() {
        // Sends the phone read in initData, so this must not run before initData has filled phone
        // in.
        new RequestExecutor().withParams(new PhoneCodeRequest(phone, "0")).execute(new PhoneCodeCallback(this, this, true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first code is requested as soon as the screen is created, with no tap needed.
        requestCode();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Enables Next and switches its text colour only while the code field is non-empty, and
     * disables it whenever the field is cleared.
     */
    static class CodeWatcher implements TextWatcher {
        final VerfiyCodeActivity activity;

        CodeWatcher(VerfiyCodeActivity codeActivity) {
            activity = codeActivity;
        }

        public void beforeTextChanged(CharSequence s, int i, int j, int k)
        {
        }

        public void onTextChanged(CharSequence s, int i, int j, int k)
        {
        }

        public void afterTextChanged(Editable editable)
        {
            if(activity.codeEdit.getText().toString() == null || activity.codeEdit.getText().toString().equals(""))
            {
                activity.nextButton.setEnabled(false);
                activity.nextButton.setTextColor(activity.getResources().getColor(R.color.text_color_unfoucs));
            } else
            {
                activity.nextButton.setEnabled(true);
                activity.nextButton.setTextColor(activity.getResources().getColor(R.color.text_color_foucs));
            }
        }
    }

    /**
     * On success, saves the user through UserManager, stores its contact phone under phoneNum, and
     * opens RiskTestActivity with from set to 4. ApiException messages are toasted and any other
     * failure is only logged.
     */
    static class RegisterCallback extends ResultCallback<User> {

        RegisterCallback(VerfiyCodeActivity codeActivity, Context context, boolean flag) {
            super(context, flag);
            activity = codeActivity;
        }

        @Override
        public void onError(Request request, Exception exception)
        {
            if(exception instanceof ApiException)
                com.calrafen.wxn.commontools.T.showShort(activity, exception.getMessage());
            else
                L.e("MainActivity", (new StringBuilder("onError===========   ")).append(exception.getMessage()).toString());
        }

        @Override
        public void onSuccess(User user, String s)
        {
            UserManager.getInstance();
            UserManager.saveUser(activity, user);
            com.calrafen.wxn.commontools.SPUtils.saveString(activity, "phoneNum", user.getContactPhone());
            Bundle bundle = new Bundle();
            bundle.putString("from", "4");
            activity.jumpWithBundle(RiskTestActivity.class, bundle);
        }

        final VerfiyCodeActivity activity;
    }

    /**
     * Handles the code request. On success it stores the code and starts the resend countdown;
     * errors are reported as in RegisterCallback, and nothing else changes.
     */
    static class PhoneCodeCallback extends ResultCallback<String> {

        PhoneCodeCallback(VerfiyCodeActivity codeActivity, Context context, boolean flag) {
            super(context, flag);
            activity = codeActivity;
        }

        @Override
        public void onError(Request request, Exception exception) {
            if (exception instanceof ApiException)
                com.calrafen.wxn.commontools.T.showShort(activity, exception.getMessage());
            else
                L.e("MainActivity", (new StringBuilder("onError===========   ")).append(exception.getMessage()).toString());
        }

        @Override
        public void onSuccess(String response, String s) {
            try {
                JSONObject object = new JSONObject(response);
                // optString returns a default instead of throwing when data is missing. A parse
                // failure leaves verifyCode as it was, and either way the timer below still
                // starts.
                activity.verifyCode = object.optString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //倒计时60秒
            new GetCodeTimer(activity, 60000, 1000).start();
            // Detaches resending for the countdown of 60000 ms in 1000 ms ticks;
            // GetCodeTimer.onFinish reattaches the activity as listener.
            activity.getCodeView.setOnClickListener(null);

        }

        final VerfiyCodeActivity activity;
    }
}
