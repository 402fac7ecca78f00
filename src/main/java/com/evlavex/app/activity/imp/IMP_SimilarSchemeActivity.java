/*
 * Lists the similar schemes passed in the intent in an ExpandableListView that is fully expanded
 * and cannot be collapsed. getLayoutId reads the extras and builds the adapter, and initData then
 * binds it to the list. Choosing a scheme reaches onValueChanged through KeyValueListener. That
 * method forwards the chosen value, together with the day, fund, venture-capital and time-unit
 * values read from the intent, to the invest detail screen.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.evlavex.app.Adatper.ExpandableSchemeAdapter;
import com.evlavex.app.R;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.callback.KeyValueListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 相似方案
 */

public class IMP_SimilarSchemeActivity extends BaseActivity implements KeyValueListener {
    private ExpandableListView expandableList;
    private ExpandableSchemeAdapter adapter;
    private List<PendingIMPsBean> similarSchemes; // 相似方案
    /**
     * These are defaults only. readExtras overwrites each one with its extra, which is null when
     * that extra is absent.
     */
    private String day="30";
    private String investmentFund="200000";
    private String ventureCapital="1"; //创投
    private String entrustTimeUnit="2";//委托期限单位


    @Override
    public int getLayoutId() {
        // Extras are read here, so the adapter exists before initData sets it on the list.
        readExtras();
        return R.layout.activity_imp_strategy_record;
    }

    @Override
    public void initView() {
        titleText.setText("投资方案");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    void readExtras() {
        similarSchemes = (List<PendingIMPsBean>) getIntent().getSerializableExtra("similar");
        day=getIntent().getStringExtra("day");
        investmentFund=getIntent().getStringExtra("investmentFund");
        ventureCapital=getIntent().getStringExtra("ventureCapital");
        entrustTimeUnit=getIntent().getStringExtra("entrustTimeUnit");
        adapter = new ExpandableSchemeAdapter(IMP_SimilarSchemeActivity.this,similarSchemes,"2",IMP_SimilarSchemeActivity.this);
    }

    @Override
    public void initData() {
        // The adapter was built in readExtras with the intent's list. This new empty list is
        // assigned only to the field and is not passed to the adapter.
        similarSchemes = new ArrayList<>(); // 相似方案
        expandableList= (ExpandableListView) findViewById(R.id.imp_ls_strategy_record);
        expandableList.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        expandableList.setDividerHeight(0);
        expandableList.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) { //列表始终展开
            expandableList.expandGroup(i);
        }

        // Returning true marks every group click as handled, so the list never runs its default
        // collapse and the groups expanded above stay open.
        expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId())
        {
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    public void onValueChanged(String key, Object value) {
            // key is ignored, and value must be Serializable or the cast throws. day,
            // investmentFund, ventureCapital and entrustTimeUnit are passed on as they were read
            // from the intent.
            Bundle bundle= new Bundle();
        bundle.putString("day",day);
        bundle.putString("investmentFund",investmentFund);
        bundle.putSerializable("detail",(Serializable)value);
        bundle.putString("ventureCapital",ventureCapital);
        bundle.putString("entrustTimeUnit",entrustTimeUnit);
        jumpWithBundle(IMP_InvestDetailActivity.class,bundle);
    }

}
