/*
 * Feeds an expandable list with investment plans as groups and their components as children,
 * binding each to inflated rows through cached holders. With mode "1" the constructor first cuts
 * the supplied list down to one representative plan per risk level, and keeps the per-level lists
 * so that a group's "similar" tap can hand a whole level to the callback. All row taps report
 * through the KeyValueListener: key "1" with a list of plans, key "2" with the single plan whose
 * group or child was tapped. Groups and children are read straight from items, and ids are plain
 * positions.
 */
package com.evlavex.app.Adatper;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.evlavex.app.R;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.callback.KeyValueListener;
import com.evlavex.app.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资方案二级列表适配器
 */
public class ExpandableSchemeAdapter extends BaseExpandableListAdapter {

    /**
     * Holds the representatives picked by filterByRiskLevel, in the same order as items after
     * filtering, so one group position indexes both lists; it is built only in mode "1".
     */
    List<PendingIMPsBean> selectedList;
    /**
     * Each of these three lists holds every plan of risk level 1, 2 or 3, in input order; they
     * stay null unless mode is "1".
     */
    List<PendingIMPsBean> level1List;
    List<PendingIMPsBean> level2List;
    List<PendingIMPsBean> level3List;
    KeyValueListener callback;
    // 一级适配数据
    List<PendingIMPsBean> items;
    private Context context;
    private LayoutInflater inflater;
    // 是否过滤
    private String mode;

