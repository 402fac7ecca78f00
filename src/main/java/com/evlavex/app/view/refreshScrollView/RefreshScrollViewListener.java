package com.evlavex.app.view.refreshScrollView;

public interface RefreshScrollViewListener {
    /**
     * Called on each release past the header height while pull refresh is enabled. Call
     * stopRefresh when done.
     */
    void onRefresh();
}
