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

public class VerfiyCodeActivity extends BaseActivity {

    EditText codeEdit;

    TextView getCodeView;

    Button nextButton;

    private TextView phoneView;
    private TextView stateView;

    private String phone;
    private String password;
    String verifyCode;

    TextWatcher codeWatcher = new VerfiyCodeActivity$1(this);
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

        phone = (String) this.getIntent().getExtras().get("phone");
        password = (String) this.getIntent().getExtras().get("pwd");
        StringBuilder builder = new StringBuilder(phone);

        builder.insert(3, " ");
        builder.insert(8, " ");

        phoneView = (TextView) findViewById(R.id.regist_verfiy_tv_phone);
        codeEdit = (EditText) findViewById(R.id.regist_verfiy_et_code);
        getCodeView = (TextView) findViewById(R.id.regist_verfiy_tv_getcode);
        stateView = (TextView) findViewById(R.id.regist_verfiy_tv_state);
        nextButton = (Button) findViewById(R.id.regist_bt_next);
        nextButton.setOnClickListener(this);
        codeEdit.addTextChangedListener(codeWatcher);


        SpannableStringBuilder style = new SpannableStringBuilder(stateView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.funt_black_2));
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.funt_blue));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.funt_black_2));

        style.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span1, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(span2, 9, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        stateView.setText(style);
        phoneView.setText(builder);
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

                if (!TextUtils.equals(verifyCode, codeEdit.getText().toString())) {
                    T.showShort(this, "验证码不正确");
                    return;
                }
                if (fromForgotPwd) {
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    bundle.putString("verifyNum", codeEdit.getText().toString());

                    jumpWithBundle(ResetPWDActivity.class, bundle);
                    return;
                }
                //注册
                new RequestExecutor().withParams(new RegistRequest(phone, password, codeEdit.getText().toString(), null, null, null, null, null, null)).execute(new VerfiyCodeActivity$2(this, this, true));

                break;
            case R.id.regist_verfiy_tv_getcode:

                resetHintState();
                break;
        }
    }

    private void resetHintState() {
        new RequestExecutor().withParams(new PhoneCodeRequest(phone, "0")).execute(new VerfiyCodeActivity$3(this, this, true));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetHintState();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
