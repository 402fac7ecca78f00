/*
 * Scroll listener plus onViewScrolled, which XListView calls during pulls and spring-back
 * animations.
 */
package com.evlavex.app.xlistview;

import android.view.View;
import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
  void onViewScrolled(View view);
}
