/*
 * Describes the brokerage getBrokerages call, which takes no parameters, by passing three fixed
 * strings to CategoryBase; isCacheable always returns false.
 */
package com.evlavex.app.api.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 供应商列表
 * 
 */
public class BrokeragesRequest extends CategoryBase{

	public BrokeragesRequest() {
		super("xire-app-user-release-2.0.0", "brokerage", "getBrokerages");
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
