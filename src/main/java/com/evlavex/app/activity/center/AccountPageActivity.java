/*
 * Account centre screen. It shows the user's name, bound broker, risk profile and coin count, and
 * sends each row tap to another screen. onCreate sets up the share helper and a receiver that
 * toggles the message badge. initData wires every row to widgetClick. Each onResume restores the
 * user, sets the name and requests account info, and the callback fills the broker, risk label and
 * goldCount. Later taps read the risk label and goldCount. onActivityResult passes social-login
 * results to the matching SSO handler.
 */
package com.evlavex.app.activity.center;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.activity.message.MyMessageActivity;
import com.evlavex.app.activity.others.RiskTestActivity;
import com.evlavex.app.activity.others.RiskTestRsultActivity;
import com.evlavex.app.request.UserIndexInfoRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.MyAccountBean;
import com.evlavex.app.bean.User;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.service.HeartbeatController;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.ShareHelper;
import com.evlavex.app.utils.UserManager;

import java.util.HashMap;

public class AccountPageActivity extends BaseActivity {

	private LinearLayout securityLayout,riskLayout;
	private TextView riskText, settingText, aboutText ,virtualText2,shareText,feedbackText,goldText,newInfoText,usernameText,gradeText,securityText;
	/**
	 * Built with a receiver that shows or hides rightNumText depending on the "num" extra of each
	 * broadcast it delivers.
	 */
	private HeartbeatController messageHeartbeat;
	private BaseActivity activity;
	/**
	 * Stays "0" until showAccountInfo replaces it with the loaded coin count. The gold row tap
	 * forwards whichever value is current.
	 */
	private String goldCount = "0";
	private ShareHelper shareHelper;
	@Override
	public int getLayoutId() {
		return R.layout.page_account;
	}
	@Override
	public void initView() {
		setTitleVisible(true);
		titleText.setText(R.string.account);

		leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
		leftText.setOnClickListener(this);

		rightText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_account_message), null, null, null);
		rightText.setOnClickListener(this);

		virtualText.setVisibility(View.GONE);
	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		activity= this;
		shareHelper=new ShareHelper(activity, false,"http://share.example:9090/store/FILES/App/website/invite.html", getResources().getString(R.string.share_content),
				getResources().getString(R.string.share_content));

		// A missing extra counts as 0, which hides the badge until a broadcast reports messages.
		int messageNum = getIntent().getIntExtra("messageNum", 0);
		rightNumText.setVisibility(messageNum == 0 ? View.GONE : View.VISIBLE);

		// 接收消息广播
		messageHeartbeat = new HeartbeatController(getApplicationContext(),new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The current visibility is checked first, so setVisibility is called only when
				// the badge actually has to change.
				if (intent.getIntExtra("num", 0) == 0) {
					if (rightNumText.getVisibility() == View.VISIBLE) {
						rightNumText.setVisibility(View.GONE);
					}
				} else {
					if (rightNumText.getVisibility() == View.GONE) {
						rightNumText.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	@Override
	public void initData() {
		findViews();
	}

	/**
	 * Every view registered here sends its taps to widgetClick, which dispatches on the view id.
	 */
	void findViews(){
		riskText = (TextView) findViewById(R.id.center_risk_tv);
		securityText=(TextView) findViewById(R.id.center_security_tv);
		newInfoText =(TextView) findViewById(R.id.center_newinfor_tv);
		goldText = (TextView) findViewById(R.id.center_mygold_tv);
		virtualText2 = (TextView) findViewById(R.id.center_virtual_tv);
		securityLayout= (LinearLayout) findViewById(R.id.ll_center_security);
		riskLayout = (LinearLayout) findViewById(R.id.ll_center_risk);
		feedbackText = (TextView) findViewById(R.id.center_feedback_tv);
		settingText = (TextView) findViewById(R.id.center_setting_tv);
		aboutText = (TextView) findViewById(R.id.center_about_tv);
		shareText = (TextView) findViewById(R.id.page_tv_share);
		usernameText= (TextView) findViewById(R.id.tv_username);
		gradeText=(TextView) findViewById(R.id.tv_grade);

		virtualText2.setOnClickListener(this);
		goldText.setOnClickListener(this);
		newInfoText.setOnClickListener(this);
		securityText.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		riskLayout.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		settingText.setOnClickListener(this);
		aboutText.setOnClickListener(this);
		shareText.setOnClickListener(this);
		gradeText.setOnClickListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Username rule: when registSource is non-null and not "1", only "0" shows the registId,
		// and any other value leaves the text unchanged. When registSource is null or "1", the
		// contact phone is shown, or "匿名" if the phone is empty.
		if (UserManager.restoreUser(this)) {
			User user=  UserManager.getInstance().user;
			if (user != null) {
				if(user.getRegistSource()!=null&&!UserManager.getInstance().user
						.getRegistSource().equals("1")){
					if (UserManager.getInstance().user
							.getRegistSource().equals("0")) {
						usernameText.setText(UserManager.getInstance().user
								.getRegistId().toString());
					}
				}else{
					if (S.isEmpty(UserManager.getInstance().user
							.getContactPhone())) {
						usernameText.setText("匿名");
					}else{
						usernameText.setText(UserManager.getInstance().user
								.getContactPhone());
					}

				}

			}
		}
		// Running this on every resume refreshes the broker, risk and coin values after returning
		// from screens such as the risk test or broker binding.
		loadAccountInfo();
	}
	@Override
	public void widgetClick(View v) {
		// A new Bundle is made for each click, but only the risk and gold branches put values into
		// it.
		Bundle b=new Bundle();
		switch (v.getId()) {
		case R.id.title_right:
			jumpTo(MyMessageActivity.class);
			break;
		case R.id.title_left:
			finish();
			break;
		case R.id.center_security_tv:
			jumpTo(MySecurityActivity.class);
			break;
		case R.id.ll_center_security:
			// This branch and the center_virtual_tv branch show the same notice text. Either
			// button only dismisses the dialog.
			final ConfirmDialog confirmDialog=new ConfirmDialog(this, false, null);
			confirmDialog.configure(this, null, "恭喜您成为我们的公测用户，SIAI初来乍到，欢迎阁下提出宝贵意见。", null, null,
					"知道了", null, false, null, new DialogListener() {
						
						@Override
						public void onRightClick() {
							confirmDialog.dismiss();
						}
						
						@Override
						public void onLeftClick() {
							confirmDialog.dismiss();
						}
					});
			confirmDialog.show();
			
			break;
		case R.id.ll_center_risk:
			// The branch depends on the label that showAccountInfo set. "未评测" opens the test with
			// from=2. Any other label, for example "平衡型", opens the result screen with that label
			// as type and from=3.
			if (riskText.getText().equals("未评测")) {
				b.putString("from", "2");
				jumpWithBundle(RiskTestActivity.class,b);
			}else {
				b.putString("type", riskText.getText().toString());	
				b.putString("from", "3");
				jumpWithBundle(RiskTestRsultActivity.class, b);
			}
			break;
		case R.id.center_virtual_tv:
			final ConfirmDialog confirmDialog1=new ConfirmDialog(this, false, null);
			confirmDialog1.configure(this, null, "恭喜您成为我们的公测用户，SIAI初来乍到，欢迎阁下提出宝贵意见。", null,
					null, "知道了", null, false, null, new DialogListener() {

						@Override
						public void onRightClick() {
							confirmDialog1.dismiss();
						}

						@Override
						public void onLeftClick() {
							confirmDialog1.dismiss();
						}
					});
			confirmDialog1.show();
			break;
		case R.id.center_mygold_tv:
			b.putString("goldCount", goldCount);
			jumpWithBundle(MyGoldActivity.class, b);
			break;
		case R.id.center_newinfor_tv:
			jumpTo(NewInformationActivity.class);
			break;
			case R.id.tv_grade:
				HashMap<String, String> event = new HashMap<String, String>();
				event.put("ComeFrom", "MorePage");
				// isGraded is committed to the "foreground" preferences before the store is
				// opened, so it is set even when no store app handles the link.
				SharedPreferences flag = getSharedPreferences("foreground", Context.MODE_PRIVATE);
				Editor editor = flag.edit();
				editor.putBoolean("isGraded", true);
				editor.commit();
				Intent market = new Intent(Intent.ACTION_VIEW);
				// Opens this app's own store page by package name. Without an app that handles
				// market: links, the tap does nothing.
				market.setData(Uri.parse("market://details?id="+getPackageName()));
				try {
					startActivity(market);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
				break;
			case R.id.page_tv_share:
				shareHelper.show();
				break;
		case R.id.center_feedback_tv:
			jumpTo(FeedBackActivity.class);
			break;
		case R.id.center_setting_tv:
			jumpTo(SettingActivity.class);
			break;
		case R.id.center_about_tv:
			jumpTo(AboutActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * The request is sent only when a user can be restored. Its result reaches showAccountInfo
	 * only when the body is non-null.
	 */
	void loadAccountInfo()
	{
		if (UserManager.restoreUser(this)) {
			RequestExecutor requestExecutor=new RequestExecutor();
			requestExecutor.withParams(new UserIndexInfoRequest(UserManager.getInstance().user.getUserId()))
					.execute(new ResultCallback<MyAccountBean>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					// An ApiException shows the message from the server. Any other failure shows a
					// generic network error.
					if (e instanceof ApiException) {
						T.showShort(AccountPageActivity.this, e.getMessage());
					} else {
						T.showShort(AccountPageActivity.this, "网络异常");
					}
				}

				@Override
				public void onSuccess(MyAccountBean entities, String noteMsg) {
					if (entities != null) {
						showAccountInfo(entities);
					} else {
						T.showShort(AccountPageActivity.this, "数据为空");
					}
				}
			});

		}
	}

	void showAccountInfo(MyAccountBean entities)
	{
		// An empty broker name shows "未绑定券商". Any other value is shown as it is.
		securityText.setText("".equals(entities.getBrokerageName())
				? "未绑定券商" : entities.getBrokerageName()
		);

		// Risk codes: an empty string keeps "未评测", "1" gives 稳健型, "2" gives 平衡型, and every other
		// non-empty code, such as "3", gives 积极型.
		String riskType = "未评测";
		if(!"".equals(entities.getRiskAssessmentType()))
		{
			if (entities.getRiskAssessmentType().equals("1")) {
				riskType = "稳健型";
			} else if (entities.getRiskAssessmentType().equals("2")) {
				riskType = "平衡型";
			} else {
				riskType = "积极型";
			}
		}
		riskText.setText(riskType);

		goldCount = entities.getCoinTotalNum();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The handler is looked up by request code. For requests that didn't come from a social
		// login, the lookup returns null and nothing more is done.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}
}
