/*
 * Holds one message list entry: content, date, time, title and receive status, each stored and
 * returned unchanged.
 */
package com.evlavex.app.bean;

public class MyMessageListBean {
	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}
	public void setMsgDate(String msgDate) {
		this.msgDate = msgDate;
	}
	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}
	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}
	public void setReceiveStatus(String receiveStatus) {
		this.receiveStatus = receiveStatus;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getMsgDate() {
		return msgDate;
	}
	public String getMsgTime() {
		return msgTime;
	}
	public String getMsgTitle() {
		return msgTitle;
	}
	public String getReceiveStatus() {
		return receiveStatus;
	}
	
	/**
	 * Date and time sit in separate string fields, so ordering entries needs both; the receive
	 * status is text, not a flag, and every field starts null.
	 */
	private String msgContent;
	private String msgDate;
	private String msgTime;
	private String msgTitle;
	private String receiveStatus;
}
