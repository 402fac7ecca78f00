/*
 * Holds one coin grant record: coin amount, order id, reason and time, all as strings set and read
 * without checks.
 */
package com.evlavex.app.bean;

public class MyGoldBean {
	public void setCoinNum(String coinNum) {
		this.coinNum = coinNum;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPresentCoinReason(String presentCoinReason) {
		this.presentCoinReason = presentCoinReason;
	}
	public void setPresentCoinTime(String presentCoinTime) {
		this.presentCoinTime = presentCoinTime;
	}
	public String getCoinNum() {
		return coinNum;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPresentCoinReason() {
		return presentCoinReason;
	}
	public String getPresentCoinTime() {
		return presentCoinTime;
	}
	/**
	 * Each field is null until set; the time and amount are plain text, so sorting or summing them
	 * needs parsing by the caller.
	 */
	private String coinNum;
	private String orderId;
	private String presentCoinReason;
	private String presentCoinTime;
}
