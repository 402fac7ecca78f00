/*
 * Shows the pending investment schemes returned by the server in an expandable list, with every
 * group expanded and kept open, or a tip panel when none come back. Intent extras read in initData
 * replace the default search values. onCreate starts the request after super.onCreate, and the
 * success callback uses the views and the list created in initData. Taps reported by the adapter
 * arrive in onValueChanged, which opens either a similar-schemes screen or a detail screen and
 * forwards the same search values.
 */
package com.evlavex.app.activity.imp;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.ExpandableSchemeAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.PendingImpsRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.PendingIMPsBean;
import com.evlavex.app.callback.KeyValueListener;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IMP_InvestListActivity extends BaseActivity implements KeyValueListener {
    LinearLayout tipLayout;
    ExpandableListView listView;
    ExpandableSchemeAdapter adapter;
    List<PendingIMPsBean> pendingImps;
    private String searchKey = "";
    /**
     * Defaults for the request. readExtras overwrites day, investmentFund, ventureCapital and
     * entrustTimeUnit, and getStringExtra returns null for an absent extra, so a missing extra
     * replaces the default with null.
     */
    private String productCode = "U0001";
    private String investmentFund = "200000";
    private String day = "30";
    private String ventureCapital = "1";
    private String deviceAddress = "00-00-5E-00-53-01";
    private String channelType = "3";
    private String entrustTimeUnit ="2";

    @Override
    public int getLayoutId() {
        return R.layout.activity_imp_strategy_record;
    }

    @Override
    public void initView() {
        titleText.setText("SIAI");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPendingImps();
    }

    /**
     * Must run before loadPendingImps builds its request, because these four values are sent to
     * the server and passed on to the next screens.
     */
    void readExtras() {
        day = getIntent().getStringExtra("day");
        investmentFund = getIntent().getStringExtra("investmentFund");
        ventureCapital = getIntent().getStringExtra("ventureCapital");
        entrustTimeUnit = getIntent().getStringExtra("entrustTimeUnit");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {

        readExtras();
        pendingImps = new ArrayList<>();
        tipLayout = (LinearLayout) findViewById(R.id.ll_imp_tip);
        listView = (ExpandableListView) findViewById(R.id.imp_ls_strategy_record);
        // The transparent child divider and zero divider height leave no visible separator between
        // rows.
        listView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        //拦截分组点击，分组保持展开
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Returning true consumes the group click, so the list's own expand and collapse
                // toggle never runs. Together with the expandGroup loop after loading, this keeps
                // groups open.
                return true;
            }
        });

    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onValueChanged(String key, Object object) {
        // Key "1" means the object is a list of similar schemes. Any other key means it is a
        // single scheme for the detail screen.
        if (key == "1") {
            Intent intent = new Intent(this, IMP_SimilarSchemeActivity.class);
            // The value is cast through the raw List type to Serializable, so the runtime list
            // must be serializable, such as an ArrayList, or the cast throws ClassCastException.
            intent.putExtra("similar", (Serializable) (List) object);
            intent.putExtra("investmentFund", investmentFund);
            intent.putExtra("day", day);
            intent.putExtra("ventureCapital", ventureCapital);
            intent.putExtra("entrustTimeUnit", entrustTimeUnit);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, IMP_InvestDetailActivity.class);
            intent.putExtra("day", day);
            intent.putExtra("investmentFund", investmentFund);
            intent.putExtra("detail", (Serializable) object);
            intent.putExtra("ventureCapital", ventureCapital);
            intent.putExtra("entrustTimeUnit", entrustTimeUnit);
            startActivity(intent);
        }

    }


    /**
     * 加载待投资方案列表
     */
    void loadPendingImps() {
        RequestExecutor requestExecutor = new RequestExecutor();
        // The constructor order is search key, user id, fund, venture capital, device address,
        // user type, day and time unit.
        requestExecutor.withParams(new PendingImpsRequest(searchKey, UserManager.getInstance().getUserId(), investmentFund, ventureCapital, deviceAddress, MyApplication.getInstance().getUserType(),day,entrustTimeUnit)).execute(new ResultCallback<ArrayList<PendingIMPsBean>>(this, true) {
            @Override
            public void onError(Request request, Exception e) {
                // Server-side ApiException messages are shown as they are. Any other failure gets
                // a generic network-error toast.
                if (e instanceof ApiException) {
                    T.showShort(IMP_InvestListActivity.this, e.getMessage());
                } else {
                    T.showShort(IMP_InvestListActivity.this, "网络异常");
                }
            }

            @Override
            public void onSuccess(ArrayList<PendingIMPsBean> result, String msg) {
                if (result != null && result.size() >0){
                    tipLayout.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Results are appended to the list from initData, which is not cleared here,
                    // so a second load would add to the earlier rows.
                    pendingImps.addAll(result);
                    adapter = new ExpandableSchemeAdapter(IMP_InvestListActivity.this, pendingImps, "1", IMP_InvestListActivity.this);
                    listView.setAdapter(adapter);
                    // Groups are expanded in code because the click listener blocks the user from
                    // toggling them.
                    for (int m = 0; m < adapter.getGroupCount(); m++)
                        listView.expandGroup(m);
                }else {
                    // A null or empty result shows the tip layout and hides the list.
                    tipLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

        });
    }

}
