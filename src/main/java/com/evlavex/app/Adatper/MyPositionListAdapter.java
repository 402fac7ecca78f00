/*
 * Shows a mixed list of positions where each element is either an ISM holding or an IMP row, each
 * drawn from its own layout through the shared ViewHolder helper. The view type chosen from the
 * element's class decides which layout is obtained, and a matching bind method fills its fields,
 * including a progress bar of elapsed days against total days.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.utils.FormatUtils;

import java.util.List;

public class MyPositionListAdapter extends BaseAdapter {

    private Context context;
    private List<Object> items;

    public MyPositionListAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle a row only into a row of the same layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // ISM beans map to type 0 and IMP rows to type 1; any other class also maps to 0.
        Object item = items.get(position);
        if (item instanceof QueryOpenAndOperateInvestedIsmBean) {
            return 0;
        } else if (item instanceof IMP_MyListBean.RowsEntity) {
            return 1;
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder ismHolder = null;
        ViewHolder impHolder = null;
        View returnView = null;
        // Only the holder for the current type is created; the other one stays null.
        switch (getItemViewType(position)) {
            case 0://ISM持仓列表Item
                ismHolder = createViewHolder(position, R.layout.item_my_ismlist, convertView, parent);
                break;
            case 1://Imp持仓列表Item
                impHolder = createViewHolder(position, R.layout.item_my_implist, convertView, parent);
                break;
        }

        Object item = items.get(position);
        if (item instanceof QueryOpenAndOperateInvestedIsmBean) {
            bindIsmItem(ismHolder, (QueryOpenAndOperateInvestedIsmBean) item);
            returnView = ismHolder.getView();
        } else if (item instanceof IMP_MyListBean.RowsEntity) {
            bindImpItem(impHolder, (IMP_MyListBean.RowsEntity) item);
            returnView = impHolder.getView();
        }

        return returnView;
    }


    private void bindIsmItem(ViewHolder holder, QueryOpenAndOperateInvestedIsmBean item) {
        // Concatenating "" turns a null code into the text "null".
        holder.setText(R.id.my_imp_tv_name, item.getIsmCode() + "");
        holder.setText(R.id.item_date, "结束日期:" + FormatUtils.getDatePart(item.getEndDate()));
        holder.setText(R.id.tv_investmoney, S.get2Decimal(item.getInvestedMoney()));
        holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(item.getTotalProfit()));
        holder.setText(R.id.tv_profit_des, "实际收益率");
        holder.setText(R.id.tv_yield, S.get2Decimal(item.getProfitRate()) + "%");
        // An empty day count or total is treated as 0.
        int days = Integer.parseInt("".equals(item.getOperatedDays()) ? "0" : item.getOperatedDays());
        int ismTotal = Integer.parseInt("".equals(item.getTotalOperatingDays()) ? "0" : item.getTotalOperatingDays());
        // A day count that is not an integer makes parseInt throw NumberFormatException.
        holder.setProgress(R.id.progress, days, ismTotal);
    }

    private void bindImpItem(ViewHolder holder, IMP_MyListBean.RowsEntity item) {
        holder.setText(R.id.my_imp_tv_name, item.getImpAlias() + "");
        holder.setText(R.id.item_date, "结束日期:" + FormatUtils.getDatePart(item.getImpStopdate()));
        holder.setText(R.id.tv_investmoney, S.get2Decimal(item.getImpHoldingvalue()));
        holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(item.getProfitLoss()));
        // Progress is the days between the run date and the current server date out of the days
        // between the run date and the stop date, both counted by FormatUtils.daysBetween.
        holder.setProgress(R.id.progress, FormatUtils.daysBetween(item.getCurrentSerDate(), item.getImpRundate()), FormatUtils.daysBetween(item.getImpStopdate(), item.getImpRundate()));
    }

    /**
     * Passes the layout for the row type, so both view types share one obtain path.
     */
    private ViewHolder createViewHolder(int position, int resId, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(this.context, convertView, parent, resId, position);
    }

}
