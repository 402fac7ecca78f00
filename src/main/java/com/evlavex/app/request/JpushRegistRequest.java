/*
 * Carries a user ID, a JPush registration ID, a system type and a push status for the jpushRegist
 * call on CategoryBase. Each value is a string stored as given, and isCacheable always returns
 * false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 推送下来的Jpushid
 * 
 * 
 */
public class JpushRegistRequest extends CategoryBase{
	
	//用户ID
	private String a_userId;
	//Jpush注册的ID
	private String b_jpushId;
	//手机系统类型
	private String c_sysType;
	//推送状态
	private String d_jpushStatus;
	
	/**
	 * No argument is validated, so a null JPush ID is stored as null.
	 */
	public JpushRegistRequest(String a_userId, String b_jpushId,
			String c_sysType,String d_jpushStatus) {
		super("xire-app-user-release-2.0.0", "jpush",
				"jpushRegist");
		this.a_userId = a_userId;
		this.b_jpushId = b_jpushId;
		this.c_sysType = c_sysType;
		this.d_jpushStatus = d_jpushStatus;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
