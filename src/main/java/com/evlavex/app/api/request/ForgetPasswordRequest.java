/*
 * Carries a phone number, a new password and a verification code for the ForgetPassword call. The
 * call is named by three fixed strings passed to IsmCategoryBase, and every instance reports
 * itself as not cacheable.
 */
package com.evlavex.app.api.request;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 忘记密码
 * 
 * 
 */
public class ForgetPasswordRequest extends IsmCategoryBase{

	// 手机号码
	private String phorem;

	// 新密码
	private String loginNewPwd;

	// 手机验证码
	private String securityCode;

	/**
	 * The arguments are stored exactly as given; none is checked here for null or empty.
	 */
	public ForgetPasswordRequest(String phorem, String loginNewPwd,
			String securityCode) {
		super("xire-app-user-release-2.0.0", "ForgetPassword",
				"stringForgetPassword");
		this.phorem = phorem;
		this.loginNewPwd = loginNewPwd;
		this.securityCode = securityCode;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
