/*
 * Scroll listener plus onViewScrolled, which RefreshScrollView calls whenever its header moves.
 */
package com.evlavex.app.view.refreshScrollView;

import android.view.View;
import android.widget.AbsListView;

public interface RefreshScrollListener extends AbsListView.OnScrollListener {
    void onViewScrolled(View view);
}
