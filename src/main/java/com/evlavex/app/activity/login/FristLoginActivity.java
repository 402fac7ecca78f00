package com.evlavex.app.activity.login;

import android.view.View;

import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;

/**
 * Its layout is activity_login_index, and it adds no behaviour on top of BaseActivity.
 */
public class FristLoginActivity extends BaseActivity {
    /**
     * 获取当前布局的id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_login_index;
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {

    }

    /**
     * Click Event Listener. Use switch(v.getId()) to implement.
     *
     * @param v Click View
     */
    @Override
    public void widgetClick(View v) {

    }

    /**
     * Init data.
     */
    @Override
    public void initData() {

    }
}
