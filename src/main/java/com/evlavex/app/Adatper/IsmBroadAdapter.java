/*
 * Renders one list row per broad category with a colored label, its share, and a nested table of
 * sub-entries listing code and name. Row views are cached in a holder on first inflation, while
 * the nested table is rebuilt from scratch on every bind. Colors come from the optional list given
 * to setCategories, matched by row position.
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
import com.evlavex.app.bean.ismbean.ISMOpenDetail;

import java.util.List;

public class IsmBroadAdapter extends BaseAdapter {

    private Context context;
    private List<ISMOpenDetail.BroadsEntity> broads;
    private List<CategoryBean> categories;

    public IsmBroadAdapter(Context context, List<ISMOpenDetail.BroadsEntity> broads) {
        this.context = context;
        this.broads = broads;
    }

    @Override
    public int getCount() {
        return broads.size();
    }

    @Override
    public Object getItem(int position) {
        return broads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BroadViewHolder holder;
        View view;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_ism_detail_parent, null);
            holder = new BroadViewHolder(this);
            holder.categoryView = (TextView) view.findViewById(R.id.tv_category);
            holder.background = view.findViewById(R.id.background);
            holder.scaleView = (TextView) view.findViewById(R.id.tv_scale);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BroadViewHolder) view.getTag();
        }
        // Row i takes color i, so a non-empty categories list must be at least as long as broads.
        if (categories != null && categories.size() > 0) {
            holder.background.setBackgroundColor(categories.get(position).color);
        }
        ISMOpenDetail.BroadsEntity broadBean = broads.get(position);
        holder.categoryView.setText(broadBean.getBroadName());
        // The proportion is shown as given, not scaled: 12.5 is formatted by S.get2Decimal and
        // then followed by "%".
        holder.scaleView.setText(S.get2Decimal(broadBean.getBroadProportion()) + "%");
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_parent);
        // Clears the children left over from the row this recycled view showed before.
        linearLayout.removeAllViews();
        List<ISMOpenDetail.BroadsEntity.SubBroadsEntity> subBroads = broadBean.getSubBroads();
        if (linearLayout.getChildCount() < 1) {
            // Index -1 adds one header view first, so n sub-entries produce n + 1 children.
            for (int i = -1; i < subBroads.size(); i++) {
                if (i == -1) {//头部
                    View head = View.inflate(context, R.layout.layout_view_ism_add, null);
                    linearLayout.addView(head);
                } else {
                    View item = View.inflate(context, R.layout.layout_view_ism_add, null);
                    TextView secIdView = (TextView) item.findViewById(R.id.tv_code);
                    TextView secNameView = (TextView) item.findViewById(R.id.tv_name);
                    secIdView.setText(subBroads.get(i).getSecId());
                    secNameView.setText(subBroads.get(i).getSecName());
                    linearLayout.addView(item);
                }
            }
        }

        return view;
    }

    /**
     * Affects rows bound after the call; rows already on screen keep their color until
     * notifyDataSetChanged rebinds them.
     */
    public void setCategories(List<CategoryBean> categories){
        this.categories = categories;
    }
}
