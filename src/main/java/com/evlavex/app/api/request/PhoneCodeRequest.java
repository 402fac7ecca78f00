/*
 * Carries a phone number and a code type for the GetPhoneCode call on IsmCategoryBase; isCacheable
 * always returns false.
 */
package com.evlavex.app.api.request;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 获取手机验证码（注册验证码、忘记密码验证码）
 * 
 * 
 */
public class PhoneCodeRequest extends IsmCategoryBase {
	// 手机号码
	private String phorem;

	// 验证码获取类型
	private String type;

	/**
	 * The type string is stored as given, with no check against a fixed set of values.
	 */
	public PhoneCodeRequest(String phorem,String type) {
		super("xire-app-user-release-2.0.0", "GetPhoneCode",
				 "stringGetPhoneCode");
		this.phorem = phorem;
		this.type = type;
				
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
