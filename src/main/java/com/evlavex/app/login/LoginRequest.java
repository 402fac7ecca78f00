/*
 * Carries a registration ID and a password for the login call on IsmCategoryBase; both are stored
 * as given, and isCacheable always returns false.
 */
package com.evlavex.app.login;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 登陆
 * 
 */
public class LoginRequest extends IsmCategoryBase {

	// 用户注册ID
	private String registId;

	// 用户登录密码
	private String loginPwd;


	public LoginRequest(String registId, String loginPwd) {
		super("xire-app-user-release-2.0.0", "login",
				"login");
		this.registId = registId;
		this.loginPwd = loginPwd;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
