/*
 * Carries a user ID, a business type, paging values and a howPage code for the MsgsAssistantList
 * call on CategoryBase; isCacheable always returns false.
 */
package com.evlavex.app.request;

import com.evlavex.app.api.CategoryBase;

/**
 * 消息助手
 * 
 */
public class MsgsAssistantListRequest extends CategoryBase{

	//业务类型
	private String btype;
	
	//当前页
	private String cpageNo;

	//页面大小
	private String dpageSize;
	//客户端上一页code
	private String howPage;
	//登陆用户id
	private String auserId;
	
	/**
	 * Arguments come in the order user, type, page, size, howPage. Page number and size are
	 * strings, so their format and range are not checked here.
	 */
	public MsgsAssistantListRequest(String auserId,String btype, String cpageNo,
			String dpageSize,String howPage) {
		super("xire-app-personal-release-2.0.0", "MsgsAssistantList",
				"beanMsgsAssistantList");
		this.auserId = auserId;
		this.btype = btype;
		this.cpageNo = cpageNo;
		this.dpageSize = dpageSize;
		this.howPage=howPage;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
