/*
 * Callback for changes of the current index and its checked state.
 */
package com.evlavex.app.callback;

public interface IndexListener {
    //当前记录index变化
    void onIndex(int index);

    //当前索引状态发生变化
    void onIndexChecked(int checkedIndex, Boolean checked);
}
