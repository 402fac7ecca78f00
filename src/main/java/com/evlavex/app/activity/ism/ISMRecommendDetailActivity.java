/*
 * Shows one recommended strategy product passed in through the starting intent and leads the user
 * into investing in it. initView reads the account type and the RecommendedIsmBean extra, and
 * bindViews fills the fixed fields from that bean. Each onResume fetches the allocation breakdown
 * again through requestDetail and the user's invested amount through requestInvestedInfo. The
 * amount is kept in investedMoney, which widgetClick and checkBoundBroker read later to choose
 * between an append dialog, an error toast or opening ISM_AddStregtyActivity. Virtual accounts go
 * through requestVtInfo to pass the remaining asset value along; other accounts first pass a
 * broker-binding check that may redirect to BoundBrokeActivity.
 */
package com.evlavex.app.activity.ism;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.imp.IsBrokeragedRequest;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.api.QueryIsmOrder;
import com.evlavex.app.api.VtAssetIndexOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.BoundBroker;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.bean.ismbean.RecommendedIsmBean;
import com.evlavex.app.bean.ismbean.VTInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.RingView;

import java.util.ArrayList;
import java.util.List;

public class ISMRecommendDetailActivity extends BaseActivity {
    RecommendedIsmBean ismBean;
    /**
     * Allocation entries shown by the list. The adapter is built with this same list object, so
     * requestDetail refills it in place and must not replace it.
     */
    ArrayList<ISMOpenDetail.BroadsEntity> broads = new ArrayList<>();
    IsmBroadAdapter adapter;
    RingView ringView;
    private TextView yieldText, minInvestText, startDateText, circleDaysText;
    private TextView ratioTitleText;
    TextView descriptionText;
    private ImageView riskImage;
    private MyListView listView;
    /**
     * Chooses the button text, the click path and the flag sent with the invested-amount query.
     */
    boolean isVirtual = false;
    /**
     * Set only in onNewIntent, where a value of "1" triggers an automatic tap on the invest
     * button.
     */
    private String fromWhere;
    Button addInvestButton;
    /**
     * Total asset value returned by the virtual-account query and forwarded to the add-strategy
     * screen as "surplusValue".
     */
    String surplusValue;
    /**
     * Holds three states that drive the click logic: 0 before any successful query or when the
     * server reports zero, -1 after requestInvestedInfo fails, and a positive amount once the user
     * has invested. A null response leaves the previous value unchanged.
     */
    double investedMoney = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_ism_strategy_details;
    }

    @Override
    public void initView() {
        // Account type "1" makes the screen virtual and "3" makes it real. Any other value leaves
        // isVirtual at its default of false, so that account is handled like "3".
        if (MyApplication.getInstance().getAccountType().equals("1")) {
            isVirtual = true;
        } else if (MyApplication.getInstance().getAccountType().equals("3")) {
            isVirtual = false;
        }
        setTitleVisible(true);
        leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
        leftText.setOnClickListener(this);
        // The activity must be started with a RecommendedIsmBean under "ismBean". Every later step
        // reads from it, so a missing extra fails here or in bindViews.
        ismBean = (RecommendedIsmBean) getIntent().getSerializableExtra("ismBean");
        titleText.setText(ismBean.getProName());
        if (isVirtual) {
            virtualText.setVisibility(View.VISIBLE);
        } else {
            virtualText.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        bindViews();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * This method only binds views and fills them from ismBean. It runs from
     * initData, and the button and adapter it creates are used later by onResume and onNewIntent.
     */
    private void bindViews() {
        ringView = (RingView) findView(R.id.ringView);
        listView = (MyListView) findView(R.id.list);
        yieldText = (TextView) findViewById(R.id.left_tv_yield);
        minInvestText = (TextView) findView(R.id.tv_min_invest_num);
        descriptionText = (TextView) findView(R.id.tv_discription);
        startDateText = (TextView) findView(R.id.tv_date_start);

        riskImage = (ImageView) findView(R.id.img_risk_grade);
        circleDaysText = (TextView) findView(R.id.tv_circle_days);
        ratioTitleText = (TextView) findView(R.id.tv_name);
        ratioTitleText.setText("策略配比详情");
        FormatUtils.highlightLastChar(yieldText, S.get2Decimal(ismBean.getExpectProfit() + "") + "%", this);
        // Integer.valueOf throws NumberFormatException if the minimum investment is not plain
        // integer text.
        minInvestText.setText(S.formatNumber(Integer.valueOf(ismBean.getInviestNumMin())));
        startDateText.setText(FormatUtils.getDatePart(ismBean.getBuildBeginDate()));
        FormatUtils.setRiskIcon(riskImage, ismBean.getProRisk());
        circleDaysText.setText(ismBean.getOperateDay() + "天");
        final FrameLayout layout = (FrameLayout) findViewById(R.id.fl);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The chart container's height follows the screen width: a width of 1080 gives 1080 / 2.5
        // + 150 = 582 pixels.
        params.height = (int) (ScreenUtils.getInstance(this).width / 2.5f + 120 + 30);
        layout.setLayoutParams(params);
        addInvestButton = (Button) findViewById(R.id.addinvest_btn);
        addInvestButton.setVisibility(View.VISIBLE);
        if (isVirtual) {
            addInvestButton.setText("立即投资");

        } else {
            // Real accounts have a cap of three participants. For example, a joinNum of 1 shows
            // two remaining slots, and a joinNum of 3 or more disables the button and turns it
            // gray.
            if (ismBean.getJoinNum() < 3) {
                addInvestButton.setText("剩余名额" + (3 - ismBean.getJoinNum()) + "个");
            } else {
                addInvestButton.setText("抢光了");
                addInvestButton.setEnabled(false);
                addInvestButton.setBackgroundColor(getResources().getColor(R.color.gray_btn));
            }
        }
        addInvestButton.setOnClickListener(this);
        listView.setFocusable(false);
        adapter = new IsmBroadAdapter(this, broads);
        listView.setAdapter(adapter);
    }


    @Override
    public void widgetClick(View v) {
        // Clicks are routed here by BaseActivity for the invest button and the title's back
        // control.
        switch (v.getId()) {
            case R.id.addinvest_btn:
                if (isVirtual) {
                    // For virtual accounts an existing investment only shows the notice dialog, a
                    // failed amount query shows a retry toast, and a zero amount fetches the
                    // virtual assets before opening the add-strategy screen.
                    if (investedMoney > 0) {
                        showTryingDialog();
                    } else if (investedMoney == -1) {
                        T.showShort(this, "获取剩余金额失败请重试");
                    } else {
                        requestVtInfo();
                    }
                } else {
                    // 查询是否绑定券商
                    checkBoundBroker();
                }
                break;
            case R.id.title_left:
                finish();
                break;
        }
    }

    /**
     * Reached only from checkBoundBroker when investedMoney is positive. Confirming opens the
     * add-strategy screen with isAppend true, and cancelling only closes the dialog.
     */
    void showAppendDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, false, null);
        dialog.configure(this, null, "您已投资过，是否追加投资金额？", null, "取消", "确认", null, true, null, new DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAppend", true);
                gotoAddStrategy(bundle);
            }
        });
        dialog.show();
    }

    /**
     * Shown to virtual accounts that already hold an investment. Both buttons only dismiss it, so
     * no new investment starts from here.
     */
    void showTryingDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(this, false, null);
        dialog.configure(this, null, "您正在体验该策略！", null, null, "确认", null, true, null, new DialogListener() {
            @Override
            public void onLeftClick() {
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();

            }
        });
        dialog.show();

    }

    @Override
    protected void onResume() {
        // Refreshes on every return to the foreground, for example after coming back from the
        // add-strategy screen, so the breakdown and investedMoney reflect the latest server state.
        super.onResume();
        requestDetail();
        requestInvestedInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android delivers onNewIntent before onResume when an existing instance is reused, so an
        // automatic click here still sees the investedMoney from the previous resume.
        fromWhere = intent.getStringExtra("fromwhere");
        if ("1".equals(fromWhere)) {
            // Needs addInvestButton, which bindViews creates during initData. The simulated tap
            // follows the same path as a real one through widgetClick.
            addInvestButton.performClick();
        }
    }

    /**
     * Loads the allocation for ismBean's product ID. On success it refills broads, rebuilds the
     * legend rows, and feeds the same CategoryBean list to the ring chart and the list adapter.
     */
    private void requestDetail() {
        RequestExecutor executor = new RequestExecutor();
        executor
                .withParams(new OneIsmDetailsOrder(ismBean.getProId()))
                .execute(new ResultCallback<ISMOpenDetail>(this, true) {
                    @Override
                    public void onError(Request request, Exception e) {
                        if (e instanceof ApiException) {
                            T.showShort(ISMRecommendDetailActivity.this, e.getMessage());
                        } else {
                            T.showShort(ISMRecommendDetailActivity.this, "网络异常");
                        }
                    }

                    @Override
                    public void onSuccess(ISMOpenDetail bean, String msg) {
                        // Clearing first keeps entries from earlier onResume calls from piling up
                        // in the shared list.
                        broads.clear();
                        broads.addAll(bean.getBroads());
                        descriptionText.setText(bean.getProDescript());
                        List<CategoryBean> beans = new ArrayList<>();
                        LinearLayout ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
                        // Without this, every refresh would append another full set of legend
                        // rows.
                        ll_parent.removeAllViews();
                        for (int i = 0; i < broads.size(); i++) {
                            // Each entry's color brightens with its index and is capped at 255 per
                            // channel. Index 0 gives rgb(20, 80, 250) and index 2 gives rgb(60,
                            // 140, 252). A proportion string of "25" becomes 0.25, and text that
                            // is not numeric makes Float.valueOf throw.
                            CategoryBean category = new CategoryBean(Color.rgb(Math.min(255, 20 + 20 * i), Math.min(255, 80 + 30 * i), Math.min(255, 250 + i)), broads.get(i).getBroadName(), Float.valueOf(broads.get(i).getBroadProportion()) / 100);
                            beans.add(category);
                            View view = View.inflate(ISMRecommendDetailActivity.this, R.layout.layout_ism_matching_add, null);
                            TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
                            ImageView imageView = (ImageView) view.findViewById(R.id.img_flag);
                            tv_category.setText(category.name);
                            imageView.setBackgroundColor(category.color);
                            ll_parent.addView(view);
                        }
                        // The ring chart and the adapter receive the same list, so their colors
                        // and names line up with the legend rows.
                        ringView.setBeans(beans);
                        ringView.start();
                        adapter.setCategories(beans);
                        adapter.notifyDataSetChanged();
                    }

                });
    }

    // 查询投资情况
    private void requestInvestedInfo() {
        // When restoreUser returns false no request is sent, and investedMoney keeps its current
        // value.
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor
                    .withParams(new QueryIsmOrder(UserManager.getInstance().user.getRegistId(), ismBean.getProId(), isVirtual ? "1" : "0"))
                    .execute(new ResultCallback<ISMHeaderBean>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMRecommendDetailActivity.this, e.getMessage());
                            }
                            // Any error, network or server, sets -1 so later clicks show the retry
                            // toast until a following onResume query succeeds. Only ApiException
                            // messages are shown to the user here.
                            investedMoney = -1;
                        }

                        @Override
                        public void onSuccess(ISMHeaderBean bean, String msg) {
                            if (bean != null) {
                                // The amount arrives as text and is parsed here; text that is not
                                // numeric makes Double.valueOf throw inside the callback.
                                investedMoney = Double.valueOf(bean.getInvestedMoney());
                            }
                            if (investedMoney > 0 && isVirtual) {
                                addInvestButton.setVisibility(View.VISIBLE);
                            } else {
                                addInvestButton.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        }
    }

    /**
     * Fills the caller's bundle, which already holds isAppend, with the product fields the
     * add-strategy screen reads, then opens that screen.
     */
    void gotoAddStrategy(Bundle bundle) {
        bundle.putString("ismCode", ismBean.getProId());
        bundle.putSerializable("ismBean", ismBean);
        bundle.putString("from", "1");
        bundle.putBoolean("isVirtual", isVirtual);
        // operateDays comes from the slice cycle, not from the operate days shown on this screen,
        // and parseInt throws if that text is not an integer.
        bundle.putInt("operateDays", Integer.parseInt(ismBean.getSliceCycle()));
        jumpWithBundle(ISM_AddStregtyActivity.class, bundle);
    }

    //查询是否绑定券商
    private void checkBoundBroker() {
        // Checks broker binding for the logged-in user. A false restoreUser means the click has no
        // visible effect.
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor
                    .withParams(new IsBrokeragedRequest(UserManager.getInstance().user.getUserId()))
                    .execute(new ResultCallback<BoundBroker>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMRecommendDetailActivity.this, e.getMessage());
                            } else {
                                T.showShort(ISMRecommendDetailActivity.this, "网络异常");
                            }
                        }

                        @Override
                        public void onSuccess(BoundBroker bean, String msg) {
                            // "S" continues into the investment flow and "F" redirects to broker
                            // binding. Any other value does nothing.
                            if (bean.getIsSuccess().equals("S")) {
                                // 查询是否投资过
                                if (investedMoney > 0) {
                                    showAppendDialog();
                                } else if (investedMoney == -1) {
                                    T.showShort(ISMRecommendDetailActivity.this, "获取剩余金额失败请重试");
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isAppend", false);
                                    gotoAddStrategy(bundle);
                                }

                            } else if (bean.getIsSuccess().equals("F")) {
                                // Logs the user ID and opens the binding screen tagged with from
                                // "04".
                                L.e("dev", "用户" + UserManager.getInstance().user.getUserId() + "绑定券商失败");
                                Bundle bundle = new Bundle();
                                bundle.putString("from", "04");
                                jumpWithBundle(BoundBrokeActivity.class, bundle);
                            }
                        }
                    });
        }
    }

    /**
     * 查询虚拟账户资产
     */
    private void requestVtInfo() {
        // Used only for virtual accounts with no recorded investment. It fetches the total asset
        // value and passes it to the add-strategy screen.
        if (UserManager.restoreUser(this)) {
            RequestExecutor executor = new RequestExecutor();
            executor.withParams(new VtAssetIndexOrder(UserManager.getInstance().user.getUserId())).execute(new ResultCallback<VTInfoBean>(this, true) {
                        @Override
                        public void onError(Request request, Exception e) {
                            if (e instanceof ApiException) {
                                T.showShort(ISMRecommendDetailActivity.this, e.getMessage());
                            } else {
                                T.showShort(ISMRecommendDetailActivity.this, "获取剩余金额失败请重试");
                            }
                        }

                        @Override
                        public void onSuccess(VTInfoBean bean, String msg) {
                            if (bean != null) {
                                // The bundle matches the one gotoAddStrategy builds, plus
                                // surplusValue and without any isAppend key.
                                surplusValue = bean.getTotalNum();
                                Bundle bundle = new Bundle();
                                bundle.putString("ismCode", ismBean.getProId());
                                bundle.putSerializable("ismBean", ismBean);
                                bundle.putString("from", "1");
                                bundle.putBoolean("isVirtual", isVirtual);
                                bundle.putString("surplusValue", surplusValue);
                                bundle.putInt("operateDays", Integer.parseInt(ismBean.getSliceCycle()));
                                jumpWithBundle(ISM_AddStregtyActivity.class, bundle);
                            } else {
                                T.showShort(ISMRecommendDetailActivity.this, "获取剩余金额失败请重试");
                            }
                        }
                    }
            );
        }
    }
}
