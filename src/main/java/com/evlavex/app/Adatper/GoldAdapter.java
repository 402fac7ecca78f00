/*
 * Lists coin records as a timeline, binding each record's date, order id, reason and coin count
 * into a recycled row. getView chooses which connector lines to show from the row's position, so
 * the rows join into one vertical line.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavex.app.R;
import com.evlavex.app.bean.MyGoldBean;
import com.evlavex.app.utils.FormatUtils;

import java.util.List;

/**
 * 金币Adapter
 */
public class GoldAdapter extends BaseAdapter {

    private Context context;
    List<MyGoldBean> items;
    LayoutInflater inflater;

    private int pageSize = 10;

    public GoldAdapter(Context context, List<MyGoldBean> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public Object getItem(int position) {

        // Returns null; getView reads records from items by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyGoldViewHolder goldViewHolder;
        if (convertView == null) {
            goldViewHolder = new MyGoldViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mycenter_mygold, null);
            goldViewHolder.bottomStraightLine = convertView.findViewById(R.id.line_bottom_straight);
            goldViewHolder.bottomBentLine = convertView.findViewById(R.id.line_bottom_bent);
            goldViewHolder.topStraightLine = convertView.findViewById(R.id.line_top_straight);
            goldViewHolder.topBentLine = convertView.findViewById(R.id.line_top_bent);
            goldViewHolder.dateView = (TextView) convertView.findViewById(R.id.mygold_tv_date);
            goldViewHolder.codeView = (TextView) convertView.findViewById(R.id.mygold_tv_ismcode);
            goldViewHolder.contentView = (TextView) convertView.findViewById(R.id.mygold_tv_content);
            goldViewHolder.numView = (TextView) convertView.findViewById(R.id.mygold_tv_num);
            convertView.setTag(goldViewHolder);
        } else {
            goldViewHolder = (MyGoldViewHolder) convertView.getTag();
        }
        // The last row is tested first, so in a one-record list, where position 0 is also the
        // last, no connector lines show. For three records: row 0 shows only the bottom straight
        // line, row 1 shows the top and bottom straight lines, and row 2 shows none.
        if (position == getCount() - 1) {
            goldViewHolder.bottomStraightLine.setVisibility(View.GONE);
            goldViewHolder.bottomBentLine.setVisibility(View.GONE);
            goldViewHolder.topStraightLine.setVisibility(View.GONE);
            goldViewHolder.topBentLine.setVisibility(View.GONE);
        } else if (position == 0) {
            // The bent lines are hidden in every branch, and all four lines are set on each bind
            // so a recycled row does not keep an earlier row's lines.
            goldViewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
            goldViewHolder.bottomBentLine.setVisibility(View.GONE);
            goldViewHolder.topStraightLine.setVisibility(View.GONE);
            goldViewHolder.topBentLine.setVisibility(View.GONE);
        } else {
            goldViewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
            goldViewHolder.bottomBentLine.setVisibility(View.GONE);
            goldViewHolder.topStraightLine.setVisibility(View.VISIBLE);
            goldViewHolder.topBentLine.setVisibility(View.GONE);
        }

        //get data and set data
        MyGoldBean item = items.get(position);

        // Only the date part of the present-coin time is shown, taken through
        // FormatUtils.getDatePart.
        goldViewHolder.dateView.setText(FormatUtils.getDatePart(item.getPresentCoinTime()));
        goldViewHolder.codeView.setText(item.getOrderId());
        goldViewHolder.contentView.setText(item.getPresentCoinReason());
        // numView is filled by FormatUtils.setAmountColor from the coin count rather than by a
        // plain setText.
        FormatUtils.setAmountColor(goldViewHolder.numView, item.getCoinNum(), context);

        return convertView;
    }
}
