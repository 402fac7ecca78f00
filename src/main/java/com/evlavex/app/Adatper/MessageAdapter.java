/*
 * Binds message list entries into recycled rows that show date, time, title and an expandable
 * body. One SparseBooleanArray lives as long as the adapter, and it is handed to the body view's
 * setContent together with each row's position. Every row therefore works with the same map keyed
 * by list position, while views are recycled.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.bean.MyMessageListBean;
import com.evlavex.app.view.ExpandableTextView;

import java.util.List;

/**
 * 消息适配器
 */

public class MessageAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Maps list positions to booleans; it is created empty and never replaced, so it outlives any
     * recycled row.
     */
    private final SparseBooleanArray expandedStates;
    private List<MyMessageListBean> messages;

    public MessageAdapter(Context context, List<MyMessageListBean> messages) {
        this.context = context;
        this.expandedStates = new SparseBooleanArray();
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MessageViewHolder viewHolder;

        final MyMessageListBean message = messages.get(position);

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_helper, null);
            viewHolder = new MessageViewHolder();
            viewHolder.contentView = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.typeView = (TextView) convertView.findViewById(R.id.message_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MessageViewHolder) convertView.getTag();
        }

        // Every field is set on each bind, so a recycled row shows only this message.
        viewHolder.dateView.setText(message.getMsgDate());
        viewHolder.timeView.setText(message.getMsgTime());
        viewHolder.typeView.setText(message.getMsgTitle());
        // 设置数据
        viewHolder.contentView.setContent(message.getMsgContent(), expandedStates, position);

        return convertView;
    }
}
