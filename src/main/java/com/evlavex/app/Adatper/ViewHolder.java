/*
 * Provides a generic holder that inflates an item layout once, stores itself in the root view's
 * tag, and caches child views by id in a SparseArray. Each child view is therefore looked up with
 * findViewById at most once per item view when found. Callers obtain the holder for a possibly
 * recycled view, chain the setters, and return getView() from their adapter.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.view.MyProgressBar;

/**
 * 适配器通用的 ViewHolder
 */
public class ViewHolder {

    //缓存的Context
    private Context context;
    //缓存当前的条目位置
    private int position;
    //布局View的缓存，用于缓存条目的根布局
    private View itemView;
    //缓存View的容器，用于缓存条目内的View的容器
    private final SparseArray<View> viewCache;


    //唯一的构造函数，创建布局View同时设置Tag
    private ViewHolder(Context context, ViewGroup parent, int itemLayoutId, int position) {
        this.position = position;
        this.viewCache = new SparseArray<>();

        // Passing the parent with attachToRoot false gives the root the parent's layout params,
        // while adding it to the list is left to the list itself.
        itemView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
        //设置Tag，用于和已缓存的根布局产生关联
        itemView.setTag(this);
        this.context = context;
    }

    //对外提供获取ViewHolder的方法
    public static ViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
        /*
         思路：
         1、如果根布局View为null， 就创建一个新的ViewHolder
         2、如果根布局的View不为null，就直接取出来ViewHolder
          */
        ViewHolder holder = null;
        // A null view means nothing is being recycled, so a new layout is inflated. Otherwise the
        // holder comes from the tag set in the constructor.
        if (itemView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            //取出已经缓存过的ViewHolder
            holder = (ViewHolder) itemView.getTag();
        }
        return holder;
    }

    //获取缓存的根布局View
    public View getView() {
        return itemView;
    }

    //添加根布局中的View

    //思路：
    //1、先从缓存中取出布局中的View
    //2、如果缓存的View为null，那么就从根布局中找到当前的这个View并放入缓存ViewCache中

    /**
     * @param viewId 视图的ID
     * @param <T>    继承自View的泛型
     * @return 找到的布局View或者缓存的布局View
     */
    public <T extends View> T findView(int viewId) {
        // The cast to T is unchecked. A caller that expects the wrong view class gets a
        // ClassCastException at its own assignment.
        View view = viewCache.get(viewId);
        //如果缓存中没有这个布局通过ViewHolder设置的View
        if (view == null) {
            //那么就去找到这个布局
            view = itemView.findViewById(viewId);
            //放入缓存的View
            viewCache.put(viewId, view);
        }
        //返回找到的布局View
        return (T) view;
    }

    //设置TextView的Text值
    public ViewHolder setText(int viewId, String text) {
        TextView textView = findView(viewId);
        textView.setText(text);
        // The tag is also reset to an empty string, which replaces any tag set earlier by setTag2.
        textView.setTag("");
        return this;
    }

    //隐藏某个组件
    public ViewHolder hide (int viewId) {
        View view = findView(viewId);
        view.setVisibility(View.GONE);
        return this;
    }

    //设置MyProgressBar的进度值
    public ViewHolder setProgress(int viewId, int cur, int total) {
        MyProgressBar bar = findView(viewId);
        bar.setCurrentPercent(cur);
        bar.setTotal(total);
        return this;
    }

    //格式化TextView中的金额
    public ViewHolder setFormattedText(int viewId, String amount) {
        TextView textView = findView(viewId);
        // Text and colour are both left to FormatUtils.setAmountColor, using the context cached at
        // construction.
        FormatUtils.setAmountColor(textView, amount, context);
        return this;
    }

    //设置textView的标记Tag
    public ViewHolder setTag2(int viewId, Object tag) {
        TextView textView = findView(viewId);
        textView.setTag(tag);
        return this;


    }

}
