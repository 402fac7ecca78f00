/*
 * Change-password screen. When the button is tapped, it reads the old, new and confirmation
 * fields, checks the new pair locally, and sends the phone number, old password and new password
 * in a ModifyPasswordRequest. On success it opens SettingActivity and closes itself. The phone
 * number comes from the restored user.
 */
package com.evlavex.app.activity.center;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrafen.wxn.commontools.S;
import com.calrafen.wxn.commontools.T;
import com.squareup.okhttp.Request;
import com.evlavex.app.ApiException;
import com.evlavex.app.R;
import com.evlavex.app.api.request.ModifyPasswordRequest;
import com.evlavex.app.base.BaseActivity;
import com.evlavex.app.request.callback.ResultCallback;
import com.evlavex.app.request.upload.RequestExecutor;
import com.evlavex.app.utils.UserManager;

/**
 * 修改密码界面
 */
public class ChangePwdActicity extends BaseActivity {
	private String oldPwd,newPwd,verifyPwd,phone;
	private TextView oldPwdText,newPwdText,verifyPwdText;
	private Button verifyButton;
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_change_pwd;
	}

	@Override
	public void initView() {
		setTitleVisible(true);
		leftText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.title_back), null, null, null);
		leftText.setOnClickListener(this);

		titleText.setText("修改密码");
		virtualText.setVisibility(View.GONE);		
	}

	@Override
	public void initData() {
		oldPwdText= (TextView) findViewById(R.id.tv_old);
		newPwdText= (TextView) findViewById(R.id.tv_new);
		verifyPwdText= (TextView) findViewById(R.id.tv_vertify);
		verifyButton= (Button) findViewById(R.id.btn_vertify);

		verifyButton.setOnClickListener(this);
	}		
		
	/**
	 * 校验两次输入的新密码
	 * 
	 */
	boolean checkPasswords(String newPwd, String verifyPwd) {
		// The checks run in order and stop at the first failure, which shows its own toast: empty,
		// shorter than 6 characters, too simple, not valid, not matching the confirmation, and an
		// empty Unicode conversion. For example, "abc12" fails the length check. Only a password
		// that passes every check returns true.
		boolean isPasswordsValid = false;

		if (S.isEmpty(newPwd)) {
			T.showShort(ChangePwdActicity.this, "密码不能为空");
		} else if (newPwd.length() < 6) {
			T.showShort(ChangePwdActicity.this, "密码长度不能小于6位");
		} else if (S.isPwdSimple(newPwd)) {
			T.showShort(ChangePwdActicity.this, "密码太过简单");
		} else if (!S.isPwdValid(newPwd)) {
			T.showShort(ChangePwdActicity.this, "您输入的密码不正确");
		} else {
			// The confirmation is compared only after the new password passes the rule checks, so
			// a weak password reports its rule error before any mismatch.
			if (verifyPwd.equals(newPwd)) {
				if (TextUtils.isEmpty(S.string2Unicode(newPwd))) {
					T.showShort(activityContext, getResources().getString(R.string.toast_pwd));
				} else {
					isPasswordsValid = true;
				}
			} else {
				T.showShort(ChangePwdActicity.this, "两次输入密码不一致");
			}
		}
		return isPasswordsValid;
	}				
	

	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.btn_vertify:
				submitChange();
				break;
			case R.id.title_left:
				finish();
				break;
			default:
				break;
		}
	}

	void submitChange()
	{
		// When no user can be restored, phone keeps its earlier value, which is null on the first
		// call, and the request is still sent.
		if (UserManager.restoreUser(this)) {
			phone=UserManager.getInstance().user.getContactPhone();
		}

		// The old password isn't checked locally. The server judges it, and its rejection arrives
		// in onError as an ApiException message.
		oldPwd= oldPwdText.getText().toString();
		newPwd= newPwdText.getText().toString();
		verifyPwd= verifyPwdText.getText().toString();

		// Nothing is sent unless checkPasswords returns true. Its toast has already told the user
		// why.
		if (checkPasswords(newPwd, verifyPwd)) {
			RequestExecutor requestExecutor=new RequestExecutor();
			requestExecutor.withParams(new ModifyPasswordRequest(phone,oldPwd,newPwd))
					.execute(new ResultCallback<String>(this, true) {
				@Override
				public void onError(Request request, Exception e) {
					if (e instanceof ApiException) {
						T.showShort(ChangePwdActicity.this, e.getMessage());
					} else {
						T.showShort(ChangePwdActicity.this, "网络异常");
					}
				}

				@Override
				public void onSuccess(String entities, String noteMsg) {
					T.showShort(ChangePwdActicity.this, "修改密码成功");

					// Opens the settings screen and then finishes this one, so pressing back
					// doesn't return to the filled-in form.
					jumpTo(SettingActivity.class);
					finish();
				}
			});
		}
	}
}
