/*
 * Feeds an expandable list in which each group is one transaction date and its children are the
 * stock trades of every ISM entry under that date, flattened into one sequence. Group views show
 * the date. Child views show one trade with its direction, and compare the ISM codes of
 * neighbouring children to decide where an ISM heading appears and how the connector lines are
 * drawn. Child lookups rebuild the flattened sequence on each call, so child counts and indexes
 * follow the order of getIsmList and of each getStockList.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.bean.IsmTransactionRecordBean;
import com.evlavex.app.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class ImpRecordAdapter extends BaseExpandableListAdapter {
    private List<IsmTransactionRecordBean> records;
    private Context context;
    private LayoutInflater inflater;
    /**
     * When this is "1", the first child of a group also gets an ISM heading. Later children get a
     * heading whenever their ISM code changes, whatever this mode is.
     */
    private String ismDisplayMode;

    public ImpRecordAdapter(Context context, List<IsmTransactionRecordBean> records,String ismDisplayMode) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        this.ismDisplayMode=ismDisplayMode;
    }

    @Override
    public int getGroupCount() {
        return records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Sums the stock lists across every ISM entry of the group. With entries holding 2 and 3
        // trades, the group has 5 children, numbered 0 to 4.
        int count = 0;
        for(int i=0;i<records.get(groupPosition).getIsmList().size();i++){
            count += records.get(groupPosition).getIsmList().get(i).getStockList().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return records.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getStockEntity(groupPosition,childPosition);
    }

    public IsmTransactionRecordBean.IsmListEntity.StockListEntity getStockEntity(int groupPosition,int childPosition) {
        // Concatenates the group's stock lists in order and indexes into the result. With list
        // sizes 2 and 3, child 3 is the second trade of the second entry. The list is rebuilt on
        // every call.
        List<IsmTransactionRecordBean.IsmListEntity.StockListEntity> stockListEntities = new ArrayList<>();
        for(int i=0;i<records.get(groupPosition).getIsmList().size();i++){
            IsmTransactionRecordBean.IsmListEntity ism = records.get(groupPosition).getIsmList().get(i);
            stockListEntities.addAll(ism.getStockList());
        }
        return stockListEntities.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RecordGroupViewHolder holder;
        // Only a freshly inflated row looks up its view. A recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            holder = new RecordGroupViewHolder(this);
            convertView = inflater.inflate(R.layout.item_imp_strategy_record_date, null);
            holder.dateText = (TextView) convertView.findViewById(R.id.record_tv_date);
            convertView.setTag(holder);
        } else {
            holder = (RecordGroupViewHolder) convertView.getTag();
        }
        // Concatenating with an empty string turns the date value into text, whatever its type.
        holder.dateText.setText("" + records.get(groupPosition).getTransactionDate());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final RecordChildViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new RecordChildViewHolder(this);
            convertView = inflater.inflate(R.layout.item_trading_strategy_record, null);
            viewHolder.controlDate = (TextView) convertView.findViewById(R.id.tv_control_date);
            viewHolder.stockName = (TextView) convertView.findViewById(R.id.tv_stock_name);
            viewHolder.stockCode = (TextView) convertView.findViewById(R.id.tv_stock_code);
            viewHolder.stockCount = (TextView) convertView.findViewById(R.id.tv_stock_count);
            viewHolder.price = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            viewHolder.bottomStraightLine = (View) convertView.findViewById(R.id.line_bottom_straight);
            viewHolder.bottomBentLine = (View) convertView.findViewById(R.id.line_bottom_bent);
            viewHolder.ismName = (TextView) convertView.findViewById(R.id.trading_strategy_tv_name);
            viewHolder.topStraightLine = (View) convertView.findViewById(R.id.line_top_straight);
            viewHolder.topBentLine = (View) convertView.findViewById(R.id.line_top_bent);
            viewHolder.status=(TextView)convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordChildViewHolder) convertView.getTag();
        }
        final IsmTransactionRecordBean.IsmListEntity.StockListEntity child = getStockEntity(groupPosition,childPosition);
        viewHolder.stockName.setText(child.getStockName());
        viewHolder.stockCode.setText(child.getStockCode());
        viewHolder.stockCount.setText(child.getTradeNum() + "股");
        viewHolder.price.setText(S.get2Decimal(child.getTradePrice()));
        viewHolder.amount.setText(S.get2Decimal(child.getTradeMoney()));
        viewHolder.controlDate.setText(FormatUtils.getTimePart(child.getTradeDate()));
        // Direction 1 shows the buy label and 2 the sell label. Any other value leaves the status
        // text the row already had.
        if (child.getTradedirection() == 1) {
            viewHolder.status.setText("买入");
        } else if(child.getTradedirection() == 2) {
            viewHolder.status.setText("卖出");
        }

        if ("1".equals(ismDisplayMode)&&childPosition==0) {
            viewHolder.ismName.setVisibility(View.VISIBLE);
            viewHolder.ismName.setText("ISM " + child.getIsmCode());
        } else
            viewHolder.ismName.setVisibility(View.GONE);
        // From the second child on, the heading is shown only where the ISM code differs from the
        // previous child's, so each run of trades under one ISM code is labelled once.
        if (childPosition > 0) {
            if (getStockEntity(groupPosition,childPosition).getIsmCode().equals(getStockEntity(groupPosition,childPosition-1).getIsmCode())) {
                viewHolder.ismName.setVisibility(View.GONE);
            } else {
                viewHolder.ismName.setVisibility(View.VISIBLE);
                viewHolder.ismName.setText("ISM " + child.getIsmCode());
                convertView.setPadding(0,0,0,50);
            }
        }
        // Child 0 opens with a bent top segment and the last child closes with a bent bottom
        // segment. A middle child closes bent when the next child has a different ISM code, so
        // each ISM run is drawn as its own bracket. Every branch sets all four lines and the
        // padding because recycled rows keep the previous values.
        if (childPosition == 0) {
            viewHolder.topStraightLine.setVisibility(View.GONE);
            viewHolder.topBentLine.setVisibility(View.VISIBLE);
            viewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
            viewHolder.bottomBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,20,0,0);
        } else if (childPosition == getChildrenCount(groupPosition)- 1) {
            viewHolder.bottomStraightLine.setVisibility(View.GONE);
            viewHolder.bottomBentLine.setVisibility(View.VISIBLE);
            viewHolder.topStraightLine.setVisibility(View.VISIBLE);
            viewHolder.topBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,0,0,50);
        } else {
            // Looking ahead is possible here because this branch excludes the last child, so
            // childPosition + 1 is always a valid index.
            if (!getStockEntity(groupPosition,childPosition).getIsmCode().equals(getStockEntity(groupPosition,childPosition+1).getIsmCode())) {
                viewHolder.bottomStraightLine.setVisibility(View.GONE);
                viewHolder.bottomBentLine.setVisibility(View.VISIBLE);
                viewHolder.topStraightLine.setVisibility(View.VISIBLE);
                viewHolder.topBentLine.setVisibility(View.GONE);
                convertView.setPadding(0,0,0,0);
            } else {
                viewHolder.topStraightLine.setVisibility(View.VISIBLE);
                viewHolder.topBentLine.setVisibility(View.GONE);
                viewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
                viewHolder.bottomBentLine.setVisibility(View.GONE);
                convertView.setPadding(0,0,0,0);
            }
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Trade rows report as not selectable, so the list does not treat taps on them as child
        // selections.
        return false;
    }
}
