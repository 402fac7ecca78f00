/*
 * Holds one summary record in nineteen fields, each set by a setter and returned unchanged by its
 * getter, with null as the value of any field never set. It implements Serializable, so a whole
 * instance can be written and read with Java object serialization.
 */
package com.evlavex.app.bean.ismbean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before such a change
 * then fail to deserialize with InvalidClassException.
 */
public class ISMHeaderBean implements Serializable {

    private String beginDate;
    private String endDate;
    private String exceptionStatus;
    /**
     * Rates, profits, money and day counts are all Strings, so the bean never parses them.
     * Arithmetic such as comparing profitRate with expectProfitRate needs the caller to parse both
     * and handle null or non-numeric text.
     */
    private String expectProfitRate;
    private String floatProfit;
    private String investedMoney;
    private String ismCode;
    private String ismName;
    private String ismStatus;
    private String operatedDays;
    private String orderId;
    private String orderType;
    private String profitRate;
    private String registId;
    /**
     * This is the only field typed Object, so it accepts any value, and readers must check its
     * runtime type before casting. Serializing the bean throws NotSerializableException if the
     * held value is not itself Serializable.
     */
    private Object totalAsset;
    private String totalOperatingDays;
    private String totalProfit;
    private String userId;
    private String vtUserId;

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExceptionStatus(String exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public void setExpectProfitRate(String expectProfitRate) {
        this.expectProfitRate = expectProfitRate;
    }

    public void setFloatProfit(String floatProfit) {
        this.floatProfit = floatProfit;
    }

    public void setInvestedMoney(String investedMoney) {
        this.investedMoney = investedMoney;
    }

    public void setIsmCode(String ismCode) {
        this.ismCode = ismCode;
    }

    public void setIsmName(String ismName) {
        this.ismName = ismName;
    }

    public void setIsmStatus(String ismStatus) {
        this.ismStatus = ismStatus;
    }

    public void setOperatedDays(String operatedDays) {
        this.operatedDays = operatedDays;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setProfitRate(String profitRate) {
        this.profitRate = profitRate;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    /**
     * Accepts anything, including null or a mutable object, and only the reference is stored.
     * Later changes to that object therefore show through getTotalAsset.
     */
    public void setTotalAsset(Object totalAsset) {
        this.totalAsset = totalAsset;
    }

    public void setTotalOperatingDays(String totalOperatingDays) {
        this.totalOperatingDays = totalOperatingDays;
    }

    public void setTotalProfit(String totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVtUserId(String vtUserId) {
        this.vtUserId = vtUserId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExpectProfitRate() {
        return expectProfitRate;
    }

    public String getFloatProfit() {
        return floatProfit;
    }

    public String getInvestedMoney() {
        return investedMoney;
    }

    public String getIsmCode() {
        return ismCode;
    }

    public String getIsmName() {
        return ismName;
    }

    public String getIsmStatus() {
        return ismStatus;
    }

    public String getOperatedDays() {
        return operatedDays;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getProfitRate() {
        return profitRate;
    }

    public String getRegistId() {
        return registId;
    }

    public Object getTotalAsset() {
        return totalAsset;
    }

    public String getTotalOperatingDays() {
        return totalOperatingDays;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getUserId() {
        return userId;
    }

    public String getVtUserId() {
        return vtUserId;
    }
}
