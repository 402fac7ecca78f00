/*
 * Confirms an investment scheme: shows the figures passed in through extras, takes a whole
 * stop-loss percentage and, for some user types, a password from the secure keyboard widget, then
 * submits the confirmation. The flow runs from onConfirmClick (validation) to loadUserInfo (user
 * asset request), to submitInvest when that returns a bean, to showSuccessDialog. The dialog sends
 * the chosen scheme name back through renameHandler, which either skips naming or calls
 * submitRename before moving to the my-schemes list. lossRatio, impId, impName and successDialog
 * are shared across these asynchronous steps. The keyboard broadcast receiver is registered in
 * onStart and unregistered in onDestroy.
 */
package com.evlavex.app.activity.imp;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cloudcore.iprotect.plugin.CEditText;
import cn.cloudcore.iprotect.plugin.CEditTextAttrSet;

import com.squareup.okhttp.Request;
import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.evlavex.app.ApiException;
import com.evlavex.app.MyApplication;
import com.evlavex.app.R;
import com.evlavex.app.api.imp.ImpAliasRequest;
import com.evlavex.app.api.imp.PlanConfirmRequest;
import com.evlavex.app.api.VtAssetIndexOrder;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.bean.ismbean.VTInfoBean;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.ConfirmDialog;
import com.evlavex.app.utils.DialogListener;
import com.evlavex.app.utils.FormatUtils;
import com.evlavex.app.utils.UserManager;

import java.math.BigInteger;
import java.security.SecureRandom;

public class IMP_Invest_ConfirmActivity extends BaseActivity {
		private Button confirmButton;// 确认投资按钮
		private boolean agreementChecked = false;

		private CEditText passwordInput;

		VTInfoBean vtInfo;

		private String entrustTimeUnit;
		private String investmentFund ="200000";
		private String day = "30";
		private LinearLayout editLayout;
		private String userType;
		private TextView yieldView;
		private TextView startDateText;
		private TextView endDateText;
		private TextView fundText;
		private TextView daysText;
		private String impId;
		private String impCode;
		private String startDate;
		private String endDate;
		private String yieldRate;
		private TextView lossValueText;
		private String lossStop;
		/**
		 * Stop-loss ratio sent by submitInvest. onConfirmClick replaces it with the entered
		 * percent divided by 100.
		 */
		private String lossRatio = "50";

		public static String publicKey = "a0661982beb093b0ccc2af5987a19ba6f344a283c68b3bc27965e2fc1def3cf8a730675c667c99b3691731ca882c75409bc391593128a01fdcd3d0383678060aeefe3afe5347ad334a4d8016ee5e967deb07c2054aa681d725bd4a50b97fa8294eb41e29c88cefc86d911d57572f410570525f8c1c4b910d3fb1c40c88a5d3e3";
		private InvestConfirmReceiver keyboardReceiver;
		  private ImageView tipIcon;
		@Override
		public int getLayoutId() {
			return R.layout.activity_imp_confirm;
		}

		@Override
		public void initView() {
			// Extras must be read before the title uses impCode. initViews also depends on
			// entrustTimeUnit and userType set here.
			readExtras();
			titleText.setText(impCode+"--确认");
			leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
			leftText.setOnClickListener(this);
			virtualText.setVisibility(View.GONE);
		}


		/**
		 * An absent extra becomes null. initViews calls equals on entrustTimeUnit, and userType
		 * comes from the application, so entrustTimeUnit must be supplied.
		 */
		void readExtras() {
			day = getIntent().getStringExtra("day");
			entrustTimeUnit = getIntent().getStringExtra("entrustTimeUnit");
			investmentFund = getIntent().getStringExtra("investmentFund");
			startDate = getIntent().getStringExtra("startdate");
			endDate= getIntent().getStringExtra("enddate");
			yieldRate= getIntent().getStringExtra("yield");
			impId=getIntent().getStringExtra("impId");
			impCode=getIntent().getStringExtra("impCode");
			lossStop=getIntent().getStringExtra("impLosstop");
			userType= MyApplication.getInstance().getUserType();

		}
		@Override
		public void initData() {
			// EditText
			passwordInput = (CEditText) findView(R.id.et_account_security_pwd_value);
			// Clears any previous content before the widget is configured.
			passwordInput.clear();

			// onStart registers this receiver, so it has to exist before onStart runs.
			keyboardReceiver=new InvestConfirmReceiver(this);
			initViews();
			configurePasswordInput();
			enablePasswordInput();

		}

