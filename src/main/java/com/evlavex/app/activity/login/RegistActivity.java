/*
 * Collects a phone number and a login password and validates them. It then hands both to the code
 * screen with comeFrom "regist", where registration is finished; nothing is sent to the server
 * here. next runs LoginActivity.checkPhone first and checkPassword only when the phone passes,
 * because && short-circuits, so at most one toast appears per tap.
 */
package com.evlavex.app.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.VerfiyCodeActivity;
import com.evlavex.app.base.BaseActivity;

/**
 * 注册：填写手机号与登录密码，校验后进入验证码页完成注册
 */
public class RegistActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText pwdEdit;
    private Button nextButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        titleText.setText("注册");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        phoneEdit = (EditText) findViewById(R.id.regist_et_phone);
        pwdEdit = (EditText) findViewById(R.id.regist_et_pwd);
        nextButton = (Button) findViewById(R.id.regist_bt_submit);
        nextButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.regist_bt_submit:
                next();
                break;
            default:
                break;
        }
    }

    void next() {
        String phone = phoneEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString();
        if (LoginActivity.checkPhone(this, phone) && checkPassword(password)) {
            Bundle bundle = new Bundle();
            bundle.putString("phone", phone);
            bundle.putString("pwd", password);
            bundle.putString("comeFrom", "regist");
            jumpWithBundle(VerfiyCodeActivity.class, bundle);
        }
    }

    /**
     * 校验登录密码，与修改密码、重置密码的校验相同
     */
    boolean checkPassword(String password) {
        // The checks run in order and stop at the first failure. For example, a five-character
        // password reports its length before any simplicity or format check.
        if (S.isEmpty(password)) {
            T.showShort(this, "密码不能为空");
        } else if (password.length() < 6) {
            T.showShort(this, "密码长度不能小于6位");
        } else if (S.isPwdSimple(password)) {
            T.showShort(this, "密码太过简单");
        } else if (!S.isPwdValid(password)) {
            T.showShort(this, "您输入的密码格式不正确");
        } else if (TextUtils.isEmpty(S.string2Unicode(password))) {
            T.showShort(activityContext, getResources().getString(R.string.toast_pwd));
        } else {
            return true;
        }
        // Every refusal branch reaches this false, after its own toast.
        return false;
    }
}
