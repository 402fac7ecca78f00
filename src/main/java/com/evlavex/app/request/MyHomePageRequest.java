/*
 * Carries one user ID for the GetMyMeHomePage call on CategoryBase; the request is never
 * cacheable.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 我的首页信息
 * 
 */
public class MyHomePageRequest extends CategoryBase{

	//用户ID
	private String userId;
	
	public MyHomePageRequest( String userId) {
		super("xire-app-personal-release-2.0.0", "GetMyMeHomePage",
				"beanGetMyMeHomePage");
		this.userId = userId;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