		// 启用密码输入框
		void enablePasswordInput() {
			passwordInput.setEnabled(true);
			passwordInput.setFocusable(true);
		}

		@Override
		public void widgetClick(View v) {
			switch (v.getId()) {
				case R.id.iv_tip:
					showTipDialog();
					break;
				//确认立即投资方案
				case R.id.invest_confirm_btn:
					onConfirmClick();
					break;
				case R.id.title_left:
					this.finish();
					break;
				default:
					break;
			}
		}


		/**
		 * 显示投资确认提示
		 */
		private void showTipDialog() {
			final ConfirmDialog tipDialog = new ConfirmDialog(IMP_Invest_ConfirmActivity.this, false, null);
			tipDialog.configure(IMP_Invest_ConfirmActivity.this, null, getResources().getString(R.string.imp_addinvest_confirm),null, null,
					"知道了", null, false, null, new DialogListener() {
						@Override
						public void onRightClick() {
							tipDialog.dismiss();
						}

						@Override
						public void onLeftClick() {
							tipDialog.dismiss();
						}
					});
			tipDialog.show();
		}

		@Override
		protected void onResume() {
			super.onResume();
		}

		/**
		 * 校验密码长度并刷新确认按钮状态
		 */
		final void validatePassword() {

			// The accepted length is 6 to 14 inclusive, so 5 characters fail and 6 pass. The
			// result is stored in pwdLengthValid before the button refresh.
			short length = 0;
			pwdLengthValid = true;
			length=passwordInput.getLength();

			if (length < 6 || length > 14) {
				T.showShort(activityContext, "您输入的的密码格式不正确!");
				pwdLengthValid = false;
			}
			updateConfirmButton();
		}
      //验证密码
		private boolean pwdLengthValid = false;

		private void updateConfirmButton() {
			if (pwdLengthValid) {
				if (agreementChecked) {
					confirmButton.setEnabled(true);
				} else {
					confirmButton.setEnabled(true);
				}
			} else {
				confirmButton.setEnabled(true);
			}
		}

