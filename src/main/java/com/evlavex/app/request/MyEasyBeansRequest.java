/*
 * Names the listMyEasyBeans call for one user ID by passing three fixed strings to CategoryBase;
 * isCacheable always returns false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

public class MyEasyBeansRequest extends CategoryBase{

	//用户ID
	private String auserId;

	//当前页
	private String bpageNo;

	//页码大小
	private String cpageSize;
	public MyEasyBeansRequest(String auserId) {
		super("xire-app-personal-release-2.0.0", "MyEasyBeans",
				"listMyEasyBeans");
		this.auserId = auserId;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
