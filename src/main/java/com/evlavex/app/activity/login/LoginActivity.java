/*
 * Signs the user in with phone and password, and offers the ways to registration and to a password
 * reset. Clicks go through widgetClick. Submit runs login, which validates both fields before
 * sending the request. On success the returned user and the typed phone are stored, and the home
 * screen replaces this one. forgetPassword reuses the same phone check and passes the number to
 * the code screen with comeFrom "forgotPWD".
 */
package com.evlavex.app.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.SPUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.activity.IndexActivity;
import com.evlavex.app.activity.others.VerfiyCodeActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.User;
import com.evlavex.app.login.LoginRequest;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

/**
 * 登录：手机号与登录密码，另有去注册与忘记密码的入口
 */
public class LoginActivity extends BaseActivity {
    private EditText phoneEdit;
    private EditText pwdEdit;
    private Button loginButton;
    private TextView registText;
    private TextView forgetText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        titleText.setText("登录");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        phoneEdit = (EditText) findViewById(R.id.login_et_phone);
        pwdEdit = (EditText) findViewById(R.id.login_et_pwd);
        loginButton = (Button) findViewById(R.id.login_bt_submit);
        registText = (TextView) findViewById(R.id.login_tv_regist);
        forgetText = (TextView) findViewById(R.id.login_tv_forget);
        loginButton.setOnClickListener(this);
        registText.setOnClickListener(this);
        forgetText.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.login_bt_submit:
                login();
                break;
            case R.id.login_tv_regist:
                jumpTo(RegistActivity.class);
                break;
            case R.id.login_tv_forget:
                forgetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 登录：成功后保存用户与手机号（手势密码页读取 phoneNum），进入首页
     */
    void login() {
        // phone is final because the success callback stores it. It is trimmed but the password is
        // not, so spaces around a password are sent as typed.
        final String phone = phoneEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString();
        if (!checkPhone(this, phone)) {
            return;
        }
        // Only emptiness is checked here. The length and strength rules of
        // RegistActivity.checkPassword do not apply at login.
        if (S.isEmpty(password)) {
            T.showShort(this, "密码不能为空");
            return;
        }
        new RequestExecutor().withParams(new LoginRequest(phone, password))
                .execute(new ResultCallback<User>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (e instanceof ApiException) {
                            T.showShort(LoginActivity.this, e.getMessage());
                        } else {
                            T.showShort(LoginActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(User user, String msg) {
                        // Saving before the jump lets the next screen find the user. finish
                        // removes login from the back stack, so Back from the home screen does not
                        // return here.
                        UserManager.saveUser(LoginActivity.this, user);
                        SPUtils.saveString(LoginActivity.this, "phoneNum", phone);
                        jumpTo(IndexActivity.class);
                        finish();
                    }
                });
    }

    /**
     * 忘记密码：以填写的手机号进入验证码页
     */
    void forgetPassword() {
        String phone = phoneEdit.getText().toString().trim();
        // The same check as login, so an empty or malformed number never reaches the code screen.
        if (!checkPhone(this, phone)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("comeFrom", "forgotPWD");
        jumpWithBundle(VerfiyCodeActivity.class, bundle);
    }

    /** Shows why a phone number is refused (also for RegistActivity); true when it is accepted. */
    static boolean checkPhone(Context context, String phone) {
        // Empty is tested before format, so each refusal gives exactly one toast.
        if (S.isEmpty(phone)) {
            T.showShort(context, "手机号不能为空");
        } else if (!phone.matches("1\\d{10}")) {
            T.showShort(context, "请输入正确的手机号");
        } else {
            return true;
        }
        // Both refusal branches fall through to this false.
        return false;
    }
}
