/*
 * Investment strategy list. It loads recommended strategies for the logged-in user once, at
 * creation, and shows them under a guide banner header. Tapping a row opens the recommend detail
 * page. The right title button switches requestType from 0 to 1 and reloads, replacing the list
 * contents in place. A null or empty result shows an empty layout and a tip image. The tip image
 * and the banner both open the same guide web page.
 */
package com.evlavex.app.activity.ism;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.Adatper.BaseListAdapter;
import com.evlavex.app.Adatper.ViewHolder;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.activity.center.WebView_Title_Activity;
import com.evlavex.app.api.RecommendedIsmOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.RecommendedIsmBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资策略界面 
 * */
 public class ISM_Stragety_ListActivity extends BaseActivity {
	private ListView listView;
	LinearLayout emptyLayout;
	ImageView tipImage;
	private TextView emptyTipView;
	/**
	 * Backing list shared with the adapter. It is created in the constructor so it exists before
	 * initData hands it over, and onSuccess changes it in place.
	 */
	List<RecommendedIsmBean> strategyList;
	BaseListAdapter adapter;
	/**
	 * Read from the intent in initView and passed on to the detail page with each tapped row.
	 */
	boolean isVirtual = false;
	/**
	 * 0 for the first load. The right title button sets it to 1, and it stays 1 for all later
	 * loads.
	 */
	private String requestType = "0";
	public ISM_Stragety_ListActivity(){
		this.strategyList = new ArrayList<RecommendedIsmBean>();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_ism_invest_strategy;
	}

	@Override
	public void initView() {
		isVirtual = getIntent().getBooleanExtra("isVirtual", false);
		titleText.setText("投资策略");
		leftText.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.mipmap.title_back), null, null,
				null);
		leftText.setOnClickListener(this);
		rightText.setText("换一批");
		rightText.setOnClickListener(this);
	}

	@Override
	public void initData() {
		emptyTipView = (TextView) findViewById(R.id.tv_null_tip);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_ism_icon);
		listView = (ListView) findViewById(R.id.ism_invest_strategy_lv);
		// The header is added before setAdapter, which older Android versions require. The header
		// takes list position 0.
		addStrategyHeader(listView);
		tipImage = (ImageView) findViewById(R.id.iv_tip);
		tipImage.setOnClickListener(this);
		listView.setAdapter(adapter = new BaseListAdapter<RecommendedIsmBean>(getApplicationContext(), strategyList,
							R.layout.item_ism_invest_strategy) {
						@Override
						public void bindItem(ViewHolder holder, RecommendedIsmBean bean) {
							// User type 1 hides the remaining-places text. Other users see 3 minus
							// joinNum, e.g. a joinNum of 1 gives 剩余名额2个.
							if(MyApplication.getInstance().getUserType().equals("1"))
								holder.hide(R.id.my_ism_tv_joinNum);
							else
								holder.setText(R.id.my_ism_tv_joinNum, "剩余名额"+(3-bean.getJoinNum())+"个");
							holder.setText(R.id.my_ism_tv_name, bean.getProName());
							holder.setText(R.id.item_date,
									FormatUtils.getDatePart(bean.getBuildBeginDate()));
							// Expected profit is formatted to two decimals and followed by a
							// percent sign.
							holder.setText(
									R.id.my_ism_tv_yield,
									S.get2Decimal(""
											+ bean.getExpectProfit())+ "%");
							holder.setText(R.id.my_ism_tv_day,
									bean.getOperateDay() + "天");
							holder.setText(
									R.id.my_ism_tv_amount,
									S.formatNumber(""
											+ bean.getInviestNumMin()));
						}
					});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The bundle carries the chosen bean, the isVirtual flag and a fromwhere
						// value of 2.
						Bundle bundle = new Bundle();
						// the list has a header view, so positions are shifted by one
						bundle.putSerializable("ismBean",
								strategyList.get(position-1));
						bundle.putBoolean("isVirtual", isVirtual);
						bundle.putString("fromwhere", "2");
						jumpWithBundle(ISMRecommendDetailActivity.class,bundle);
					}
				});

	}

	/**
	 * Adds a banner image as the list header. Tapping it opens the strategy guide page in
	 * WebView_Title_Activity, the same target as the tip image in widgetClick.
	 */
	void addStrategyHeader(ListView vlistView) {
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.mipmap.mystrategy);
		vlistView.addHeaderView(imageView);
		imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putString("title", "投资策略攻略");
					bundle.putString("url", "http://guide.example:9090/store/files/app/website/page5.html");
					jumpWithBundle(WebView_Title_Activity.class,bundle);
				}
			});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The load starts after super.onCreate. Its callback uses emptyLayout, tipImage and
		// adapter, which initData assigns. It is not repeated in onResume, so returning from a
		// detail page keeps the current list.
		loadStrategies();
	}

	@Override
	public void widgetClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.iv_tip:
			bundle.putString("title", "投资策略攻略");
			bundle.putString("url", "http://guide.example:9090/store/files/app/website/page5.html");
			jumpWithBundle(WebView_Title_Activity.class,bundle);
			break;
		case R.id.title_right:
			// requestType is never reset to 0, so every later load also sends 1.
			requestType = "1";
			loadStrategies();
			break;
		case R.id.title_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	void loadStrategies() {
		// When restoreUser returns false, no request is made and the list stays as it was.
		if (UserManager.restoreUser(this)) {
			new RequestExecutor().withParams(
					new RecommendedIsmOrder(UserManager
							.getInstance().user.getUserId(),requestType))
			.execute(new ResultCallback<List<RecommendedIsmBean>>(this, true) {
				@Override public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
							T.showShort(
								ISM_Stragety_ListActivity.this, e
										.getMessage());

					} else {
						T.showShort(ISM_Stragety_ListActivity.this,
								"网络异常");
					}
				}
				@Override public void onSuccess(
						List<RecommendedIsmBean> list, String msg) {
					// A non-empty result hides the empty layout and tip image. A null or empty one
					// shows them but leaves the previous items in the list.
					if (list != null && list.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						tipImage.setVisibility(View.GONE);
						// clear plus addAll keeps the very list object the adapter holds, so
						// notifyDataSetChanged picks up the new items.
						strategyList.clear();
						strategyList.addAll(list);
						adapter.notifyDataSetChanged();
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						tipImage.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
}
