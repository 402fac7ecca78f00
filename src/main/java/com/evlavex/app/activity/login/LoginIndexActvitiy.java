/*
 * Entry screen for signed-out users with two buttons: one opens LoginActivity and the other
 * RegistActivity, both through jumpTo in widgetClick.
 */
package com.evlavex.app.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evlavex.app.R;
import com.evlavex.app.base.ActivityStack;
import com.evlavex.app.base.BaseActivity;

public class LoginIndexActvitiy extends BaseActivity {
    private Button loginButton;
    private Button registerButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_index;
    }

    @Override
    public void initView() {
        setTitleVisible(false);
    }

    @Override
    public void initData() {
        loginButton = (Button) findViewById(R.id.login_btn);
        // The register id is spelled rigest_btn both here and in the click switch, so the two must
        // stay in step.
        registerButton = (Button) findViewById(R.id.rigest_btn);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                jumpTo(LoginActivity.class);
                break;
            case R.id.rigest_btn:
                jumpTo(RegistActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Back leaves the whole app through ActivityStack instead of just closing this screen.
     */
    @Override
    public void onBackPressed() {
        ActivityStack.getInstance().exitApp(getApplicationContext());
    }
}
