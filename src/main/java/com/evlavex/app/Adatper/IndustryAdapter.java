/*
 * Renders one list row per industry group of a position: a colored label, a percentage share, and
 * a nested block of stock lines that is rebuilt on every bind. A null entry in the list stands for
 * the cash holding and is drawn from the values given to setCashValues, so that call must come
 * before such a row is shown. Row colors come from the optional list passed to setCategories,
 * matched by position.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.PositionInfoBean;

import java.util.List;

public class IndustryAdapter extends BaseAdapter {

    private Context context;
    /**
     * A null element marks the cash row rather than an industry.
     */
    private List<PositionInfoBean.IndustryStockListEntity> entities;
    private List<CategoryBean> categories;
    private String cashAmount;
    private String cashRatio;

    public IndustryAdapter(Context context, List<PositionInfoBean.IndustryStockListEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IndustryViewHolder holder;

        View view;
        // New rows are inflated and their views cached in the tag; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_ism_detail_parent, null);
            holder = new IndustryViewHolder(this);
            holder.categoryView = (TextView) view.findViewById(R.id.tv_category);
            holder.background = view.findViewById(R.id.background);
            holder.scaleView = (TextView) view.findViewById(R.id.tv_scale);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (IndustryViewHolder) view.getTag();
        }
        // Color i of categories colors row i; with no categories set, the background keeps
        // whatever color it already had.
        if (categories != null && categories.size() > 0) {
            holder.background.setBackgroundColor(categories.get(position).color);
        }

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        // Recycled rows still hold the previous group's children, so they are cleared before new
        // lines are added.
        linearLayout.removeAllViews();

        PositionInfoBean.IndustryStockListEntity industryStockListBean = entities.get(position);
        if(industryStockListBean==null){//现金
            View cashView = View.inflate(context, R.layout.layout_item_cash, null);
            TextView cash = (TextView) cashView.findViewById(R.id.tv_cash);
            cash.setText(S.get2Decimal(cashAmount));
            // The ratio is a fraction: "0.25" becomes 25 before S.get2Decimal formats it and "%"
            // is appended.
            holder.scaleView.setText(S.get2Decimal(S.getNumber(cashRatio).doubleValue()*100) + "%");
            holder.categoryView.setText("现金");
            linearLayout.addView(cashView);
        }else {
            holder.scaleView.setText(S.get2Decimal(S.getNumber(entities.get(position).getIndustryStockRate()).doubleValue()*100) + "%");
            holder.categoryView.setText(industryStockListBean.getIndustryStockName());

            List<PositionInfoBean.IndustryStockListEntity.StockListEntity> stockEntityList = industryStockListBean.getStockList();
            // The column header is added even when no stock line follows it.
            View head = View.inflate(context, R.layout.item_ism_detail_operational, null);
            linearLayout.addView(head);
            for (int i = 0; i < stockEntityList.size(); i++) {
                View item = View.inflate(context, R.layout.layout_ism_operational_add, null);
                TextView codeView = (TextView) item.findViewById(R.id.tv_code);
                TextView nameView = (TextView) item.findViewById(R.id.tv_name);
                TextView numView = (TextView) item.findViewById(R.id.tv_num);
                TextView priceView = (TextView) item.findViewById(R.id.tv_price_current);
                TextView marketValueView = (TextView) item.findViewById(R.id.tv_marketvalue);
                // Stocks with a count of zero or less are skipped; a count that is not an integer
                // makes parseInt throw NumberFormatException.
                int stockCount = Integer.parseInt(stockEntityList.get(i).getStockNum());
                if(stockCount>0){
                    codeView.setText(stockEntityList.get(i).getStockCode());
                    nameView.setText(stockEntityList.get(i).getStockName());
                    numView.setText(stockEntityList.get(i).getStockNum());
                    priceView.setText(S.get2Decimal(stockEntityList.get(i).getStockPrice()));
                    marketValueView.setText(S.get2Decimal(stockEntityList.get(i).getStockMarketValue()));
                    linearLayout.addView(item);
                }
            }
        }

        return view;
    }

    /**
     * Takes effect on rows bound after the call; a non-empty list needs at least as many entries
     * as there are rows.
     */
    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public void setCashValues(String cash,String cashRatio){
        this.cashAmount = cash;
        this.cashRatio = cashRatio;
    }
}