		@Override
		public void onStart() {
			// Subscribes to the keyboard plugin's broadcast action, keyboardAction, while the
			// activity is started.
			IntentFilter intentFilter=new IntentFilter();
			intentFilter.addAction(keyboardAction);
			registerReceiver(keyboardReceiver, intentFilter);
			super.onStart();
		}


		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Guards against null when initData never ran. The password widget is released
			// together with the receiver.
			if (passwordInput!=null&&keyboardReceiver!=null) {
				unregisterReceiver(keyboardReceiver);
				passwordInput.onDestroy();
			}
		}

		/**
		 * 初始化确认页面控件并填充方案信息
		 */
		void initViews() {
			editLayout = (LinearLayout) findView(R.id.ll_edit);
			confirmButton = (Button) findView(R.id.invest_confirm_btn);
			confirmButton.setOnClickListener(this);

			yieldView = (TextView)findViewById(R.id.tv_yield);
			startDateText = (TextView)findViewById(R.id.tv_startdate);
			endDateText = (TextView)findViewById(R.id.tv_endstartdate);
			fundText = (TextView)findViewById(R.id.investconfirm_tv_investmentFund);
			daysText= (TextView)findViewById(R.id.investconfirm_tv_entrustDays);
			lossValueText = (TextView)findViewById(R.id.impconfirm_et_lossvalue);
			tipIcon = (ImageView)findView(R.id.iv_tip);
			tipIcon.setOnClickListener(this);

			FormatUtils.highlightPercent(yieldView, yieldRate, IMP_Invest_ConfirmActivity.this);
			fundText.setText(S.formatNumberWithoutDecimal(investmentFund,2));
			// Unit "1" shows the duration in days. Any other value shows it in months.
			if (entrustTimeUnit.equals("1")){
				daysText.setText(day+"天");
			}else{
				daysText.setText(day+"个月");
			}
			startDateText.setText("开始日期:"+startDate);
			endDateText.setText("结束日期:"+endDate);
			// The extra holds a ratio, scaled by 100 for display as a percent. This is the reverse
			// of the division in onConfirmClick, so 0.5 shows as 50.
			lossValueText.setText(String.valueOf(S.getIntValue(S.getNumber(lossStop)*100)));

			// User type "1" hides the ll_edit block. Other types see it.
			if (userType.equals("1")) {
				editLayout.setVisibility(View.GONE);
			} else {
				editLayout.setVisibility(View.VISIBLE);
			}

		}
		private void loadUserInfo() {

			// If the stored user cannot be restored, nothing is requested and no message is shown.
			if (UserManager.restoreUser(this)) {
				RequestExecutor requestExecutor = new RequestExecutor();
				requestExecutor.withParams(new VtAssetIndexOrder(UserManager.getInstance().user.getUserId())).execute(new ResultCallback<VTInfoBean>(this, true) {
					@Override
					public void onError(Request request, Exception e) {
						if (e instanceof ApiException) {
							T.showShort(IMP_Invest_ConfirmActivity.this, e.getMessage());
						}else
						T.showShort(IMP_Invest_ConfirmActivity.this,"网络异常");
					}

					@Override
					public void onSuccess(VTInfoBean vtInfoBean, String msg) {
						vtInfo = vtInfoBean;
						// Only a non-null bean continues to submitInvest. A null result ends the
						// flow silently.
						if (vtInfo != null) {
							submitInvest();
						}
					}

				});
			}

		}





		/**
		 * 确认投资按钮的方法
		 */
		void onConfirmClick() {
			// The checks run in order: empty input, a decimal point, a range of 5 to 50 inclusive,
			// and a broker password required for user type "3". For example, "4.5" fails the
			// decimal check, "4" fails the range check, and "5" or "50" pass.
			if (lossValueText.getText().toString().isEmpty()){
				T.showShort(this,"请输入止损值");
			}else {
				Double lossStop=S.getNumber(lossValueText.getText().toString());
				if (lossValueText.getText().toString().contains(".")) {
					T.showShort(this,"请输入5%-50%之间的整数");
				}else if (S.getNumber(lossStop.toString())<5 || S.getNumber(lossStop.toString())> 50){
					T.showShort(this,"请输入5%-50%之间的整数");
				}else if (MyApplication.getInstance().getUserType().equals("3")&&passwordInput.getText().toString().isEmpty()){
					T.showShort(this,"请输券商密码");
				} else {
					loadUserInfo();
					// Converts the whole percent to the ratio that submitInvest sends, so "20"
					// becomes "0.2".
					lossRatio=""+ Double.parseDouble(lossValueText.getText().toString())/100;
				}
			}

		}

			String keyboardAction = "cn.cloudcore.iprotect.plugin.ckbd";
			//设置密码键盘
			private void configurePasswordInput() {
				// Both length limits are 6, so the widget accepts exactly six characters. maskChar
				// is assigned twice, and the later '*' is the value in effect.
				CEditTextAttrSet set = new CEditTextAttrSet();
				set.name = "password";
				set.textColor = Color.BLACK;
				set.maskChar = '.';

				//键盘类型
				set.softkbdType = 2;
				//键盘模式
				set.softkbdStype = 0;
				//响应模式
				set.softkbdMode = 0;
				//键盘视图
				set.softkbdView = 1;
				//最小输入长度。
				set.minLength = 6;
				//最大输入长度。
				set.maxLength = 6;


				set.kbdVibrator = true;  //按键震动
				set.maskChar = '*';
				set.kbdRandom = true;
				set.clearWhenOpenKbd = false;

				//密码认证错误标记语句。
				passwordInput.setError("您输入的密码有误,请重新输入", null);
				//密码控件初始化。
				passwordInput.initialize(set);
				//软键盘密码传输公钥。
				passwordInput.publicKeyModulus(publicKey);
				// Focus goes to the widget after initialization so input can start right away.
				passwordInput.requestFocus();
				//设置随机因子。
				passwordInput.setHashRandom(String.format("2:%020d", new BigInteger(70, new SecureRandom()).mod(BigInteger.TEN.pow(20))));
			}

	/*******************************************投资确认联网**************************************/
	void submitInvest(){
		RequestExecutor requestExecutor = new RequestExecutor();
		// The arguments are user id, scheme id, stop-loss ratio, an empty string and user type.
		// The success body is ignored, and only the naming dialog follows.
		requestExecutor.withParams(new PlanConfirmRequest(UserManager.getInstance().getUserId(),impId,lossRatio,"",MyApplication.getInstance().getUserType())).execute(new ResultCallback<String>(this,true) {

			@Override
			public void onError(Request request, Exception e) {
				if (e instanceof ApiException) {
					T.showShort(IMP_Invest_ConfirmActivity.this, e.getMessage());
				}else
					T.showShort(IMP_Invest_ConfirmActivity.this,"网络异常");

			}
			@Override
			public void onSuccess(String result, String msg) {
						showSuccessDialog();
			}

		});

	}

	ConfirmDialog successDialog;
	/* 提交成功，弹出确认框*/
	void showSuccessDialog(){
		// renameHandler is handed to the dialog. The handler reads the entered name from a message
		// with what 0.
		successDialog = new ConfirmDialog(this, false, null);
		successDialog.configure(this, "定制成功！",null, "为你的投资方案起名",null,"确定", getString(R.string.alisa_tip), true,renameHandler, new DialogListener() {
			@Override
			public void onRightClick() {

			}

			@Override
			public void onLeftClick() {

			}
		});
		successDialog.showVerifyDialog();

	}
	String impName;
	/**
	 * An empty name dismisses the dialog and leaves without renaming. A non-empty name must pass
	 * FormatUtils.isAlphanumeric and be at most 24 bytes in the default charset, so "Alpha01" (7
	 * bytes) goes to submitRename. A failing name only shows a toast and leaves the dialog open
	 * for another try.
	 */
	Handler renameHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
						impName = (String) msg.obj;
						if ( S.isEmpty(impName)){
							successDialog.dismiss();
							jumpAndFinishNoBundle(IMP_MyListActivity.class);
						}else {
							if (FormatUtils.isAlphanumeric(impName) && impName.getBytes().length<=24) {
								submitRename();
							} else {
								T.showShort(IMP_Invest_ConfirmActivity.this, "不符合命名规则请重试");
							}
						}
					break;
			}
			super.handleMessage(msg);
		}
	};

	/********************************                  修改方案名                ********************************/
	void submitRename(){
		RequestExecutor requestExecutor = new RequestExecutor();
		requestExecutor.withParams(new ImpAliasRequest(impId,impName)).execute(new ResultCallback<String>(this,true) {
			@Override
			public void onError(Request request, Exception e) {
				if (e instanceof ApiException) {
					T.showShort(IMP_Invest_ConfirmActivity.this, e.getMessage());
				} else
					T.showShort(IMP_Invest_ConfirmActivity.this, "网络异常");

			}

			@Override
			public void onSuccess(String response, String msg) {
				// The dialog closes only after a successful rename. On error it stays open, so the
				// user can enter another name.
				successDialog.dismiss();

				jumpAndFinishNoBundle(IMP_MyListActivity.class);

			}

		});

	}
}
