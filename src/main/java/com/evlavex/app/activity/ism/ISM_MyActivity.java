/*
 * Lists the signed-in user's strategy orders and sends a tapped row to the matching detail screen.
 * initData wires the shared orders list into the adapter and the row-click handler. onResume then
 * reloads that list each time the screen comes forward, so returning from a purchase or a detail
 * screen refreshes it. loadOrders picks the order type from the account type. On success it
 * replaces the list contents, notifies the adapter and toggles the empty text. openOrder chooses
 * the target screen from the order's status.
 */
package com.evlavex.app.activity.ism;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.MyStatusListAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.OpenOperateIsmOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.QueryOpenAndOperateInvestedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的策略: the user's strategy orders in their open period ("01") and running ("02"), where a
 * purchase lands. A row opens the open-period or the running detail of that order.
 */
public class ISM_MyActivity extends BaseActivity {
    /** Rows shown by the adapter; refilled in place on every resume. */
    private final List<Object> orders = new ArrayList<>();
    /**
     * Built once in initData over orders. Later loads only notify it.
     */
    private MyStatusListAdapter adapter;
    private ListView listView;
    private TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_my;
    }

    @Override
    public void initView() {
        titleText.setText("我的策略");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        listView = (ListView) findViewById(R.id.my_ism_listview);
        emptyView = (TextView) findViewById(R.id.tv_my_ism_empty);
        adapter = new MyStatusListAdapter(this, orders);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because orders is filled only in loadOrders, and only with
                // QueryOpenAndOperateInvestedIsmBean items.
                openOrder((QueryOpenAndOperateInvestedIsmBean) orders.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        // The load's callback uses adapter and emptyView, so this relies on initData having run
        // before the first resume.
        super.onResume();
        loadOrders();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    /** Open period goes to ISMOpenDetailActivity, running to ISMOperateDetailActivity. */
    void openOrder(QueryOpenAndOperateInvestedIsmBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("orderType", bean.getOrderType());
        bundle.putString("ISMId", bean.getIsmCode());
        // Only status "02" passes the orderId on. Every other status, including "01" and any
        // unknown value, opens the open-period detail with just orderType and ISMId.
        if ("02".equals(bean.getIsmStatus())) {
            bundle.putString("orderId", bean.getOrderId());
            jumpWithBundle(ISMOperateDetailActivity.class, bundle);
        } else {
            jumpWithBundle(ISMOpenDetailActivity.class, bundle);
        }
    }

    /** Trial orders ("1") for the trial account, the real ones ("0") otherwise. */
    private void loadOrders() {
        // Without a restorable user nothing is requested, and the list keeps whatever it last
        // held.
        if (!UserManager.restoreUser(this)) {
            return;
        }
        // Example: account type "1" sends "1"; "0", null or any other value sends "0".
        String orderType = "1".equals(MyApplication.getInstance().getAccountType()) ? "1" : "0";
        new RequestExecutor().withParams(new OpenOperateIsmOrder(UserManager.getInstance().user.getRegistId(), orderType))
                .execute(new ResultCallback<List<QueryOpenAndOperateInvestedIsmBean>>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the previous rows and the empty-text state stay as they were.
                        if (e instanceof ApiException) {
                            T.showShort(ISM_MyActivity.this, e.getMessage());
                        } else {
                            T.showShort(ISM_MyActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(List<QueryOpenAndOperateInvestedIsmBean> list, String msg) {
                        // Clearing first keeps a reload from stacking rows. A null list counts as
                        // empty and shows the empty text.
                        orders.clear();
                        if (list != null) {
                            orders.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
