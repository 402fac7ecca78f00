/*
 * Order detail screen for one ism code. initView reads the code and header bean from the launching
 * intent, titles the page and wires the back button. initData binds the text views and the risk
 * image. loadDetail runs on every onResume, so coming back to the page requests the details again.
 * Its callback writes the minimum investment, description, yield, start date and operating days
 * into those views.
 */
package com.evlavex.app.activity.ism;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.api.OneIsmDetailsOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.ISMHeaderBean;
import com.evlavex.app.bean.ismbean.ISMOpenDetail;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.FormatUtils;

/**
 * 订单详情页面
 */
 public class ISM_OrderInfoActivity extends BaseActivity {
	private String ismCode;
	private ISMHeaderBean headerBean;

	@Override
	public int getLayoutId() {
		return R.layout.activity_ism_order_info;
	}

	@Override
	public void initView() {
		ismCode = getIntent().getStringExtra("ismCode");
		headerBean = (ISMHeaderBean) getIntent().getSerializableExtra("headerBean");
		titleText.setText(ismCode.contains("I") ? ismCode : "I"+ismCode);
		leftText.setCompoundDrawablesWithIntrinsicBounds(
				getResources().getDrawable(R.mipmap.title_back), null, null,
				null);
		leftText.setOnClickListener(this);
	}

	/**
	 * These views are assigned in initData and written later by loadDetail's success callback.
	 */
	TextView yieldView;
	TextView investMinView;
	TextView startDateView;
	TextView investDateView;
	private ImageView riskLevelView;
	TextView descriptionView;
	@Override
	public void initData() {
		yieldView = (TextView)findView(R.id.tv_yield);
		investMinView = (TextView)findView(R.id.tv_invest_min);
		startDateView = (TextView)findView(R.id.tv_start_date);
		investDateView = (TextView)findView(R.id.order_tv_investdate);
		riskLevelView = (ImageView)findView(R.id.order_iv_risklevel);
		descriptionView = (TextView)findView(R.id.tv_description);
	}

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
		// Only a title_left click closes the page; any other id is ignored.
		case R.id.title_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		loadDetail();
	}
	private void loadDetail(){
		new RequestExecutor()
		.withParams(new OneIsmDetailsOrder(ismCode))
		.execute(new ResultCallback<ISMOpenDetail>(this, true) {
			@Override
			public void onError(Request request, Exception e) {
				// An ApiException's message is shown to the user as is; any other failure shows a
				// generic network-error toast.
				if (e instanceof ApiException) {
					T.showShort(ISM_OrderInfoActivity.this, e
							.getMessage());
				} else {
					T.showShort(ISM_OrderInfoActivity.this, "网络异常");
				}
			}
			
			@Override
			public void onSuccess(ISMOpenDetail ismBean, String msg) {
				// A null bean leaves whatever the views already show.
				if (ismBean != null) {
					investMinView.setText(S.formatNumberWithoutDecimal(ismBean.getInviestNumMin(),0));
					descriptionView.setText(ismBean.getProDescript());
					// The expected profit is a yearly percentage, shown with two decimals.
					FormatUtils.highlightLastChar(yieldView, S.get2Decimal(ismBean.getExpectProfit()) + "%", activityContext);
					startDateView.setText(FormatUtils.getDatePart(ismBean.getBuildBeginDate()));
					// The operating day count is shown with a 天 suffix.
					investDateView.setText(ismBean.getTotalOperatingDays()+"天");
				}
			}
		});
	}
}
