/*
 * Shows the signed-in user's plans as a list with an account summary above it, and routes to the
 * detail, history, intro and add-plan screens. Every onResume sends two independent requests. The
 * plan reply refills impRows, switches between list and empty state, and refreshes the adapter.
 * The summary reply fills the asset and profit texts. The callbacks write to views that initViews
 * assigns, so initData must have run before a reply arrives. Adding a plan goes through
 * requestVirtualBalance first, and only a non-null balance reply opens the add-plan screen with
 * totalNum.
 */
package com.evlavex.app.activity.imp;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.api.VtAssetIndexOrder;
import com.evlavex.app.api.imp.UserImpCollectRequest;
import com.evlavex.app.api.imp.UserImpListRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.IMPAccountInfoBean;
import com.evlavex.app.bean.IMP_MyListBean;
import com.evlavex.app.bean.ismbean.VTInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的siai列表
 */

public class IMP_MyListActivity extends BaseActivity {
    private Button addInvestButton;
    private ListView listView;
    private LinearLayout contentLayout;
    private LinearLayout bottomNoStrategyLayout;
    private TextView historyPlantText;
    private TextView historyPlantText1;
    private LinearLayout noStrategyLayout;
    private CheckBox assetVisibleCheck;
    TextView assetNumText;
    private TextView floatProfitText;
    private TextView totalProfitText;
    private ImageView noContentImage;
    BaseListAdapter adapter;
    /**
     * Row list the adapter is built over. loadPlans clears and refills this same list and then
     * calls notifyDataSetChanged, and onItemClick reads rows from it by list position.
     */
    List<IMP_MyListBean.RowsEntity> impRows = new ArrayList<>();
    /**
     * Last summary reply stored by loadAccountInfo; it is assigned even when the reply is null.
     */
    IMPAccountInfoBean accountInfo;
    /**
     * Query values passed as strings to UserImpListRequest. Nothing in this class reassigns them,
     * so every reload sends the same query.
     */
    private String pageIndex = "1";
    private String userId = MyApplication.getInstance().userId;
    private String keyword = "";
    private String queryStatus = "";
    private String pageSize = "100";
    private String sortType = "1";

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_implist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Fills the summary from a collect reply; a null bean leaves the previous texts as they are.
     * Each amount is turned into a string by concatenation and formatted by
     * S.formatNumberWithoutDecimal with argument 2. The profit and income strings then go to
     * FormatUtils.setAmountColor together with their target views, instead of being set on the
     * views here.
     */
    void showAccountInfo(IMPAccountInfoBean bean) {
        if (bean != null) {
            assetNumText.setText(S.formatNumberWithoutDecimal("" + bean.getTotalHoldingAmount(), 2));
            String floatProfit = S.formatNumberWithoutDecimal("" + bean.getTotalprofitLoss(), 2);
            String totalIncome = S.formatNumberWithoutDecimal("" + bean.getTotalIncome(), 2);

            FormatUtils.setAmountColor(floatProfitText, floatProfit, this);
            FormatUtils.setAmountColor(totalProfitText, totalIncome, this);

        }
    }

