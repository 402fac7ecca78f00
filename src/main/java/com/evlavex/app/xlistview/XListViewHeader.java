package com.evlavex.app.xlistview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavex.app.R;

/**
 * Pull-down header of XListView. Its visible height is the height of the inflated container,
 * which starts at 0 and follows the finger; the content (R.id.xlistview_header_content, with the
 * rocket image R.id.iv_header and a hint) sits at its bottom.
 */
public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;

    private LinearLayout container;
    private ImageView image;
    private TextView hintView;
    /**
     * -1 matches no state, so even a first setState(0) sets the hint.
     */
    private int state = -1;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // With no root given, the layout's own size is ignored, and addView's params (height 0)
        // apply.
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // Nothing shows until the list is pulled.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // Keeps the container against the header's bottom edge.
        setGravity(Gravity.BOTTOM);
        // This finds views inside the added container.
        image = (ImageView) findViewById(R.id.iv_header);
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
    }

    /**
     * 0: pulling, not far enough yet; 1: far enough, release to refresh; 2: refreshing.
     */
    public void setState(int state) {
        // A repeated state returns here, so the image and hint are left as they are.
        if (state == this.state) {
            return;
        }
        this.state = state;
        // XListView hides the image when the header springs back; a new pull shows it again.
        image.setVisibility(View.VISIBLE);
        if (state == STATE_READY) {
            hintView.setText("松开刷新");
        } else if (state == STATE_REFRESHING) {
            hintView.setText("正在刷新...");
        } else {
            // Any state but 1 and 2, 0 included, gets the pull hint.
            hintView.setText("下拉刷新");
        }
    }

    /**
     * Sets how much of the header shows; negative heights count as 0.
     */
    public void setVisiableHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        // Setting the params again is what triggers a new layout; changing lp.height alone would
        // not.
        container.setLayoutParams(lp);
    }

    /**
     * The height last set, before it is laid out.
     */
    public int getVisiableHeight() {
        return container.getLayoutParams().height;
    }
}
