/*
 * Names the latestNewsList call, which takes no parameters, by passing three fixed strings to
 * CategoryBase; it is never cacheable.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 最新资讯
 *
 */
public class LatestNewsRequest extends CategoryBase{

	public LatestNewsRequest() {
		super("xire-app-personal-release-2.0.0", "latestNews",
				"latestNewsList");

	}

	@Override
	public boolean isCacheable() {
		return false;
	}
	
}
