/*
 * Share screen that only inflates activity_share and hides the title bar; it loads no data and
 * handles no clicks.
 */
package com.evlavex.app.activity.center;

import android.view.View;

import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;

/**
 * 功能描述：我的分享
 */
public class ShareActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initView() {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
    }

    @Override
    public void widgetClick(View v) {
    }
}