    /**
     * Toggles between the list view and the empty-state view, and shows the add button in the
     * title bar only when rows exist; a reply without rows counts as empty.
     */
    void updateListState(IMP_MyListBean bean) {

        if (bean.getRows() == null || bean.getRows().size() == 0) {
            contentLayout.setVisibility(View.GONE);
            bottomNoStrategyLayout.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.GONE);
            noStrategyLayout.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            bottomNoStrategyLayout.setVisibility(View.GONE);
            noStrategyLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initView() {
        setTitleVisible(true);
        titleText.setText("我的SIAI");
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        // The add icon stays hidden until updateListState sees at least one row, so it is not
        // shown before a plan reply that has rows.
        rightText.setVisibility(View.GONE);
        rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.add_icon), null, null, null);
        rightText.setOnClickListener(this);
        // virtualText is shown only for account type "1". getAccountType must not return null
        // here, or equals throws.
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            virtualText.setVisibility(View.VISIBLE);
        } else {
            virtualText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both loads run on every resume, so coming back from the detail, history or add-plan
        // screens refreshes the list and the summary. The two requests are independent, and their
        // replies may arrive in either order.
        loadPlans();
        loadAccountInfo();
    }

    @Override
    public void initData() {
        // initViews must come first because bindListeners attaches to the views it assigns.
        initViews();
        bindListeners();
    }

    void initViews() {
        noStrategyLayout = (LinearLayout) findView(R.id.layout_no_strategy);
        assetNumText = (TextView) findViewById(R.id.tv_asset_num);
        floatProfitText = (TextView) findViewById(R.id.tv_profit_float);
        totalProfitText = (TextView) findViewById(R.id.tv_profit_total);
        assetVisibleCheck = (CheckBox) findViewById(R.id.ckb_asset_visiable);
        contentLayout = (LinearLayout) findViewById(R.id.bottom_lin_content);
        bottomNoStrategyLayout = (LinearLayout) findViewById(R.id.bottom_lin_no_strategy);
        addInvestButton = (Button) findViewById(R.id.btn_add_invest);
        noContentImage = (ImageView) findViewById(R.id.no_content_imageview);
        noContentImage.setImageResource(R.mipmap.myinvest);
        noContentImage.setOnClickListener(this);
        historyPlantText = (TextView) findViewById(R.id.my_imp_tv_historyplant);
        historyPlantText1 = (TextView) findViewById(R.id.my_imp_tv_historyplant_1);
        listView = (ListView) findViewById(R.id.my_imp_listview);
        // Each item shows the alias, a start or end date, the profit/loss, the initial fund and a
        // progress bar. The row object is stored on the name view for the click handler.
        adapter = new BaseListAdapter<IMP_MyListBean.RowsEntity>(getApplicationContext(), impRows, R.layout.item_my_implist) {
            @Override
            public void bindItem(ViewHolder holder, IMP_MyListBean.RowsEntity rowsEntity) {
                holder.setText(R.id.my_imp_tv_name, rowsEntity.getImpAlias());
                // Status "2" shows the run (start) date and any other status shows the stop (end)
                // date. getImpStatus must not be null.
                if (rowsEntity.getImpStatus().equals("2")) {
                    holder.setText(R.id.item_date, "开始日期：" + FormatUtils.getDatePart(rowsEntity.getImpRundate()));
                } else {
                    holder.setText(R.id.item_date, "结束日期：" + FormatUtils.getDatePart(rowsEntity.getImpStopdate()));
                }
                holder.setFormattedText(R.id.tv_profitLoss, S.get2Decimal(rowsEntity.getProfitLoss()));
                holder.setText(R.id.tv_investmoney, ("" + rowsEntity.getImpInitialfund()) == null ? "0.0" : S.get2Decimal("" + rowsEntity.getImpInitialfund()));

                // onItemClick casts the name view's tag back to a row to get impId and status, so
                // this tag must stay a RowsEntity.
                holder.setTag2(R.id.my_imp_tv_name, rowsEntity);
                // The progress values are the days from the run date to the server's current date,
                // against the days from the run date to the stop date. onItemClick sends this same
                // pair as operatedDays and totalOperateDays.
                holder.setProgress(R.id.progress,FormatUtils.daysBetween(rowsEntity.getCurrentSerDate(),rowsEntity.getImpRundate()), FormatUtils.daysBetween(rowsEntity.getImpStopdate(),rowsEntity.getImpRundate()) );


            }
        };
        listView.setAdapter(adapter);
    }

    void bindListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView name_tv = (TextView) view.findViewById(R.id.my_imp_tv_name);
                // Rows whose alias text is empty open nothing.
                if (!name_tv.getText().toString().isEmpty()) {

                    String name = name_tv.getText().toString();
                    IMP_MyListBean.RowsEntity rowsEntity = (IMP_MyListBean.RowsEntity) name_tv.getTag();
                    String impId = rowsEntity.getImpImpid();
                    String status=rowsEntity.getImpStatus();
                    Bundle bundle = new Bundle();
                    bundle.putString("impId", impId);
                    bundle.putString("impName", name);
                    bundle.putString("impStatus",status);

                    // The day counts are recomputed from impRows at the clicked position, using
                    // the same two daysBetween calls as the progress bar. They are sent to the
                    // detail screen along with impId, impName and impStatus.
                    IMP_MyListBean.RowsEntity row = impRows.get(position);//操盘天数
                    int operatedDays = FormatUtils.daysBetween(row.getCurrentSerDate(), row.getImpRundate());
                    int totalOperateDays = FormatUtils.daysBetween(row.getImpStopdate(), row.getImpRundate());


                    bundle.putInt("operatedDays", operatedDays);
                    bundle.putInt("totalOperateDays", totalOperateDays);
                    jumpWithBundle(IMPDetailActivity.class, bundle);
                }
            }
        });


        historyPlantText.setOnClickListener(this);
        historyPlantText1.setOnClickListener(this);
        addInvestButton.setOnClickListener(this);
        assetVisibleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box sets the asset number's input type to 144 and unchecking sets
                // it to 129. Only the input type changes; the text itself is kept.
                if (isChecked) {
                    assetNumText.setInputType(144);
                } else {
                    assetNumText.setInputType(129);
                }
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        // A bundle is created on every click but is filled only for the intro image.
        Bundle bundle=new Bundle();
        switch (v.getId()) {
            // Both history texts open the same history screen.
            case R.id.my_imp_tv_historyplant://历史方案
            case R.id.my_imp_tv_historyplant_1:
            jumpTo(IMP_HistoryActivity.class);
                break;
            case R.id.no_content_imageview:
                bundle.putString("title","SIAI介绍" );
                bundle.putString("url","http://files.example:9090/store/website/page3_imp_introduction.html");
                jumpWithBundle(WebView_Title_Activity.class,bundle);
                break;
            // The add button and the title's add icon share one path: a balance request whose
            // reply opens the add-plan screen.
            case R.id.btn_add_invest:
                requestVirtualBalance();
                break;
            case R.id.title_right:
                requestVirtualBalance();
                break;
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * This loads the user's plan list, page 1 with up to 100 rows; it does
     * nothing if UserManager.restoreUser fails.
     */
    void loadPlans() {
        if (UserManager.restoreUser(this)) {
            new RequestExecutor().withParams(new UserImpListRequest(UserManager.getUserId(), sortType, keyword, queryStatus, pageSize, pageIndex, MyApplication.getInstance().getAccountType())).execute(new ResultCallback<IMP_MyListBean>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    // API errors show the server's message, and any other exception shows a
                    // generic network message. Every request callback in this document uses the
                    // same split.
                    if (e instanceof ApiException) {
                        T.showShort(IMP_MyListActivity.this, e.getMessage());
                    } else {
                        T.showShort(IMP_MyListActivity.this, "网络异常");
                    }
                }

                @Override
                public void onSuccess(IMP_MyListBean bean, String message) {
                    // A null reply keeps the old rows and shows a toast asking the user to add a
                    // plan. Otherwise updateListState runs first and then the rows are replaced in
                    // place; a reply with null rows leaves the list empty.
                    if (bean != null) {
                        updateListState(bean);
                        impRows.clear();
                        if (bean.getRows() != null) {
                            impRows.addAll(bean.getRows());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        T.showShort(IMP_MyListActivity.this, "没有IMP策略请添加投资计划");
                    }
                }
            });
        }
    }

    void loadAccountInfo() {
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            // The summary request carries the user id and the current account type, the same type
            // that loadPlans sends.
            String userId = UserManager.getInstance().getUserId();
            String type = MyApplication.getInstance().getAccountType();
            executor.withParams(new UserImpCollectRequest(userId, type)).execute(new ResultCallback<IMPAccountInfoBean>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(IMP_MyListActivity.this, e.getMessage());
                    } else {
                        T.showShort(IMP_MyListActivity.this, "网络异常");
                    }
                }
                @Override
                public void onSuccess(IMPAccountInfoBean bean, String message) {
                    // The reply is stored even when it is null; in that case showAccountInfo
                    // changes nothing.
                    accountInfo = bean;
                   showAccountInfo(bean);
                }
            });
        }
    }


    private void requestVirtualBalance() {
        //获取虚拟资产
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            // The id comes from UserManager.getInstance().user, so that object must be non-null
            // once restoreUser returns true.
            executor.withParams(new VtAssetIndexOrder(UserManager.getInstance().user.getUserId())).execute(new ResultCallback<VTInfoBean>(this, true) {
                @Override
                public void onError(Request request, Exception e) {
                    if (e instanceof ApiException) {
                        T.showShort(IMP_MyListActivity.this, e.getMessage());
                    } else {
                        T.showShort(IMP_MyListActivity.this, "网络异常");
                    }
                }

                @Override
                public void onSuccess(VTInfoBean bean, String message) {
                    // Only a non-null reply opens the add-plan screen, passing its totalNum.
                    // Otherwise a retry toast is shown and nothing opens.
                    if (bean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("totalNum", bean.getTotalNum());
                        jumpWithBundle(IMP_AddInvestmentPlanActivity.class, bundle);
                    } else {
                        T.showShort(IMP_MyListActivity.this, "获取虚拟可用余额失败,请重试");
                    }
                }
            });
        }
    }
}
