/*
 * Footer row for XListView. It inflates xlistview_footer, and XListView uses the content view's
 * bottom margin as the pull-up distance, growing it during drags and animating it back to 0.
 * setState switches between hint text and a progress indicator. hideContent and showContent
 * collapse or restore the content's height without removing the row from the list. The three
 * constants are the values XListView passes to setState.
 */
package com.evlavex.app.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavex.app.R;

public class XListViewFooter extends LinearLayout {
  public final static int STATE_NORMAL = 0;
  public final static int STATE_READY = 1;
  public final static int STATE_LOADING = 2;

  private View contentView;
  private View progressBar;
  private TextView hintView;
  private Context context;

  public XListViewFooter(Context context) {
    super(context);
    initView(context);
  }

  public void setState(int state) {
    // Both views are hidden first, so exactly one becomes visible. READY and every state other
    // than LOADING show the same hint text, while LOADING shows only the progress indicator.
    hintView.setVisibility(View.INVISIBLE);
    progressBar.setVisibility(View.INVISIBLE);
    hintView.setVisibility(View.INVISIBLE);
    if (state == STATE_READY) {
      hintView.setVisibility(View.VISIBLE);
      hintView.setText("上拉换一批");
    } else if (state == STATE_LOADING) {
      progressBar.setVisibility(View.VISIBLE);
    } else {
      hintView.setVisibility(View.VISIBLE);
      hintView.setText("上拉换一批");
    }
  }

  public void setBottomMargin(int height) {
    // Negative values are dropped, so the margin never goes below 0 and keeps its previous value.
    if (height < 0)
      return;
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    lp.bottomMargin = height;
    contentView.setLayoutParams(lp);
  }

  public int getBottomMargin() {
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    return lp.bottomMargin;
  }

  /**
   * hide footer when disable pull load more
   */
  public void hideContent() {
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    // A height of 0 hides the content, but the footer row stays in the list.
    lp.height = 0;
    contentView.setLayoutParams(lp);
  }

  /**
   * show footer
   */
  public void showContent() {
    LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    // WRAP_CONTENT lets the content take its natural height again.
    lp.height = LayoutParams.WRAP_CONTENT;
    contentView.setLayoutParams(lp);
  }

  private void initView(Context context) {
    this.context = context;
    LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
    addView(moreView);
    moreView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    contentView = moreView.findViewById(R.id.xlistview_footer_content);
    progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
    hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
  }

}
