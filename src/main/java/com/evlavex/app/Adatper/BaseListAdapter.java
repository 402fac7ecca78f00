package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的ListView adapter
 *
 * @param <T>
 *            the item type in the adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    /** 当前适配器持有的items */
    protected List<T> items;
    /** 用于实例化布局的inflater */
    protected LayoutInflater inflater;
    /** 本适配器中item的布局id，通用适配器必须用同一个布局 */
    protected final int layoutResId;
    /** needed for try to inflate views in the implementing classes */
    protected Context context;

    /**
     * 基类泛型BaseListAdapter，传入参数：(context,数据集合items,布局layout.xml)
     * @param context 上下文
     * @param items 存放数据对象的集合
     * @param layoutResId 布局文件的layout中id
     */
    public BaseListAdapter(final Context context, final List<T> items,
                           final int layoutResId) {
        // The inflater is created from this context, so every row is built with it.
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public T getItem(final int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The row id is just its position, so ids are not stable across changes to the list.
        return position;
    }

    /**
     * The ViewHolder either reuses convertView or inflates layoutResId, then subclasses fill it
     * through bindItem.
     */
    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        // 如果convertView可复用则直接复用，如果不可复用则会从布局文件中实例化出来
        final ViewHolder viewHolder = this.createViewHolder(position,
                convertView, parent);
        // getItem(position):获得集合中第position的数据对象
        // bindItem(ViewHolder,item)将item的数据按照规则转入ViewHolder
        // 在这一步就完成了对convertView的数据填充
        this.bindItem(viewHolder, this.getItem(position));
        // 返回完成数据填充的convertView给上一级调用者
        return viewHolder.getView();
    }

    /**
     * Factory method to create a generic view holder usable for this generic
     * adapter.
     * 工厂方法创造出适合本泛型适配器的复用view
     */
    private ViewHolder createViewHolder(final int position,
                                        final View convertView, final ViewGroup parent) {
        // Each subclass can use only one layout, because only layoutResId is passed on.
        return ViewHolder.obtain(this.context, convertView, parent, this.layoutResId,
                position);
    }

    /**
     * 抽象函数，necessary to implement this in classes derived from
     * BaseListAdapter
     *
     * @param holder
     *            the viewHolder
     * @param item
     *            the item to bind to the holder
     */
    public abstract void bindItem(final ViewHolder holder, final T item);

}
