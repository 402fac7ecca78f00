/*
 * Carries a user ID and feedback text for the userOpinion put call on IsmCategoryBase. The text is
 * stored as given, with no length or empty check, and isCacheable always returns false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 保存用户提交的意见反馈
 * 
 */
public class OpinionPutRequest extends IsmCategoryBase{

	// 用户id
	private String auserId;
	
	// 评论内容
	private String content;

	public OpinionPutRequest(String auserId, String content) {
		super("xire-app-personal-release-2.0.0", "userOpinion",
				"put");
		this.auserId = auserId;
		this.content = content;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}

}
