/*
 * Shows trade records in an expandable list, with one group per transaction date and one child per
 * trade in that date's record list. Group rows show the date. Child rows show stock, quantity,
 * price, amount, time and buy or sell status, plus connector lines chosen by the child's place
 * within its group. Both kinds of row are inflated once and then reused through holders stored in
 * their tags, and ids are plain positions.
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
import com.evlavex.app.bean.ismbean.IsmRecordBean;

import java.util.List;

public class IsmRecordAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<IsmRecordBean> records;
    private LayoutInflater inflater;
    private String type;
    private int selectedPosition = 0;

    /**
     * Returns null for every position, so getChild also yields null; the bind methods read trades
     * from records directly.
     */
    public IsmRecordBean getRecord(int recordPosition, int listPosition) {

        return null;
    }

    @Override
    public Object getChild(int recordPosition, int listPosition) {

        return getRecord(recordPosition, listPosition);
    }

    /**
     * The records list is stored by reference, so later counts and binds read whatever it holds at
     * that time.
     */
    public IsmRecordAdapter(Context context, List<IsmRecordBean> records, String type) {

        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    @Override
    public int getGroupCount() {

        return records.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Each date group's record list must be non-null; its size is the child count.
        return records.get(groupPosition).getRecordList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return null;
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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        DateViewHolder dateViewHolder;
        if (convertView == null) {
            dateViewHolder = new DateViewHolder(this);

            convertView = inflater.inflate(R.layout.item_imp_strategy_record_date, null);
            dateViewHolder.dateView = (TextView) convertView.findViewById(R.id.record_tv_date);

            convertView.setTag(dateViewHolder);
        } else {
            dateViewHolder = (DateViewHolder) convertView.getTag();
        }

        // Appending "" turns the transaction date into text whatever its type.
        dateViewHolder.dateView.setText(records.get(groupPosition).getTransactionDate()+"");

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        RecordViewHolder recordViewHolder;
        if (convertView == null) {
            recordViewHolder = new RecordViewHolder(this);
            convertView = inflater.inflate(R.layout.item_trading_strategy_record, null);
            recordViewHolder.stockNameView = (TextView) convertView.findViewById(R.id.tv_stock_name);
            recordViewHolder.stockCodeView = (TextView) convertView.findViewById(R.id.tv_stock_code);
            recordViewHolder.stockCountView = (TextView) convertView.findViewById(R.id.tv_stock_count);
            recordViewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_control_date);
            recordViewHolder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            recordViewHolder.amountView=(TextView) convertView.findViewById(R.id.tv_amount);
            recordViewHolder.bottomStraightLine=convertView.findViewById(R.id.line_bottom_straight);
            recordViewHolder.bottomBentLine=convertView.findViewById(R.id.line_bottom_bent);
            recordViewHolder.strategyNameView=(TextView) convertView.findViewById(R.id.trading_strategy_tv_name);
            recordViewHolder.topStraightLine=convertView.findViewById(R.id.line_top_straight);
            recordViewHolder.topBentLine=convertView.findViewById(R.id.line_top_bent);
            recordViewHolder.statusView=(TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(recordViewHolder);
        } else {
            recordViewHolder = (RecordViewHolder) convertView.getTag();
        }

        // The trade is the childPosition-th entry of its group's record list.
        final IsmRecordBean.RecordListEntity record = records.get(groupPosition).getRecordList().get(childPosition);

        recordViewHolder.stockNameView.setText(record.getStockName());
        recordViewHolder.stockCodeView.setText(record.getStockCode());
        // The share count is followed by 股 (shares).
        recordViewHolder.stockCountView.setText(record.getStockNum() + "股");
        // Price and amount are passed to S.get2Decimal before they are shown.
        recordViewHolder.priceView.setText(S.get2Decimal(record.getDealPrice()));
        recordViewHolder.amountView.setText(S.get2Decimal(record.getDealMoney()));
        recordViewHolder.dateView.setText(record.getTransactionTime()+"");
        // Status "0" shows 卖出 (sell); every other value shows 买入 (buy). The status must be
        // non-null.
        if(record.getTradingStatus().equals("0")){
            recordViewHolder.statusView.setText("卖出");
        }else{
            recordViewHolder.statusView.setText("买入");
        }
        // The strategy name view is hidden on every bind.
        recordViewHolder.strategyNameView.setVisibility(View.GONE);
        // The single-child case is tested first because that child is both first and last. Each
        // branch sets all four lines and the padding, in pixels, so a recycled row drops earlier
        // settings. For three children: child 0 gets a top bent line, a bottom straight line and
        // 20 top padding; child 1 gets straight lines both ways and no padding; child 2 gets a top
        // straight line, a bottom bent line and 50 bottom padding.
        if(getChildrenCount(groupPosition)==1){
            recordViewHolder.topStraightLine.setVisibility(View.GONE);
            recordViewHolder.topBentLine.setVisibility(View.GONE);
            recordViewHolder.bottomStraightLine.setVisibility(View.GONE);
            recordViewHolder.bottomBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,0, 0, 0);
        }else if(childPosition==0){
            recordViewHolder.topStraightLine.setVisibility(View.GONE);
            recordViewHolder.topBentLine.setVisibility(View.VISIBLE);
            recordViewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
            recordViewHolder.bottomBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,20, 0, 0);
        }else if(childPosition==(getChildrenCount(groupPosition)-1)){
            recordViewHolder.bottomStraightLine.setVisibility(View.GONE);
            recordViewHolder.bottomBentLine.setVisibility(View.VISIBLE);
            recordViewHolder.topStraightLine.setVisibility(View.VISIBLE);
            recordViewHolder.topBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,0, 0, 50);
        }else{
            recordViewHolder.topStraightLine.setVisibility(View.VISIBLE);
            recordViewHolder.topBentLine.setVisibility(View.GONE);
            recordViewHolder.bottomStraightLine.setVisibility(View.VISIBLE);
            recordViewHolder.bottomBentLine.setVisibility(View.GONE);
            convertView.setPadding(0,0, 0, 0);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int i, int i2) {
        // No child in any group can be selected.
        return false;
    }
}
