/*
 * Settings screen with links to the password change and gesture setup screens, plus a logout
 * button. widgetClick routes each click. Logout first asks for confirmation through a
 * ConfirmDialog, whose ExitDialogListener does the actual sign-out.
 */
package com.evlavex.app.activity.center;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.activity.others.GestureSettingActivity;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.utils.ConfirmDialog;

/**
 * 功能描述：设置界面
 */
public class SettingActivity extends BaseActivity {
    private TextView changePwdView;
    private Button exitButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        titleText.setText("设置");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        changePwdView = (TextView) findViewById(R.id.tv_change_pwd);
        changePwdView.setOnClickListener(this);
        // The gesture row is not kept in a field, because only its click listener is needed.
        findViewById(R.id.tv_gesture).setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.setting_btn_exit);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.tv_change_pwd:
                jumpTo(ChangePwdActicity.class);
                break;
            case R.id.tv_gesture:
                jumpTo(GestureSettingActivity.class);
                break;
            // This only opens the confirmation dialog; the session is cleared later in
            // ExitDialogListener.onLeftClick.
            case R.id.setting_btn_exit:       //退出当前账号
                confirmLogout();
                break;
        }
    }

    void confirmLogout(){
        // The listener receives this same dialog instance so that either button can dismiss it.
        ConfirmDialog dialog = new ConfirmDialog(activityContext, false, null);
        dialog.configure(activityContext, null, "您确定要退出当前账号", null, "确定", "取消",
                null, false, null, new ExitDialogListener(this, dialog));
        dialog.show();
    }
}
