/*
 * Shows the detail screen for one managed investment, identified by the "ISMId" and "orderId"
 * intent extras. Which list it shows depends on the "operateFlag" extra: either industry
 * allocations with an invest/append footer button, or stock positions. Each list request fills one
 * shared legend container and ring chart. The profit curve and the header figures are re-requested
 * on every resume, while the list data is loaded once in initData. The title-bar popup opens order
 * info or a confirm dialog that terminates or cancels the order. The invest button first checks
 * broker binding before moving to the next screen.
 */
package com.evlavex.app.activity.ism;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.L;
import com.calrafen.wxn.commontools.ScreenUtils;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.Adatper.IndustryAdapter;
import com.evlavex.app.Adatper.IsmBroadAdapter;
import com.evlavex.app.activity.others.BoundBrokeActivity;
import com.evlavex.app.api.imp.IsBrokeragedRequest;
import com.evlavex.app.api.IsmStockOrder;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.api.ProfitLineOrder;
import com.evlavex.app.api.QueryIsmOrder;
import com.evlavex.app.api.StopOperatingOrder;
import com.evlavex.app.api.VoidCancellationOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ActionItem;
import com.evlavex.app.bean.BoundBroker;
import com.evlavex.app.bean.CategoryBean;
import com.evlavex.app.bean.ismbean.ISMCuvesBean;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.bean.ismbean.PositionInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ChartUtils;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.UserManager;
import com.evlavex.app.view.ActionItemClickListener;
import com.evlavex.app.view.ActionPopupWindow;
import com.evlavex.app.view.ChartType;
import com.evlavex.app.view.MyBackGroundView;
import com.evlavex.app.view.MyChart;
import com.evlavex.app.view.MyListView;
import com.evlavex.app.view.MyProgressBar;
import com.evlavex.app.view.RingView;
import com.evlavex.app.view.TimeRange;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财详情
 *
 */
public class ISMDetailActivity extends BaseActivity {
	MyChart chart;//自定义图
	MyBackGroundView impBackground; //策略收益率界面
	MyBackGroundView stockBackground;//选股界面
	TextView floatProfitView;//浮动盈亏
	TextView totalAssetsView;//投入资产
	MyProgressBar progressBar;//进度条
	TextView beginDateView; //起始时间
	TextView endDateView;//截至时间
	String ismId;//编码

	/**
	 * Set once in initData from the "operateFlag" extra. It picks the list mode, the label of the
	 * second popup item and whether the dialog terminates or cancels.
	 */
	boolean isTerminated=false;//是否终止
	private List<PositionInfoBean.IndustryStockListEntity> stockEntities = new ArrayList<>();
	/**
	 * Created during construction, so it is bound to the main thread's looper and these view
	 * updates run on the UI thread. The chart gets it through setHandler. Each message carries a
	 * Point[] in obj: what 1 draws the strategy background and what 2 draws the stock background.
	 * Any other value is ignored.
	 */
	private Handler chartHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: //策略绘制成功
					impBackground.setType(ChartType.IMP);
					impBackground.setVisibility(View.VISIBLE);
					impBackground.setPoints((Point[]) msg.obj);
					impBackground.invalidate();
					break;
				case 2://选股绘制
					stockBackground.setType(ChartType.STOCK);
					stockBackground.setVisibility(View.VISIBLE);
					stockBackground.setPoints((Point[]) msg.obj);
					stockBackground.invalidate();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Shared by reference with broadAdapter, so the allocation loader refills this list in place
	 * instead of replacing it.
	 */
	ArrayList<ISMOpenDetail.BroadsEntity> broads=new ArrayList<>();//行业
	/**
	 * Shared by reference with stockAdapter, so the position loader refills it in place.
	 */
	ArrayList<PositionInfoBean.IndustryStockListEntity> industryStocks=new ArrayList<>();
	IsmBroadAdapter broadAdapter;
	IndustryAdapter stockAdapter;
	RingView ringView; //环形视图
	/**
	 * Stored by loadHeader and later passed on by checkBoundBroker. It stays null until the first
	 * header response arrives.
	 */
	ISMHeaderBean headerBean; //头部对象
	private TextView strategyView;
	private LinearLayout headerLayout;
	private LinearLayout chartLayout;
	private String orderId;
	private MyListView listView;
	private View footerView;
	/**
	 * Exists only in the non-terminated mode, because the footer is inflated only there.
	 */
	private Button addInvestButton;
	private LinearLayout netValueLayout;


