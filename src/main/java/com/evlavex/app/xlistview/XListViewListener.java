package com.evlavex.app.xlistview;

public interface XListViewListener {
  /**
   * Called on release past the header height while pull refresh is enabled and no refresh is
   * running; XListView.stopRefresh ends it.
   */
  void onPullRefresh();

  /**
   * Called on a footer click, or on release with more than 50 px of footer margin.
   */
  void onLoadMore();
}
