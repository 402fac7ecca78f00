/*
 * Shows the trade-instruction records for one strategy code in an expandable list that stays fully
 * expanded. The code comes from the launching intent and the user type from the application
 * instance. Type "1" turns on virtual mode, which shows the virtual label and decides which user
 * id the request sends. Records are fetched once, after creation, and the list gets an adapter
 * only when a non-null response arrives.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.IsmRecordAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.TransactionRecordRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.IsmRecordBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;
import com.calrafen.wxn.commontools.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资策略交易记录
 */
public class ISM_Stragety_Record4IMPActivity extends BaseActivity{


    ExpandableListView strategyList;
    IsmRecordAdapter adapter;
    List<IsmRecordBean> records;
    private String ismCode;
    private String userType;
    /**
     * When true the request sends user.getVtUserId(), otherwise user.getRegistId().
     */
    private boolean vtMode = false;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_strategy_record;
    }

    /**
     * Runs after readExtras has filled ismCode and userType. A null userType throws here.
     */
    @Override
    public void initView() {
        readExtras();
        titleText.setText("交易指令");
        // Only "1" sets vtMode; "3" restates the false default and any other type leaves it false.
        if (userType.equals("1")) {
			vtMode = true;
		} else if(userType.equals("3")){
			vtMode = false;
		}
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        if(vtMode){
            virtualText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * loadRecords reads ismCode and vtMode, so both must already be set by the time
     * super.onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadRecords();
    }

    @Override
    public void initData() {
        // The list must exist before a response arrives, because onSuccess appends to it.
        records  = new ArrayList<IsmRecordBean>();
        strategyList = (ExpandableListView)findViewById(R.id.imp_ls_strategy_record);
        strategyList.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        strategyList.setDividerHeight(0);
        // Returning true consumes every group click, so tapping cannot collapse a group; together
        // with expandGroup in onSuccess, every group stays open.
        strategyList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
    }

    void readExtras(){
        ismCode = getIntent().getStringExtra("ismCode");
        // userType comes from the application instance, not from the intent.
        userType = MyApplication.getInstance().getUserType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void widgetClick(View v) {
        // Only the title's back control is handled, and it closes the activity; other ids do
        // nothing.
        switch (v.getId()){
            case R.id.title_left:
                finish();
                break;
        }
    }
    
    void loadRecords() {
        // If no user is restored, no request is sent and the list stays empty without any message.
        if(UserManager.restoreUser(this)){
            User user = UserManager.getInstance().user;
            new RequestExecutor().withParams(new TransactionRecordRequest(ismCode,vtMode?user.getVtUserId():user.getRegistId()))
                    .execute(new ResultCallback<List<IsmRecordBean>>(this,true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            // An ApiException shows its own message; any other failure shows a
                            // generic network-error toast.
                            if( e instanceof ApiException){
                                T.showShort(ISM_Stragety_Record4IMPActivity.this,e.getMessage());
                            }else {
                                T.showShort(ISM_Stragety_Record4IMPActivity.this,"网络异常");
                            }
                        }

                        @Override
                        public void onSuccess(List<IsmRecordBean> response, String msg) {
                            if(response!=null){
                                records.addAll(response);
                                adapter = new IsmRecordAdapter(ISM_Stragety_Record4IMPActivity.this,records,"2");
                                strategyList.setAdapter(adapter);
                                // Every group is expanded after the adapter is set; with three
                                // groups, indices 0, 1 and 2 are expanded.
                                for (int i = 0; i < adapter.getGroupCount(); i++)
                                    strategyList.expandGroup(i);
                            }else {
                                // A null response shows this toast; an empty list still sets an
                                // adapter with zero groups.
                                T.showShort(ISM_Stragety_Record4IMPActivity.this,"暂时没有股票交易记录");
                            }
                        }
                    });
        }
    }
}