	@Override
	public int getLayoutId() {
		return R.layout.activity_ism_detail;
	}

	@Override
	public void initView() {
		setTitleVisible(true);
		leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back),
				null, null, null);
		leftText.setOnClickListener(this);
		rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_imp_detail_title_right),
				null, null, null);
		rightText.setOnClickListener(this);

	}

	@Override
	public void initData() {
		// The ISM id is both the title text and the key sent with every request on this screen.
		ismId=getIntent().getStringExtra("ISMId");
		titleText.setText(ismId);
		orderId=getIntent().getStringExtra("orderId");
		//折线图 - 圆环图
		chartLayout = (LinearLayout) findViewById(R.id.ll_mychart);
		chart = (MyChart) chartLayout.findViewById(R.id.chart);
		impBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_imp);
		stockBackground = (MyBackGroundView) chartLayout.findViewById(R.id.bg_stock);
		//头部视图
		headerLayout = (LinearLayout) findViewById(R.id.header);
		floatProfitView = (TextView) headerLayout.findViewById(R.id.tv_floating_profit);
		totalAssetsView = (TextView) headerLayout.findViewById(R.id.tv_totalassest);
		progressBar = (MyProgressBar) headerLayout.findViewById(R.id.progress);
		beginDateView = (TextView) headerLayout.findViewById(R.id.tv_date_start);
		endDateView = (TextView) headerLayout.findViewById(R.id.tv_date_end);
		//折线图
		chart.setHandler(chartHandler);
		chart.setTimeRange(TimeRange.ONE_MONTH, 0);
		listView= (MyListView) findViewById(R.id.list);

		strategyView = (TextView)findView(R.id.ism_strategy_tv);
		strategyView.setOnClickListener(this);
		netValueLayout= (LinearLayout) findViewById(R.id.netvalue);
		/**动态设置图表的高度*/
		FrameLayout chartFrameLayout = (FrameLayout) findViewById(R.id.fl);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)chartFrameLayout.getLayoutParams();
		ScreenUtils.getInstance(this);
		// The chart frame height is the screen width divided by 2.5 plus 150. For example, a width
		// of 1080 gives 432 + 150 = 582.
		layoutParams.height = (int) (ScreenUtils.width/2.5f+120+30); //屏幕宽度的1/2.5加固定高度
		chartFrameLayout.setLayoutParams(layoutParams);
		ringView = (RingView)findViewById(R.id.ringView);
		String ismStatus=getIntent().getStringExtra("operateFlag");
		final String from=getIntent().getStringExtra("from");
		// Both this extra and "from" are dereferenced with equals without a null check, so callers
		// must supply them.
		isTerminated=ismStatus.equals("03");

		listView.setFocusable(false);
		// In terminated mode the positions list has no footer. Otherwise a footer button is
		// inflated, and addFooterView is called before setAdapter.
		if(isTerminated){
			loadStockPositions();
			stockAdapter =new IndustryAdapter(this,industryStocks);
			listView.setAdapter(stockAdapter);
		}else{
			footerView= LayoutInflater.from(this).inflate(R.layout.layout_addinvest_btn,null);
			addInvestButton= (Button) footerView.findViewById(R.id.addinvest_btn);
			addInvestButton.setText("投资");
			addInvestButton.setOnClickListener(this);
			listView.addFooterView(footerView);
			// The request starts before broadAdapter is assigned. onSuccess calls setCategories on
			// the adapter, so the adapter must exist by the time the callback runs.
			loadBroads();//加载行业配置
			broadAdapter=new IsmBroadAdapter(this,broads);
			listView.setAdapter(broadAdapter);
		}

		// The && short-circuits, so "from" is read only when not terminated. isAppend can be true
		// only in the mode where addInvestButton was inflated, which keeps the setText below from
		// seeing null.
		isAppend=!isTerminated&&from.equals("02");
		if(isAppend){
			netValueLayout.setVisibility(View.GONE);
			strategyView.setVisibility(View.VISIBLE);
			addInvestButton.setText("追加");
		}
		// The popup is built after isTerminated is known, because initActionItems chooses the
		// second item's label from it.
		actionPopup=new ActionPopupWindow(this,LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		initActionItems();
		// 监听Poppu关闭时改变透明度
		actionPopup.setOnDismissListener(new ISMDetailDismissListener(this));
		actionPopup.setSelectListener(new ActionItemClickListener() {
			@Override
			public void onActionSelected(List<ActionItem> list, int position) {
				ActionItem item=list.get(position);
				// Items with a target class navigate and pass the ISM id. The only item without a
				// class is the terminate/cancel entry built in initActionItems, which instead asks
				// for confirmation.
				if(item.clazz!=null){
					Bundle bundle=new Bundle();
					bundle.putString("ismCode",ismId);
					jumpWithBundle(item.clazz,bundle);
				}else{
					//取消或终止订单
					dialog=new ConfirmDialog(ISMDetailActivity.this, true, new DialogListener() {
						 // The right button terminates or cancels depending on the mode flag. Only
						 // the left button dismisses the dialog here.
						 @Override
						 public void onRightClick() {
							 //终止订单
							 if(isTerminated)
						        terminateOrder();
							 else
								 cancelOrder();
						 }
						 @Override
						 public void onLeftClick() {
							 dialog.dismiss();
						 }
					 });
					dialog.setTexts(null,"提前终止订单后，股票留存在您券商账户中，请自行查询并处理，是否确认提前终止订单？","放弃","确认");
					dialog.show();
				}
			}
		});
	}

	/**
	 * One handler serves the strategy link, the footer button and both title-bar sides. IDs not
	 * listed here are ignored.
	 */
	@Override
	public void widgetClick(View v) {
		Bundle bundle=new Bundle();
		switch (v.getId()) {
			case R.id.ism_strategy_tv: //策略记录页面
				bundle.putString("ismCode",ismId);
				jumpWithBundle(ISM_Stragety_RecordActivity.class, bundle);
				break;
			case R.id.addinvest_btn: //投资
				checkBoundBroker();
				break;
			case R.id.title_right:
				// The window is dimmed to 70% before the popup shows. The dismiss listener set in
				// initData is where it is brought back.
				setWindowAlpha(0.7f);
				actionPopup.showAtAnchor(v);
				break;
			case R.id.title_left:
				finish();
				break;
		}
	}
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}
	/**
	 * Builds exactly two entries. The first opens order info. The second has a null class, which
	 * the select listener treats as the terminate/cancel action.
	 */
	private void initActionItems() {
		actionItems=new ArrayList<>();
		actionItems.add(new ActionItem(this,"订单信息",R.mipmap.icon_info, ISM_OrderInfoActivity.class));
		actionItems.add(new ActionItem(this,isTerminated?"提前终止":"取消订单",R.mipmap.icon_stop,null));
		actionPopup.addItems(actionItems);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Curves and header are refreshed on every resume, so data changed on screens opened from
		// here shows up on return.
		loadCurves();//请求图表信息
		loadHeader();//请求头部信息
	}


	/**
	 * Fetches the industry allocations for this ISM and fills both the ring chart and the legend
	 * rows from the same CategoryBean list. Each loader reports errors the same way: an
	 * ApiException shows its own message, and anything else shows a generic network toast.
	 */
	private void loadBroads(){
		RequestExecutor executor=new RequestExecutor().withParams(new OneIsmDetailsOrder(ismId));
		executor.execute(new ResultCallback<ISMOpenDetail>(this, true) {
			@Override
			public void onError(Request request, Exception e) {
				if (e instanceof ApiException) {
					T.showShort(ISMDetailActivity.this, e.getMessage());
				} else {
					T.showShort(ISMDetailActivity.this, "网络异常");
				}
			}
			@Override
			public void onSuccess(ISMOpenDetail result, String msg) {

				broads.clear();
				broads.addAll(result.getBroads());
				List<CategoryBean> categoryBeanList=new ArrayList<>();
				//动态添加子View
				LinearLayout layout = (LinearLayout) findViewById(R.id.ll_parent);
				// Clearing first keeps a repeated success from stacking duplicate legend rows.
				layout.removeAllViews();
				for (int i = 0; i < broads.size(); i++) {
					// Each row gets its color from its index, and the ring segment and the legend
					// swatch share that color. For example, i = 2 gives rgb(60, 140, 252). Each
					// channel stops at 255.
					CategoryBean category = new CategoryBean(Color.rgb(Math.min(255, 20 + 20 * i), Math.min(255, 80 + 30 * i), Math.min(255, 250+i))
							, broads.get(i).getBroadName()
							, Float.valueOf(broads.get(i).getBroadProportion())/100);
					// The proportion arrives as a percentage string, so it is divided by 100. For
					// example, "25" becomes 0.25. Float.valueOf throws on a non-numeric string.
					categoryBeanList.add(category);

					View view = View.inflate(ISMDetailActivity.this, R.layout.layout_ism_matching_add, null);
					TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
					ImageView img_flag = (ImageView) view.findViewById(R.id.img_flag);
					tv_category.setText(category.name);
					img_flag.setBackgroundColor(category.color);
					layout.addView(view);
				}
				// The ring gets the same list the adapter gets, so ring segments, legend swatches
				// and list rows share colors by index.
				ringView.setBeans(categoryBeanList);
				ringView.start();
				broadAdapter.setCategories(categoryBeanList);
				broadAdapter.notifyDataSetChanged();

			}
		});
	}



	/**
	 * Used only in terminated mode. It requests the user's stock positions and fills the same
	 * legend container and ring as loadBroads. Nothing is requested when no user can be restored.
	 */
	private void loadStockPositions(){
	if(UserManager.restoreUser(this)){
		String userId=UserManager.getInstance().user.getRegistId();
		RequestExecutor executor = new RequestExecutor().withParams(new IsmStockOrder(userId, ismId,"0"));
		executor.execute(new ResultCallback<PositionInfoBean>(this, true) {
			@Override
			public void onError(Request request, Exception e) {
				if (e instanceof ApiException) {
					T.showShort(ISMDetailActivity.this, e.getMessage());
				} else {
					T.showShort(ISMDetailActivity.this, "网络异常");
				}
			}
			@Override
			public void onSuccess(PositionInfoBean positionInfoBean, String msg) {

				industryStocks.clear();
				industryStocks.addAll(positionInfoBean.getIndustryStockList());
				List<CategoryBean> categories=new ArrayList<>();
				//动态添加子View
				LinearLayout layout = (LinearLayout) findViewById(R.id.ll_parent);
				layout.removeAllViews();
				for (int i = 0; i < industryStocks.size(); i++) {
					// Colors use the same index formula as the allocation rows but without
					// clamping. The rate string is used as-is, not divided by 100.
					CategoryBean category = new CategoryBean(Color.rgb(20 + 20 * i, 80 + 30 * i, 250+i)
							, industryStocks.get(i).getIndustryStockName()
							, Float.valueOf(industryStocks.get(i).getIndustryStockRate()));
					categories.add(category);
					View view = View.inflate(ISMDetailActivity.this, R.layout.layout_ism_matching_add, null);
					TextView tv_category = (TextView) view.findViewById(R.id.tv_category);
					ImageView img_flag = (ImageView) view.findViewById(R.id.img_flag);
					tv_category.setText(category.name);
					img_flag.setBackgroundColor(category.color);
					layout.addView(view);
				}

				ringView.setBeans(categories);
				ringView.start();
				// Needs stockAdapter to be assigned by the time this runs. initData assigns it
				// right after starting the request.
				stockAdapter.setCategories(categories);
				stockAdapter.notifyDataSetChanged();

			}
		});
		}
	}

	/**
	 * Sends the registered id together with the ISM id and the order id from the intent. On
	 * success it only shows a toast; the screen is not reloaded.
	 */
	final void terminateOrder(){
		if(UserManager.restoreUser(this)){
			String userId=UserManager.getInstance().user.getRegistId();
			RequestExecutor executor = new RequestExecutor().withParams(new StopOperatingOrder(userId, ismId,orderId));
			executor.execute(new ResultCallback<String>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ISMDetailActivity.this, e.getMessage());
					} else {
						T.showShort(ISMDetailActivity.this, "网络异常");
					}
				}
				@Override
				public void onSuccess(String response, String msg) {
					T.showShort(ISMDetailActivity.this, "终止订单成功");
				}
			});
		}
	}
	final void cancelOrder(){
		if(UserManager.restoreUser(this)){
			// This request uses getUserId, while the terminate request uses getRegistId.
			String userId=UserManager.getInstance().user.getUserId();
			RequestExecutor executor = new RequestExecutor().withParams(new VoidCancellationOrder(userId, ismId));
			executor.execute(new ResultCallback<String>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ISMDetailActivity.this, e.getMessage());
					} else {
						T.showShort(ISMDetailActivity.this, "网络异常");
					}
				}
				@Override
				public void onSuccess(String response, String msg) {
					T.showShort(ISMDetailActivity.this, "取消订单成功");
				}
			});
		}
	}

	/**
	 * Loads both profit lines into the custom chart. Its messages to chartHandler then draw the
	 * background layers.
	 */
	private void loadCurves() {
		if (UserManager.restoreUser(this)) {
			String userId=UserManager.getInstance().user.getRegistId();
			RequestExecutor executor = new RequestExecutor().withParams(new ProfitLineOrder(userId, ismId,"0"));
			executor.execute(new ResultCallback<ISMCuvesBean>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ISMDetailActivity.this, e.getMessage());
					} else {
						T.showShort(ISMDetailActivity.this, "网络异常");
					}
				}
				@Override
				public void onSuccess(ISMCuvesBean impCuvesBean, String msg) {
					chart.setChartData(impCuvesBean);
					chart.invalidate();
					// The raw ArrayList casts mean both getters must return ArrayList instances,
					// or a ClassCastException is thrown at runtime.
					ChartUtils.updateChartRange((ArrayList) impCuvesBean.getIndexLineData(), (ArrayList) impCuvesBean.getIsmLineData(), chart);
				}
			});
		}
	}

	private void loadHeader() {
		if (UserManager.restoreUser(this)) {
			String userId = UserManager.getInstance().user.getRegistId();
			RequestExecutor request = new RequestExecutor().withParams(new QueryIsmOrder(userId, ismId, "0"));
			request.execute(new ResultCallback<ISMHeaderBean>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ISMDetailActivity.this, e.getMessage());
					} else {
						T.showShort(ISMDetailActivity.this, "网络异常");
					}
				}
				@Override
				public void onSuccess(ISMHeaderBean bean, String msg) {

					// A null body leaves the previous header and headerBean untouched.
					if (bean!=null) {
						headerBean = bean;
						floatProfitView.setText(headerBean.getFloatProfit());//浮动盈亏
						totalAssetsView.setText(headerBean.getInvestedMoney());//投入资产
						// Both day counts are parsed with Integer.valueOf, so a non-numeric string
						// throws NumberFormatException. The total is set after the current value,
						// and the bar is then redrawn.
						progressBar.setCurrentPercent(Integer.valueOf(headerBean.getOperatedDays()));//已操作天数
						progressBar.setTotal(Integer.valueOf(headerBean.getTotalOperatingDays()));//计划操作天数
						progressBar.invalidate();
						beginDateView.setText(headerBean.getBeginDate());//开始时间
						endDateView.setText(headerBean.getEndDate());// 结束时间
					}
				}
			});
		}

	}
	/**
	 * Decided in initData. It is forwarded to the add-strategy screen and changes the footer
	 * label.
	 */
	boolean isAppend=false;



	private List<ActionItem> actionItems;
	private ActionPopupWindow actionPopup;
	/**
	 * Kept as a field so the anonymous listener can dismiss the same instance it belongs to.
	 */
	ConfirmDialog dialog;

	/**
	 * Asks whether the user has a bound broker before any investing. It uses getUserId.
	 */
	private void checkBoundBroker() {
		if (UserManager.restoreUser(this)) {
			RequestExecutor executor = new RequestExecutor().withParams(new IsBrokeragedRequest(UserManager.getInstance().user.getUserId()));
			executor.execute(new ResultCallback<BoundBroker>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ISMDetailActivity.this, e.getMessage());
					}else {
						T.showShort(ISMDetailActivity.this, "网络异常");
					}
				}
				@Override
				public void onSuccess(BoundBroker broker, String msg) {
					// The result is compared with literal codes. "S" goes to the strategy screen,
					// "F" goes to broker binding, and any other value does nothing.
					if (broker.getIsSuccess().equals("S")) {
						Bundle bundle = new Bundle();
						bundle.putString("ismCode", ismId);//编码
						bundle.putBoolean("isAppend", isAppend);//是否是追加
						bundle.putSerializable("headerBean", headerBean); //传输盈利信息
						bundle.putString("from", "0");
						// operateDays is added only after a header has loaded. Before that, the
						// next screen gets a null headerBean and no day count.
						if (headerBean != null) { //注意操作计划天数的传递
							bundle.putInt("operateDays", Integer.parseInt(headerBean.getTotalOperatingDays()));
						}
						jumpWithBundle(ISM_AddStregtyActivity.class, bundle);
					} else if (broker.getIsSuccess().equals("F")) {
						L.i("ism", "用户" + UserManager.getInstance().user.getUserId() + "绑定券商失败");
						Bundle bundle = new Bundle();
						bundle.putString("from", "02");
						jumpWithBundle(BoundBrokeActivity.class, bundle);
					}
				}
			});
		}
	}

}
