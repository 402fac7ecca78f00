/*
 * Lists the strategy trades of one IMP in an ExpandableListView, with every group expanded and
 * held open. onCreate fetches the records once through TransactionRecordRequest with the "impId"
 * extra. A non-empty reply refills transactions and builds a fresh ImpRecordAdapter over it, while
 * a null or empty reply only shows a toast. A click on the back control reaches widgetClick, which
 * finishes the screen.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.ImpRecordAdapter;
import com.evlavex.app.R;
import com.evlavex.app.model.TransactionRecordRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IsmTransactionRecordBean;
import com.evlavex.app.bean.StragetyRecordBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;

import java.util.ArrayList;
import java.util.List;

public class IMP_Stragety_RecordActivity extends BaseActivity {


    ExpandableListView expandableListView;
    private List<StragetyRecordBean> records;
    private String impId;
    ImpRecordAdapter adapter;
    /**
     * Holds the latest non-empty reply; the adapter built in onSuccess is given this list.
     */
    List<IsmTransactionRecordBean> transactions=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_strategy_record;
    }

    @Override
    public void initView() {
        titleText.setText("策略交易记录");
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        // The activity is the click listener; widgetClick finishes it for R.id.title_left.
        leftText.setOnClickListener(this);
    }

    void readExtras(){
        // Read before the request is built in loadRecords, which passes impId.
        impId=getIntent().getStringExtra("impId");

    }

    @Override
    public void initData() {
        readExtras();

        records=new ArrayList<>();

        expandableListView= (ExpandableListView) findViewById(R.id.imp_ls_strategy_record);
        expandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));  //设置子条目的分割线颜色为透明色
        expandableListView.setDividerHeight(0);  //设置条目之间的分隔线高度为0
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records load once per creation; onResume does not reload them.
        loadRecords();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }

    void loadRecords() {
        new RequestExecutor().withParams(new TransactionRecordRequest(impId))
                .execute(new ResultCallback<List<IsmTransactionRecordBean>>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // An ApiException's message is shown as is; any other failure gets a
                        // generic network-error text.
                        if (e instanceof ApiException) {
                            T.showShort(IMP_Stragety_RecordActivity.this, e.getMessage());
                        } else {
                            T.showShort(IMP_Stragety_RecordActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(List<IsmTransactionRecordBean> responses, String msg) {
                        // Null and empty replies both end in the no-records toast and leave the
                        // list as it was.
                        if(responses!=null&&responses.size()>0){
                            transactions.clear();
                            transactions.addAll(responses);

                            // A new adapter is built on each successful reply. Groups are expanded
                            // only after it is set, because getGroupCount is read from it.
                            adapter=new ImpRecordAdapter(IMP_Stragety_RecordActivity.this,transactions,"1");
                            expandableListView.setAdapter(adapter);
                            //展开所有Group
                            for (int i = 0; i < adapter.getGroupCount(); i++) {
                                expandableListView.expandGroup(i);
                            }

                            //组的点击事件
                            expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                @Override
                                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                                    return true;
                                }
                            });
                        }else {
                            T.showShort(IMP_Stragety_RecordActivity.this,"暂时没有策略交易记录");
                        }

                    }
                });

    }
}
