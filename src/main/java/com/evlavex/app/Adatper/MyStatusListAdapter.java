/*
 * Shows a mixed list where each element is an ISM or an IMP entry, choosing the row layout from
 * the element's class and filling it through the shared ViewHolder helper. Each row's date label
 * depends on the entry's status, and the invested amount is printed without decimals. ISM rows
 * show getFloatProfit and getExpectProfitRate, and both kinds end with a day-based progress bar.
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

public class MyStatusListAdapter extends BaseAdapter{
    private Context context;
    private List<Object> items;

    public MyStatusListAdapter(Context context, List<Object> items) {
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
        // Two types keep recycled rows from being reused across the two layouts.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // ISM beans are type 0, IMP rows type 1, and any other class falls back to 0.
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
        // Creates only the holder for this row's type; the other holder stays null.
        switch (getItemViewType(position)){
            case 0://ISM持仓列表Item
                ismHolder = createViewHolder(position, R.layout.item_my_ismlist, convertView, parent);
                break;
            case 1://Imp持仓列表Item
                impHolder = createViewHolder(position, R.layout.item_my_implist, convertView, parent);
                break;
        }

        Object item = items.get(position);
        if(item instanceof QueryOpenAndOperateInvestedIsmBean){
            bindIsmItem(ismHolder,(QueryOpenAndOperateInvestedIsmBean) item);
            returnView = ismHolder.getView();
        } else if(item instanceof IMP_MyListBean.RowsEntity){
            bindImpItem(impHolder,(IMP_MyListBean.RowsEntity)item);
            returnView = impHolder.getView();
        }

        return returnView;
    }


    private void bindIsmItem(ViewHolder holder,QueryOpenAndOperateInvestedIsmBean item){
        // Concatenating "" turns a null name into the text "null".
        holder.setText(R.id.my_imp_tv_name, item.getIsmName() + "");
        // Status "02" shows the start date and "03" the end date. Any other status shows no date.
        if(item.getIsmStatus().equals("02")){
            holder.setText(R.id.item_date,"开始日期:"+FormatUtils.getDatePart(item.getBeginDate()));
        }else if(item.getIsmStatus().equals("03")){
            holder.setText(R.id.item_date,"结束日期:"+FormatUtils.getDatePart(item.getEndDate()));
        }else{
            holder.setText(R.id.item_date,"");
        }
        // Invested money goes through S.formatNumberWithoutDecimal with 0 as its second argument,
        // unlike the two-decimal profit fields below.
        holder.setText(R.id.tv_investmoney, S.formatNumberWithoutDecimal(item.getInvestedMoney(),0));
        holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(item.getFloatProfit()));
        holder.setText(R.id.tv_yield, S.get2Decimal(item.getExpectProfitRate()) + "%");
        // An empty day count or total counts as 0.
        int days = Integer.parseInt("".equals(item.getOperatedDays()) ? "0" : item.getOperatedDays());
        int ismTotal = Integer.parseInt("".equals(item.getTotalOperatingDays()) ? "0" : item.getTotalOperatingDays());
        // A day count that is not an integer makes parseInt throw NumberFormatException.
        holder.setProgress(R.id.progress, days, ismTotal);
    }

    private void bindImpItem(ViewHolder holder,IMP_MyListBean.RowsEntity item){
        holder.setText(R.id.my_imp_tv_name, item.getImpAlias() + "");
        // IMP status "2" labels the run date as the start; any other status shows the stop date as
        // the end, and a null status throws NullPointerException.
        if(item.getImpStatus().equals("2")){
            holder.setText(R.id.item_date, "开始日期:" + FormatUtils.getDatePart(item.getImpRundate()));
        }else{
            holder.setText(R.id.item_date, "结束日期:" + FormatUtils.getDatePart(item.getImpStopdate()));
        }
        holder.setText(R.id.tv_investmoney, S.formatNumberWithoutDecimal(item.getImpInitialfund(),0));
        holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(item.getProfitLoss()));
        // Progress is the days between the run date and the current server date out of the days
        // between the run date and the stop date, both from FormatUtils.daysBetween.
        holder.setProgress(R.id.progress, FormatUtils.daysBetween(item.getCurrentSerDate(), item.getImpRundate()), FormatUtils.daysBetween(item.getImpStopdate(), item.getImpRundate()));
    }

    /**
     * Both layouts share this obtain path, with resId picking the layout for the row type.
     */
    private ViewHolder createViewHolder(int position, int resId, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(this.context, convertView, parent, resId, position);
    }
}
