/*
 * Shows the change history of a holding strategy for one IMP, whose id arrives as the "impId"
 * intent extra. onCreate starts the request that passes impId, so readExtras (called from
 * initData) must have set it by then. The service's list is reversed in place and cut by
 * showGroups into runs of records with equal dates. Those runs refill groups, the list handed to
 * TradingStrategyAdapter. A click on the back control reaches widgetClick, which finishes the
 * activity.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.TradingStrategyAdapter;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.IsmStatusRecordsRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.MyIMPStreagetyBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMP_StragetyChangeActivity extends BaseActivity {


    /**
     * One entry per run of same-date records from showGroups; created in initData, then cleared
     * and refilled but never reassigned.
     */
    private List<List<MyIMPStreagetyBean>> groups;
    private String impId;
    private ListView listView;

    private TradingStrategyAdapter adapter;

    @Override
    public int getLayoutId() { return R.layout.activity_imp_strategy_change;
    }

    @Override
    public void initView() {
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        // The activity itself is the listener; widgetClick finishes it for R.id.title_left.
        leftText.setOnClickListener(this);
        titleText.setText("持有策略变更");
    }

    void readExtras(){
        // getStringExtra yields null when the extra is absent, and that null is then passed on to
        // IsmStatusRecordsRequest.
        impId=getIntent().getStringExtra("impId");
    }

    @Override
    public void initData() {
        readExtras();
        groups=new ArrayList<>();

        listView= (ListView) findViewById(R.id.imp_ls_strategy_change);

        // The adapter is given the groups list itself, so showGroups updates the rows by changing
        // that list and notifying.
        adapter=new TradingStrategyAdapter(this,groups);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));  //设置ListView的分割线颜色为透明色
        listView.setDividerHeight(0);  //设置ListView条目之间的分隔线高度为0
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records load once per creation; onResume does not reload them.
        loadChangeRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    void loadChangeRecords() {
        new RequestExecutor().withParams(new IsmStatusRecordsRequest(impId))
                .execute(new ResultCallback<List<MyIMPStreagetyBean>>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // An ApiException's own message is shown; any other failure gets a generic
                        // network-error toast.
                        if (e instanceof ApiException) {
                            T.showShort(IMP_StragetyChangeActivity.this, e.getMessage());
                        } else {
                            T.showShort(IMP_StragetyChangeActivity.this, "网络异常");
                        }
                    }
                    @Override
                    public void onSuccess(List<MyIMPStreagetyBean> responses, String msg) {
                        if(responses!=null) {
                            // The service's order is reversed in place before grouping, so runs
                            // and their rows appear in the opposite order. A non-null empty list
                            // still reaches showGroups, which just clears the screen with no
                            // toast.
                            Collections.reverse(responses);
                            showGroups(responses);
                        }else {
                            T.showShort(IMP_StragetyChangeActivity.this, "数据为空");
                        }
                    }
                });
    }

    /**
     * Splits the list into runs of adjacent records with equal dates; only neighbours are
     * compared, so equal dates that are not adjacent form separate groups. Example: dates A, A, B,
     * A give groups [A, A], [B], [A]. A list of one record becomes a single group holding
     * that list itself; an empty response shows no group.
     */
    void showGroups(List<MyIMPStreagetyBean> beanList){
        List<List<MyIMPStreagetyBean>> sections=new ArrayList<>();

        List<MyIMPStreagetyBean> run=new ArrayList<>();
        if(beanList.size()>1) {
            for (int i = 0; i < beanList.size(); i++) {
                if(i==0){
                    run.add(beanList.get(0));
                }else {
                    //判断，前一个 和后一个是不是相等
                    if (beanList.get(i - 1).getDate().equals(beanList.get(i).getDate())) {
                        run.add(beanList.get(i));
                        // A run is stored only when the date changes, so the final run has to be
                        // added here at the last index or it would be lost.
                        if(i==beanList.size()-1){
                            sections.add(run);
                        }
                    } else {
                        // A new date closes the current run; for example, dates A, A, B at i=2
                        // store [A, A] and start [B], which the last-index check then stores too.
                        sections.add(run);
                        run = new ArrayList<MyIMPStreagetyBean>();
                        run.add(beanList.get(i));
                        if(i==beanList.size()-1){
                            sections.add(run);
                        }
                    }
                }
            }
        }else if (beanList.size() == 1) {
            // The one-record response list is added as the group directly, not copied into run.
            sections.add(beanList);
        }
        groups.clear();
        groups.addAll(sections);
        adapter.notifyDataSetChanged();
    }
}
