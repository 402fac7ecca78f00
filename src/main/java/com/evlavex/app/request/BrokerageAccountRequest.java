/*
 * Wraps one registration ID for the brokerage getMyBrokerageAccount call on CategoryBase;
 * isCacheable always returns false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

public class BrokerageAccountRequest extends CategoryBase {

	// 用户注册ID
	private String registId;

	public BrokerageAccountRequest(String registId) {
		super("xire-app-user-release-2.0.0", "brokerage",
				"getMyBrokerageAccount");

		this.registId = registId;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
