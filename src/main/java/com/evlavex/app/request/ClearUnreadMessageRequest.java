/*
 * Holds a user ID and a message type for the ClearNotReadMessage call on CategoryBase. It passes
 * the same first superclass argument as the other personal requests, and it is never cacheable.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 将未读消息状态改为已读
 * 
 */
public class ClearUnreadMessageRequest extends CategoryBase{

	//用户ID
	private String aUserId;
	//消息类型
	private String msgType;
	
	public ClearUnreadMessageRequest(String aUserId,String msgType) {
		super("xire-app-personal-release-2.0.0", "ClearNotReadMessage",
				"intClearNotReadMessage");
		this.aUserId = aUserId;
		this.msgType = msgType;
	}
	
	@Override
	public boolean isCacheable() {
		return false;
	}
}
