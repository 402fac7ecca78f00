/*
 * Shows the user's brokerage account: its name, account code, money totals and a list of holdings.
 * initData binds the text views and a SecurityStockAdapter over positions. Each onResume sends
 * BrokerageAccountRequest with the restored user's regist id, and BrokerInfoCallback writes the
 * result back through showBrokerInfo and positions.
 */
package com.evlavex.app.activity.center;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.R;
import com.evlavex.app.request.BrokerageAccountRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.MyBrokeInforBean;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：我的券商界面
 */
public class MySecurityActivity extends BaseActivity {
    private TextView nameView; // 券商名称
    private TextView codeView; // 券商代码

    private TextView assetView; // 可用资金
    private TextView unbondView; // 不可用资金
    private TextView totalAssetView; // 总资产
    private TextView totalMarketView; // 总资值
    private TextView profitView; // 浮动盈亏

    private ListView stockList; // 持仓列表
    /**
     * Set in initData and refreshed by BrokerInfoCallback after it refills positions.
     */
    BaseListAdapter adapter;
    /**
     * Created at construction and kept for the activity's life, because the adapter holds a
     * reference to this list object; callers change its contents rather than reassign it.
     */
    List<MyBrokeInforBean.PositionListEntity> positions = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_security;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume keeps the figures current after returning from another screen.
        // It relies on initData having set up the views and the adapter that the callback uses.
        loadBrokerInfo();
    }

    @Override
    public void initView() {
        leftText.setCompoundDrawablesWithIntrinsicBounds( getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        titleText.setText("我的券商");
        virtualText.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        nameView = (TextView) findViewById(R.id.tv_security_name);
        codeView = (TextView) findViewById(R.id.tv_security_code);

        assetView = (TextView) findViewById(R.id.tv_asset);
        unbondView = (TextView) findViewById(R.id.tv_unbond);
        totalAssetView = (TextView) findViewById(R.id.tv_total_asset);
        totalMarketView = (TextView) findViewById(R.id.tv_total_marketvalue);
        profitView = (TextView) findViewById(R.id.tv_profit);

        stockList = (ListView) findViewById(R.id.mystock_listview);
        stockList.setAdapter(adapter = new SecurityStockAdapter(this, getApplicationContext(), positions, R.layout.item_myboke_stock_infor));
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    void loadBrokerInfo() {
        //功能描述：刷新我的券商
        if (UserManager.restoreUser(this)) {
            new RequestExecutor().withParams(new BrokerageAccountRequest(UserManager.getInstance().user.getRegistId())).execute(
                    new BrokerInfoCallback(this, this, true));
        }
    }

    /**
     * Copies the account fields into the header views; BrokerInfoCallback calls it only with
     * non-null data.
     */
    void showBrokerInfo(MyBrokeInforBean data) {
        nameView.setText(data.getBrokerageName().toString());
        codeView.setText(data.getBrokerageAccount());
        assetView.setText(data.getEnabledMoney());
        totalAssetView.setText(data.getTotalAssets());
        totalMarketView.setText(data.getTotalMarketCapitalization());
        profitView.setText(data.getFloatProfit());
    }
}