    /**
     * mode must be non-null because equals is called on it; items is kept by reference, so in mode
     * "1" the caller's own list is rewritten by filterByRiskLevel.
     */
    public ExpandableSchemeAdapter(Context context, List<PendingIMPsBean> items, String mode, KeyValueListener callback) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.mode = mode;
        this.callback = callback;
        if(mode.equals("1")){
            filterByRiskLevel();
        }
    }


    /**
     * Splits items by risk level, then replaces the contents of items with the first plan of each
     * non-empty level, in the order 3, 2, 1. Plans whose level is not "1", "2" or "3" are dropped.
     * Example: plans a, b, c, d with levels 1, 3, 1, 2 give level1 [a, c], level2 [d], level3 [b],
     * and items becomes [b, d, a]. Each plan's risk level must be non-null, since equals is called
     * on it.
     */
    void filterByRiskLevel(){
        // 按风险级别筛选
        level1List = new ArrayList<>();
        level2List = new ArrayList<>();
        level3List = new ArrayList<>();
        selectedList =new ArrayList<>();

        for(int i=0;i<items.size();i++){
            Log.i("风险等级集合",items.get(i).getImpRisklevel());
            if(items.get(i).getImpRisklevel().equals("1")){
                level1List.add(items.get(i));
            }else if(items.get(i).getImpRisklevel().equals("2")){
                level2List.add(items.get(i));
            }else if(items.get(i).getImpRisklevel().equals("3")){
                level3List.add(items.get(i));
            }
        }

        if(level3List.size()>0){
            selectedList.add(level3List.get(0));
        }
        if(level2List.size()>0){
            selectedList.add(level2List.get(0));
        }
        if(level1List.size()>0){
            selectedList.add(level1List.get(0));
        }

        // Clearing and refilling the same list object, instead of assigning a new one, leaves the
        // caller's list holding exactly what the adapter shows.
        items.clear();
        items.addAll(selectedList);

    }

    @Override
    public int getGroupCount() {

        return items.size();
    }


    @Override
    public int getChildrenCount(int groupPosition) {

        // A group's children are its plan's IsmCustoms list, which must be non-null.
        return items.get(groupPosition).getIsmCustoms().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        // Returns null; the bind methods read plans from items directly instead.
        return null;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Ids are positions, so they shift whenever items changes, which fits hasStableIds
        // returning false.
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

        GroupViewHolder groupViewHolder;
        // Views are inflated only for a new row; a recycled row returns its cached holder from the
        // tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.item_inverstment, null);
            groupViewHolder.yieldView = (TextView) convertView.findViewById(R.id.invest_tv_yield);
            groupViewHolder.impNameView = (TextView) convertView.findViewById(R.id.invest_tv_impName);
            groupViewHolder.riskIcon =(ImageView)convertView.findViewById(R.id.invest_risk_iv);
            groupViewHolder.gemView = (TextView) convertView.findViewById(R.id.invest_tv_isgem);
            groupViewHolder.historyView = (TextView) convertView.findViewById(R.id.my_imp_tv_historyplant);
            groupViewHolder.similarLayout = (LinearLayout) convertView.findViewById(R.id.invest_lin_similar);
            groupViewHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.invest_lin_detail);

            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // The gem label shows only when the venture-capital flag is "1"; any other value hides it,
        // which also resets a recycled row.
        if (items.get(groupPosition).getImpVenturecapital().equals("1")) {
            groupViewHolder.gemView.setVisibility(View.VISIBLE);
        } else {
            groupViewHolder.gemView.setVisibility(View.GONE);
        }


        // Listeners are set again on every bind because a recycled row would otherwise keep a
        // listener that captured an earlier groupPosition.
        if (mode.equals("1")) {
            groupViewHolder.historyView.setVisibility(View.VISIBLE);
            groupViewHolder.similarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PendingIMPsBean> list = null;
                    // After filtering, selectedList and items hold the same plans in the same
                    // order, so the group position finds the tapped representative; list stays
                    // null for any other level, though filtering keeps only levels 1 to 3.
                    if (selectedList.get(groupPosition).getImpRisklevel().equals("1")) {
                        list = level1List;
                    } else if (selectedList.get(groupPosition).getImpRisklevel().equals("2")) {
                        list = level2List;
                    } else if (selectedList.get(groupPosition).getImpRisklevel().equals("3")) {
                        list = level3List;
                    }
                    // Key "1" passes the full list of plans that share the tapped group's risk
                    // level.
                    callback.onValueChanged("1", list);
                }
            });
            groupViewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onValueChanged("2", items.get(groupPosition));
                }
            });
        } else {
            groupViewHolder.historyView.setVisibility(View.GONE);

            // Outside mode "1", a tap anywhere on the group row reports its plan under key "2".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onValueChanged("2", items.get(groupPosition));
                }
            });


        }

        PendingIMPsBean item = items.get(groupPosition);
        // Builds "low%~high%" from the lower and upper expected returns scaled by 100. For 0.25
        // and 0.5, the strings "25.0" and "50.0" are passed to S.get2Decimal before the percent
        // signs are added.
        String yieldText = S.get2Decimal(item.getImpExpreturndown() * 100.0 + "") + "%~" + S.get2Decimal(item.getImpExpreturnup() * 100.0 + "") + "%";
        FormatUtils.highlightPercent(groupViewHolder.yieldView, yieldText, context);
        groupViewHolder.impNameView.setText(item.getImpAlias());
        FormatUtils.setRiskIcon(groupViewHolder.riskIcon, item.getImpRisklevel());

        return convertView;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder(this);

            convertView = inflater.inflate(R.layout.item_inverstment_child, null);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.invest_tv_ismName);
            childViewHolder.scaleView = (TextView) convertView.findViewById(R.id.invest_tv_scale);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The child is the childPosition-th entry of its group plan's IsmCustoms list.
        PendingIMPsBean.IsmCustomsEntity child = items.get(groupPosition).getIsmCustoms().get(childPosition);
        //智投子项点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A child tap reports its parent plan under key "2", not the tapped component.
                callback.onValueChanged("2", items.get(groupPosition));

            }
        });

        childViewHolder.nameView.setText(child.getIsmIsmname());
        // The initial ratio is scaled by 100 and passed to S.get2Decimal, then a percent sign is
        // appended; 0.25 is passed as "25.0".
        String scaleValue = S.get2Decimal(child.getIsmInitialratio() * 100.0 + "");
        childViewHolder.scaleView.setText(scaleValue + "%");

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; taps on them go through the click listener set in
        // getChildView.
        return false;
    }


}
