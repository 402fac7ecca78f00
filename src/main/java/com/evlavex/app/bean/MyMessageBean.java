/*
 * Holds summary data for two message kinds, profit and system: the latest content and time of each
 * plus an unread count, all as strings. A separate trio of dummy-prefixed fields mirrors the
 * profit trio; the two sets are stored independently, so setting one never changes the other.
 */
package com.evlavex.app.bean;

public class MyMessageBean {
	
    /**
     * These three are written only through their own setters; getLatestProfitMsgContent and its
     * siblings return the non-dummy fields, never these.
     */
    private String dummylatestProfitMsgContent;
    private String dummylatestProfitMsgTime;
    private String dummyunreadedProfitMsgNum;
    
    /**
     * Counts such as unreadedSysMsgNum are text, not numbers, so a caller must parse them before
     * comparing or adding; every field is null until set.
     */
    private String latestProfitMsgContent;
    private String latestProfitMsgTime;
    private String latestSysMsgContent;
    private String latestSysMsgTime;
    private String unreadedProfitMsgNum;
    private String unreadedSysMsgNum;
	public void setDummylatestProfitMsgContent(
			String dummylatestProfitMsgContent) {
		this.dummylatestProfitMsgContent = dummylatestProfitMsgContent;
	}
	public void setDummylatestProfitMsgTime(String dummylatestProfitMsgTime) {
		this.dummylatestProfitMsgTime = dummylatestProfitMsgTime;
	}
	public void setDummyunreadedProfitMsgNum(String dummyunreadedProfitMsgNum) {
		this.dummyunreadedProfitMsgNum = dummyunreadedProfitMsgNum;
	}
	public void setLatestProfitMsgContent(String latestProfitMsgContent) {
		this.latestProfitMsgContent = latestProfitMsgContent;
	}
	public void setLatestProfitMsgTime(String latestProfitMsgTime) {
		this.latestProfitMsgTime = latestProfitMsgTime;
	}
	public void setLatestSysMsgContent(String latestSysMsgContent) {
		this.latestSysMsgContent = latestSysMsgContent;
	}
	public void setLatestSysMsgTime(String latestSysMsgTime) {
		this.latestSysMsgTime = latestSysMsgTime;
	}
	public void setUnreadedProfitMsgNum(String unreadedProfitMsgNum) {
		this.unreadedProfitMsgNum = unreadedProfitMsgNum;
	}
	public void setUnreadedSysMsgNum(String unreadedSysMsgNum) {
		this.unreadedSysMsgNum = unreadedSysMsgNum;
	}
	public String getDummylatestProfitMsgContent() {
		return dummylatestProfitMsgContent;
	}
	public String getDummylatestProfitMsgTime() {
		return dummylatestProfitMsgTime;
	}
	public String getDummyunreadedProfitMsgNum() {
		return dummyunreadedProfitMsgNum;
	}
	public String getLatestProfitMsgContent() {
		return latestProfitMsgContent;
	}
	public String getLatestProfitMsgTime() {
		return latestProfitMsgTime;
	}
	public String getLatestSysMsgContent() {
		return latestSysMsgContent;
	}
	public String getLatestSysMsgTime() {
		return latestSysMsgTime;
	}
	public String getUnreadedProfitMsgNum() {
		return unreadedProfitMsgNum;
	}
	public String getUnreadedSysMsgNum() {
		return unreadedSysMsgNum;
	}
	

}
