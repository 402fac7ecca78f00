/*
 * Shows a timeline in which each row is one group of strategy changes, dated by the group's first
 * entry. Each bind clears the row's container and inflates one child line per change with its
 * status label, ISM code and amount, so the number of child lines matches the group being shown.
 * The row's list position then decides which connector segments are visible, joining the rows into
 * one vertical line.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.bean.MyIMPStreagetyBean;

import java.util.List;

public class TradingStrategyAdapter extends BaseAdapter {
    LayoutInflater inflater;
    private Context context;
    List<List<MyIMPStreagetyBean>> groups;

    public TradingStrategyAdapter(Context context, List<List<MyIMPStreagetyBean>> groups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // Each outer entry is one row, and the inner list holds that row's changes.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StrategyViewHolder holder;
        // Only a fresh row inflates the layout and looks up its views. Recycled rows reuse the
        // holder from the tag.
        if (convertView == null) {
            holder = new StrategyViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.item_trading_strategy_change, null);
            holder.content = (LinearLayout) convertView.findViewById(R.id.item_ll_content);
            holder.lineFrame = (FrameLayout) convertView.findViewById(R.id.frame_line);
            holder.dateText = (TextView) convertView.findViewById(R.id.trading_strategy_date);
            holder.bottomStraightLine = (View) convertView.findViewById(R.id.line_bottom_straight);
            holder.bottomBentLine = (View) convertView.findViewById(R.id.line_bottom_bent);
            holder.topStraightLine = (View) convertView.findViewById(R.id.line_top_straight);
            holder.topBentLine = (View) convertView.findViewById(R.id.line_top_bent);
            convertView.setTag(holder);
        } else {
            holder = (StrategyViewHolder) convertView.getTag();
        }
        // The date is read from the first change, so every group must hold at least one entry.
        holder.dateText.setText(groups.get(position).get(0).getDate());
        // Clearing first keeps lines from a previously bound group out of a recycled row.
        holder.content.removeAllViews();
        for ( int i = 0; i < groups.get(position).size(); i ++) {
            // Child lines are inflated fresh on every bind, so a group of n changes costs n
            // inflations each time its row is bound.
            View view = View.inflate(context, R.layout.item_expandable_child_imp_change, null);
            TextView statusTV = (TextView) view.findViewById(R.id.imp_change_tv_status);
            TextView ismTV = (TextView) view.findViewById(R.id.imp_change_tv_name);
            TextView sumTv = (TextView) view.findViewById(R.id.imp_change_tv_sum);
            // Status type 1 gets the first label, and every other value gets the second.
            statusTV.setText(groups.get(position).get(i).getStatueType() == 1 ? "加载" : "终止");
            ismTV.setText("ISM"+ groups.get(position).get(i).getIsmCode());
            sumTv.setText(S.formatNumberWithoutDecimal(groups.get(position).get(i).getMoney(), 2)+ "元");
            holder.content.addView(view);
        }
        // A single group hides all four connector lines. Otherwise the first row shows a bent top
        // segment, the last row a bent bottom segment, and middle rows straight segments. Each
        // branch sets all four lines because a recycled row keeps the previous position's lines.
        if (groups.size() == 1) {
            holder.topStraightLine.setVisibility(View.GONE);
            holder.topBentLine.setVisibility(View.GONE);
            holder.bottomStraightLine.setVisibility(View.GONE);
            holder.bottomBentLine.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.topStraightLine.setVisibility(View.GONE);
            holder.topBentLine.setVisibility(View.VISIBLE);
            holder.bottomStraightLine.setVisibility(View.VISIBLE);
            holder.bottomBentLine.setVisibility(View.GONE);
        } else if (position == groups.size() - 1) {
            holder.topStraightLine.setVisibility(View.VISIBLE);
            holder.topBentLine.setVisibility(View.GONE);
            holder.bottomStraightLine.setVisibility(View.GONE);
            holder.bottomBentLine.setVisibility(View.VISIBLE);
        } else {
            holder.topStraightLine.setVisibility(View.VISIBLE);
            holder.topBentLine.setVisibility(View.GONE);
            holder.bottomStraightLine.setVisibility(View.VISIBLE);
            holder.bottomBentLine.setVisibility(View.GONE);
        }
        return convertView;
    }
}
