/*
 * Carries one user ID for the getUserIndexInfo call on CategoryBase; isCacheable always returns
 * false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 个人中心各种信息汇总 
 * 
 */
public class UserIndexInfoRequest extends CategoryBase{
	
	// 用户ID
	private String userId;
	

	public UserIndexInfoRequest(String userId) {
		super("xire-app-personal-release-2.0.0", "userBasicInfoController",
				"getUserIndexInfo");
		this.userId = userId;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
