/*
 * Holds three text values for an account: a brokerage name, a coin total and a risk assessment
 * type, each stored and returned unchanged by plain setters and getters.
 */
package com.evlavex.app.bean;

public class MyAccountBean {
	public void setBrokerageName(String brokerageName) {
		this.brokerageName = brokerageName;
	}
	public void setCoinTotalNum(String coinTotalNum) {
		this.coinTotalNum = coinTotalNum;
	}
	public void setRiskAssessmentType(String riskAssessmentType) {
		this.riskAssessmentType = riskAssessmentType;
	}
	public String getBrokerageName() {
		return brokerageName;
	}
	public String getCoinTotalNum() {
		return coinTotalNum;
	}
	public String getRiskAssessmentType() {
		return riskAssessmentType;
	}
	/**
	 * All three start null until their setters run.
	 */
	private String brokerageName;
	private String coinTotalNum;
	private String riskAssessmentType;
}
