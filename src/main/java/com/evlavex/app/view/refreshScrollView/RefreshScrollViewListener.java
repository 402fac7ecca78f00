package com.evlavex.app.view.refreshScrollView;

public interface RefreshScrollViewListener {
    /**
     * Called on each release past the header height while pull refresh is enabled and no refresh
     * is running. Call stopRefresh when done.
     */
    void onRefresh();
}
