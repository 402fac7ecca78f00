/*
 * Shows one ISM in its operating phase: header figures, a net-value curve drawn against an index,
 * and a ring chart, legend and list of industry holdings with an optional cash slice. ISMId keys
 * the holdings request, the fallback labels and the trade-record jump, while impismid keys the
 * curve and header requests. initData issues the holdings request once and binds the adapter to
 * the stocks list, which that request's success callback refills in place. onResume reloads the
 * curve and the header on each resume, and member status, read in initView, switches the request
 * flags and, for the curve, which user id is sent.
 */
package com.evlavex.app.activity.imp;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.Adatper.IndustryAdapter;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.IsmStockRequest;
import com.evlavex.app.api.imp.ProfitLineRequest;
import com.evlavex.app.api.imp.QueryIsmRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IndexLineDataEntity;
import com.evlavex.app.bean.ismbean.ISMCuvesBean.IsmLineDataEntity;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.PositionInfoBean;
import com.evlavex.app.bean.ismbean.PositionInfoBean.IndustryStockListEntity;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.RingView;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

public class ISMOperateDetail4IMPActivity extends BaseActivity {
	/**
	 * Wraps the stocks field, and also receives the ring categories and, when there is cash, the
	 * cash amount and rate.
	 */
	IndustryAdapter stockAdapter;
	/**
	 * Stays index-aligned with the categories list: entry i is the holding for slice i, and a
	 * trailing null marks the cash slice when one is added.
	 */
	ArrayList<IndustryStockListEntity> stocks = new ArrayList<IndustryStockListEntity>();
	TextView dateEndText;
	TextView dateStartText;
	RingView ringView;
	ISMHeaderBean header;
	MyProgressBar progressBar;
	private TextView strategyText;
	MyChart chart;
	MyBackGroundView impBackground;
	MyBackGroundView stockBackground;
	private LinearLayout chartLayout;
	TextView profitText, floatingProfitText, totalAssetText;
	private LinearLayout headerLayout;
	private MyListView listView;
	/**
	 * Taken from the impismid extra; it identifies the ISM for the curve and header requests.
	 */
	private String impIsmId = "";
	/**
	 * Taken from the ISMId extra; used for the holdings request, the "I"-prefixed fallback labels
	 * and the trade-record bundle.
	 */
	String ismId = "";
	TextView ismLabel;
	/**
	 * Set in initView when the user type is "1". For members, loadStocks sends "2" and the other
	 * two requests send "1"; everyone else sends "0".
	 */
	private boolean isMember = false;
	private TextView infoText;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ism_detail;
	}

	@Override
	public void initView() {

		ismId = getIntent().getStringExtra("ISMId");
		impIsmId = getIntent().getStringExtra("impismid");
		// The title shows "I" plus the id until a header response supplies a name.
		titleText.setText("I" + ismId);
		if (MyApplication.getInstance().getUserType().equals("1")) {
			isMember = true;
			virtualText.setVisibility(View.VISIBLE);
		}

		setTitleVisible(true);
		leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null,
				null);
		leftText.setOnClickListener(this);

	}

	@Override
	public void initData() {
		infoText = (TextView) findView(R.id.tv_info);
		// This screen hides the info text from the layout it shares with the open-detail screen.
		infoText.setVisibility(View.GONE);

		profitText = (TextView) findView(R.id.tv_profit);
		chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
		chart = (MyChart) chartLayout.findViewById(R.id.chart);
		impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
		stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
		ismLabel = (TextView) chartLayout.findViewById(R.id.tv_left);
		ismLabel.setText("I" + ismId);
		// The chart starts at a one-month range with a handler bound to this activity, and its
		// data arrives later from loadNetValueCurve.
		chart.setHandler(new ISMOperateDetailHandler(ISMOperateDetail4IMPActivity.this));
		chart.setTimeRange(TimeRange.ONE_MONTH, 0);
		headerLayout = (LinearLayout) findViewById(R.id.header);
		floatingProfitText = (TextView) headerLayout.findViewById(R.id.tv_floating_profit);
		totalAssetText = (TextView) headerLayout.findViewById(R.id.tv_totalassest);
		progressBar = (MyProgressBar) headerLayout.findViewById(R.id.progress);
		dateStartText = (TextView) headerLayout.findViewById(R.id.tv_date_start);
		dateEndText = (TextView) headerLayout.findViewById(R.id.tv_date_end);
		ringView = (RingView) findViewById(R.id.ringView);
		strategyText = (TextView) findView(R.id.ism_strategy_tv);
		strategyText.setText("ISM交易记录");
		strategyText.setOnClickListener(this);
		FrameLayout fl = (FrameLayout) findViewById(R.id.fl);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fl.getLayoutParams();
		ScreenUtils.getInstance(this);
		// The same height formula as the open-detail screen applies here, so a width of 720 gives
		// 288 + 150 = 438 pixels.
		layoutParams.height = (int) (ScreenUtils.width / 2.5f + 120 + 30);
		fl.setLayoutParams(layoutParams);
		listView = (MyListView) findViewById(R.id.list);
		listView.setFocusable(false);
		loadStocks();

		// The adapter wraps the stocks field, so loadStocks's refill plus notifyDataSetChanged
		// updates it without rebinding.
		stockAdapter = new IndustryAdapter(ISMOperateDetail4IMPActivity.this, stocks);
		listView.setAdapter(stockAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both the curve and the header are refetched on every resume, while holdings are
		// requested only from initData.
		loadNetValueCurve();
		loadHeader();
	}

	@Override
	public void widgetClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.ism_strategy_tv:
			// The key is "ismCode", but the value passed is the ISMId extra.
			bundle.putString("ismCode", ismId);
			jumpWithBundle(ISM_Stragety_Record4IMPActivity.class, bundle);
			break;
		case R.id.title_left:
			finish();
			break;
		}

	}

	/*
	 * 获取股票数据
	 */
	private void loadStocks() {
		// Without a restored user, nothing is requested and the holdings views stay empty.
		if (!(UserManager.restoreUser(this))) {
			return;
		}
		User user = UserManager.getInstance().user;
		RequestExecutor queryIsmStockRequestExecutor = new RequestExecutor();
		// The stored user's vtUserId goes with ismId, and the third argument is "2" for members
		// and "0" otherwise.
		queryIsmStockRequestExecutor.withParams(new IsmStockRequest(user.getVtUserId(), ismId, isMember ? "2" : "0"))
				.execute(new ResultCallback<PositionInfoBean>(ISMOperateDetail4IMPActivity.this, true) {

					@Override
					public void onError(Request request, Exception e) {
						if (e instanceof ApiException) {
							T.showShort(ISMOperateDetail4IMPActivity.this, e.getMessage());
						} else {
							T.showShort(ISMOperateDetail4IMPActivity.this, "网络异常");
						}
					}

					@Override
					public void onSuccess(PositionInfoBean response, String msg) {
						Log.e("imp中ism运作期", "获取ism的股票信息 queryIsmStock.do  response ======   " + response);

						// Cleared first so the list holds only this response's holdings, plus the
						// cash marker that may be added below.
						stocks.clear();

						ArrayList<IndustryStockListEntity> list = new ArrayList<IndustryStockListEntity>();
						for (int i = 0; i < response.getIndustryStockList().size(); i++) {
							// Only holdings whose rate parses above zero are kept, so rates 50, 30
							// and 0 keep two.
							if (S.getNumber(response.getIndustryStockList().get(i).getIndustryStockRate()) > 0) {
								list.add(response.getIndustryStockList().get(i));
							}
						}

						stocks.addAll(list);

						final List<CategoryBean> categories = new ArrayList<CategoryBean>();
						LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_parent);
						linearLayout.removeAllViews();
						for (int i = 0; i < stocks.size(); i++) {
							// The color step matches the open-detail screen, capped at 255 per
							// part, but the rate goes in as given rather than divided by 100, so
							// "25" stays 25.
							CategoryBean bean = new CategoryBean(Color.rgb(Math.min(255, 20 + i * 20), Math.min(255, 80 + i * 30), Math.min(255, 250 + i * 1)), stocks
									.get(i).getIndustryStockName(), Float.valueOf(stocks.get(i).getIndustryStockRate()));
							categories.add(bean);
							View viewV = View.inflate(ISMOperateDetail4IMPActivity.this, R.layout.layout_ism_matching_add,
									null);
							TextView text = (TextView) viewV.findViewById(R.id.tv_category);
							ImageView img = (ImageView) viewV.findViewById(R.id.img_flag);
							text.setText(bean.name);
							img.setBackgroundColor(bean.color);
							linearLayout.addView(viewV);
						}

						// A cash slice is added only when the cash rate is non-empty and parses
						// above zero. Its color continues the sequence at index stocks.size() with
						// no cap, so three holdings give rgb(80, 170, 253).
						if (!S.isEmpty(response.getCashRate())) {
							if (S.getNumber(response.getCashRate()) > 0) {
								CategoryBean beanCash = new CategoryBean(Color.rgb(20 + stocks.size() * 20,
										80 + stocks.size() * 30, 250 + stocks.size() * 1), "现金", Float.valueOf(response
										.getCashRate()));
								categories.add(beanCash);
								// The null keeps stocks the same length as categories at the cash
								// slot, while the cash amount and rate reach the adapter through
								// setCashValues.
								stocks.add(null);
								stockAdapter.setCashValues(response.getCash(), response.getCashRate());
								View viewV = View.inflate(ISMOperateDetail4IMPActivity.this,
										R.layout.layout_ism_matching_add, null);
								TextView text = (TextView) viewV.findViewById(R.id.tv_category);
								ImageView img = (ImageView) viewV.findViewById(R.id.img_flag);
								text.setText(beanCash.name);
								img.setBackgroundColor(beanCash.color);
								linearLayout.addView(viewV);
							}

						}
						// The ring and the adapter receive the same category list, holdings first
						// and cash last when present.
						ringView.setBeans(categories);
						ringView.start();
						stockAdapter.setCategories(categories);
						stockAdapter.notifyDataSetChanged();
					}
				});

	}

	/**
	 * 获取净值曲线数据
	 */
	private void loadNetValueCurve() {
		// Skipped when no user is restored, which leaves the chart and the profit text unchanged.
		if ((UserManager.restoreUser(this))) {
			RequestExecutor profitLineRequest = new RequestExecutor();
			// Members send their vtUserId with flag "1" and others send their registId with "0",
			// while impIsmId selects the ISM.
			profitLineRequest
					.withParams(new ProfitLineRequest(isMember ? UserManager.getInstance().user.getVtUserId() : UserManager
							.getInstance().user.getRegistId(), impIsmId, isMember ? "1" : "0"))
					.execute(new ResultCallback<ISMCuvesBean>(ISMOperateDetail4IMPActivity.this, true) {

						@Override
						public void onError(Request request, Exception e) {
							if (e instanceof ApiException) {
								T.showShort(ISMOperateDetail4IMPActivity.this, e.getMessage());
							} else {
								T.showShort(ISMOperateDetail4IMPActivity.this, "网络异常");
							}
						}

						@Override
						public void onSuccess(ISMCuvesBean response, String msg) {
							Log.e("IMP中ism运作期", "净值曲线 queryProfitLine response ======   " + response);
							// The data is set and drawn first; updateChartRange then adjusts the
							// chart's range from both the index series and the ISM series.
							chart.setChartData(response);
							chart.invalidate();
							ArrayList<IndexLineDataEntity> indexLineData = (ArrayList<IndexLineDataEntity>) response
									.getIndexLineData();
							ArrayList<IsmLineDataEntity> ismLineData = (ArrayList<IsmLineDataEntity>) response
									.getIsmLineData();
							ChartUtils.updateChartRange(indexLineData, ismLineData, chart);
							// The latest net worth, the last ISM point, is shown only when the
							// ISM series has at least two points. An example display is "1.0234",
							// at four decimals.
							if (ismLineData.size() > 1) {
								String s = S.formatNumberWithDecimal(
										String.valueOf(ismLineData.get(ismLineData.size() - 1).getNetWorth()), 4);
								profitText.setText(s);
							}
						}
					});
		}

	}

	/**
	 * 获取头部数据
	 */
	private void loadHeader() {

		// Skipped when no user is restored; the header is fetched by impIsmId, not by ismId.
		if ((UserManager.restoreUser(this))) {
			RequestExecutor queryIsmRequestExecutor = new RequestExecutor();
			queryIsmRequestExecutor.withParams(new QueryIsmRequest(impIsmId, isMember?"1":"0"))
					.execute(new ResultCallback<ISMHeaderBean>(ISMOperateDetail4IMPActivity.this,true) {

						@Override
						public void onError(Request request, Exception e) {
							if (e instanceof ApiException){
								T.showShort(ISMOperateDetail4IMPActivity.this, e.getMessage());
							}else {
								T.showShort(ISMOperateDetail4IMPActivity.this, "网络异常");
							}
						}

						@Override
						public void onSuccess(ISMHeaderBean response, String msg) {
							L.e("imp中ism运作期", "获取头部信息  queryIsm  response ======   " + response);
							if (response != null) {
								header = response;
								// The name, or "I" plus ismId when the name is null, goes to both
								// the title and the chart's left label.
								if (header.getIsmName() != null) {
									titleText.setText(header.getIsmName());
									ismLabel.setText(header.getIsmName());
								} else {
									titleText.setText("I" + ismId);
									ismLabel.setText("I" + ismId);
								}
								String content = header.getFloatProfit();
								// Only the exact string "0.0" becomes "0.00"; other values pass
								// through S.formatNumberWithoutDecimal with 2 before coloring.
								if (TextUtils.equals(content, "0.0")) {
									FormatUtils.setAmountColor(floatingProfitText, "0.00", getApplicationContext());
								} else {
									content = S.formatNumberWithoutDecimal(content, 2);
									FormatUtils.setAmountColor(floatingProfitText, content, getApplicationContext());
								}

								// Unlike the open-detail screen, this view shows the total asset,
								// passed through S.getNumber and back to a string first.
								String totalAsset = String.valueOf(S.getNumber(header.getTotalAsset()
										.toString()));
								FormatUtils.formatAndHighlight(totalAssetText, totalAsset, getApplicationContext());

								// Integer.valueOf again requires both day counts to be integer
								// strings before the bar takes its current value and then its
								// total.
								progressBar.setCurrentPercent(Integer.valueOf(header.getOperatedDays()));
								progressBar.setTotal(Integer.valueOf(header.getTotalOperatingDays()));
								progressBar.invalidate();
								dateStartText.setText(FormatUtils.getDatePart(header.getBeginDate()));
								dateEndText.setText(FormatUtils.getDatePart(header.getEndDate()));
							}
						}
					});
		}

	}

}
