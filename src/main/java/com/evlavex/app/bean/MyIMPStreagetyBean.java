/*
 * Holds a date, an int status type, an ism code and a money amount, stored and returned as given.
 */
package com.evlavex.app.bean;

public class MyIMPStreagetyBean {
	public void setDate(String date) {
		this.date = date;
	}
	public void setStatueType(int statueType) {
		this.statueType = statueType;
	}
	public void setIsmCode(String ismCode) {
		this.ismCode = ismCode;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getDate() {
		return date;
	}
	public int getStatueType() {
		return statueType;
	}
	public String getIsmCode() {
		return ismCode;
	}
	public String getMoney() {
		return money;
	}
	private String date;
	/**
	 * As an int, statueType reads 0 before setStatueType is called, while the three string fields
	 * read null.
	 */
	private int statueType;
	private String ismCode;
	private String money;

}
