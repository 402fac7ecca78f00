/*
 * Carries one brokerage account snapshot: account, name, available money, floating profit, market
 * value and total assets as strings, plus a list of position rows built from the nested
 * PositionListEntity type. Values are stored and returned as given, with no parsing or checks.
 */
package com.evlavex.app.bean;

import java.io.Serializable;
import java.util.List;

public class MyBrokeInforBean implements Serializable{
	public String getTotalMarketCapitalization() {
		return totalMarketCapitalization;
	}
	public void setTotalMarketCapitalization(String totalMarketCapitalization) {
		this.totalMarketCapitalization = totalMarketCapitalization;
	}
	public String getTotalAssets() {
		return totalAssets;
	}
	public void setTotalAssets(String totalAssets) {
		this.totalAssets = totalAssets;
	}
	public void setBrokerageAccount(String brokerageAccount) {
		this.brokerageAccount = brokerageAccount;
	}
	public void setBrokerageName(String brokerageName) {
		this.brokerageName = brokerageName;
	}
	public void setEnabledMoney(String enabledMoney) {
		this.enabledMoney = enabledMoney;
	}
	public void setFloatProfit(String floatProfit) {
		this.floatProfit = floatProfit;
	}
	public void setPositionList(List<PositionListEntity> positionList) {
		this.positionList = positionList;
	}
	public String getBrokerageAccount() {
		return brokerageAccount;
	}
	public String getBrokerageName() {
		return brokerageName;
	}
	public String getEnabledMoney() {
		return enabledMoney;
	}
	public String getFloatProfit() {
		return floatProfit;
	}
	public List<PositionListEntity> getPositionList() {
		return positionList;
	}
	/**
	 * One holding row: cost, position and sale quantities, price, profit and loss amount and rate,
	 * and stock code and name, all kept as unparsed strings that start null.
	 */
	public static class PositionListEntity {
		public void setCost(String cost) {
			this.cost = cost;
		}
		public void setPositionNum(String positionNum) {
			this.positionNum = positionNum;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public void setProfitAndLossAmounts(String profitAndLossAmounts) {
			this.profitAndLossAmounts = profitAndLossAmounts;
		}
		public void setProfitAndLossRate(String profitAndLossRate) {
			this.profitAndLossRate = profitAndLossRate;
		}
		public void setSaleNum(String saleNum) {
			this.saleNum = saleNum;
		}
		public void setStockCode(String stockCode) {
			this.stockCode = stockCode;
		}
		public void setStockName(String stockName) {
			this.stockName = stockName;
		}
		public String getCost() {
			return cost;
		}
		public String getPositionNum() {
			return positionNum;
		}
		public String getPrice() {
			return price;
		}
		public String getProfitAndLossAmounts() {
			return profitAndLossAmounts;
		}
		public String getProfitAndLossRate() {
			return profitAndLossRate;
		}
		public String getSaleNum() {
			return saleNum;
		}
		public String getStockCode() {
			return stockCode;
		}
		public String getStockName() {
			return stockName;
		}
		private String cost;
		private String positionNum;
		private String price;
		private String profitAndLossAmounts;
		private String profitAndLossRate;
		private String saleNum;
		private String stockCode;
		private String stockName;
	}
	/**
	 * Money and account values are strings, so any arithmetic or formatting is left to the caller;
	 * each stays null until its setter runs.
	 */
	private String brokerageAccount;
	private String brokerageName;
	private String enabledMoney;
	private String floatProfit;
	private String totalMarketCapitalization;
	private String totalAssets;
	/**
	 * The getter hands back this same list reference, so changes a caller makes to it show up in
	 * this bean; it is null until setPositionList is called.
	 */
	private List<PositionListEntity> positionList;
}
