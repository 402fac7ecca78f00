package com.evlavex.app.utils;

/**
 * 点击确认按钮的接口
 */

public interface DialogListener {
    //左边按钮事件
    public void onLeftClick();

    //右边按钮事件
    public void onRightClick();
}
