package com.evlavex.app.xlistview;

public interface XListViewListener {
  /**
   * Called on release past the header height while pull refresh is enabled.
   */
  void onPullRefresh();

  /**
   * Called on a footer click, or on release with more than 50 px of footer margin.
   */
  void onLoadMore();
}
