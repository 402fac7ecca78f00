/*
 * Shows a list of ActionItems, each a title with a leading icon, in a focusable popup that closes
 * on outside touches. Callers append items with addItems, register a listener with
 * setSelectListener, then call showAtAnchor. showAtAnchor builds a fresh adapter over the
 * collected items and shows the window below the anchor. Tapping a row closes the popup, then
 * hands the listener the full item list and the tapped position. Items are only ever appended, so
 * repeated addItems calls keep growing the list.
 */
package com.evlavex.app.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ActionPopupWindow extends PopupWindow {
    /**
     * The adapter reads this list, and the listener receives this same list object, so the
     * position it is given indexes straight into it.
     */
    ArrayList<ActionItem> mCurrents = new ArrayList<>();
    Context mContext;
    private ListView mListView;

    private int mGravity = Gravity.NO_GRAVITY;
    /**
     * Reused buffer that getLocationInWindow fills with the anchor's x and y.
     */
    private int[] mLocation = new int[2];
    /**
     * Only the bottom edge is read, as the popup's y position.
     */
    private Rect mAnchorRect = new Rect();

    private int mScreenWidth;
    private int mScreenHeight;

    ActionItemClickListener listener;

    public ActionPopupWindow(Context context, int width, int height) {
        mContext = context;

        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        wm.getDefaultDisplay().getMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;

        setWidth(width);
        setHeight(height);
        // A non-null background lets the outside-touch setting take effect on older platform
        // releases.
        setBackgroundDrawable(new BitmapDrawable());

        View root = View.inflate(context, R.layout.layout_pop, null);
        root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(root);

        initListView();
    }

    private void initListView() {
        mListView = (ListView) getContentView().findViewById(R.id.list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The window closes before the listener runs, so the listener always finds it
                // already dismissed.
                dismiss();

                if (listener != null) {
                    listener.onActionSelected(mCurrents, position);
                }
            }
        });
    }

    public void showAtAnchor(View anchor) {
        anchor.getLocationInWindow(mLocation);
        // The right edge is left plus half the anchor's width; only bottom, the anchor's lower
        // edge in window coordinates, is used later.
        mAnchorRect.set(mLocation[0], mLocation[1], mLocation[0] + anchor.getWidth() / 2, mLocation[1] + anchor.getHeight());
        setupAdapter();
        // With NO_GRAVITY, x and y count from the window's top-left. Example: on a 1080-pixel-wide
        // screen where dip2px turns 98dp into 294, x = 1080 - 294 - 34 = 752, so the popup's left
        // edge sits near the right side whatever the anchor's x.
        this.showAtLocation(anchor, mGravity, mScreenWidth-DensityUtils.dip2px(mContext,98.0f)-34, mAnchorRect.bottom);
    }

    //获取数据源
    private void setupAdapter() {
        // 数据适配器

        mListView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return mCurrents.size();
            }

            @Override
            public Object getItem(int arg0) {
                return mCurrents.get(arg0);
            }

            @Override
            public long getItemId(int arg0) {
                return arg0;
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // A recycled row is already styled, so only new TextViews get size, gravity,
                // padding and single-line settings.
                TextView view = convertView == null ? null : (TextView) convertView;
                if (view == null) {
                    view = new TextView(mContext);
                    view.setTextSize(16.0f);
                    view.setGravity(Gravity.CENTER);
                    // Padding is in raw pixels, not dp.
                    view.setPadding(0, 20, 0, 10);
                    view.setSingleLine(true);
                }
                ActionItem actionItem = (ActionItem) getItem(position);

                view.setText(actionItem.mTitle);
                // 设置图标
                view.setCompoundDrawablePadding(0);
                // The icon goes on the start side (left in left-to-right layouts). The relative
                // variant needs API 17, hence the TargetApi annotation.
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(actionItem.mDrawable,null,null,null);

                return view;
            }
        });
    }

    public void addItems(List<ActionItem> data) {
        // A null list is ignored. Duplicates are kept, and new items go after the existing ones;
        // they are picked up by the adapter that the next showAtAnchor builds.
        if (data != null) {
            mCurrents.addAll(data);
        }
    }

    public void setSelectListener(ActionItemClickListener listener) {
        this.listener = listener;
    }
}
