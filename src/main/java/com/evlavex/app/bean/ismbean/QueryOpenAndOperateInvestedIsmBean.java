/*
 * Represents one invested order record with its dates, money, code, name, status and profit
 * fields, and decodes it from a keyed entry of a JSON response. objectFromData parses the full
 * text with org.json, pulls the text under the given key and hands it to Gson to fill the fields.
 * It returns null when the outer parse or the key lookup fails, so callers must check the result
 * before use. Several profit and asset fields are typed Object, so their runtime type follows
 * whatever the JSON held.
 */
package com.evlavex.app.bean.ismbean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marked Serializable, but the Object-typed fields are serialized too, so any value placed in them
 * must itself be Serializable or writing fails.
 */
public class QueryOpenAndOperateInvestedIsmBean implements Serializable {

    private String beginDate;
    private String endDate;
    /**
     * With Gson, an Object field receives a Double for a JSON number, a String for a JSON string
     * and a map for a JSON object, so callers must check the type before casting.
     */
    private Object exceptionStatus;
    private String expectProfitRate;
    private Object floatProfit;
    private String investedMoney;
    private String ismCode;
    private String ismName;
    private String ismStatus;
    private String operatedDays;
    private String orderId;
    private String orderType;
    private Object profitRate;
    private String registId;
    private Object totalAsset;
    private String totalOperatingDays;
    private Object totalProfit;

    /**
     * The tradeStatus field is declared further down, but Java field order does not matter, and
     * Gson still fills it by name like the others.
     */
    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    private String tradeStatus;
    private String userId;
    private Object vtUserId;

    /**
     * Example: for key "data", only the text under "data" is decoded, while a missing key or bad
     * outer JSON prints the error and yields null; Gson syntax errors on the inner text are
     * unchecked and pass through to the caller.
     */
    public static QueryOpenAndOperateInvestedIsmBean objectFromData(String str, String key) {
        QueryOpenAndOperateInvestedIsmBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            bean = new Gson().fromJson(jsonObject.getString(key), QueryOpenAndOperateInvestedIsmBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Accepts any object, so nothing stops a caller from storing a value of a different type than
     * Gson would produce.
     */
    public void setExceptionStatus(Object exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public void setExpectProfitRate(String expectProfitRate) {
        this.expectProfitRate = expectProfitRate;
    }

    public void setFloatProfit(Object floatProfit) {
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

    public void setProfitRate(Object profitRate) {
        this.profitRate = profitRate;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public void setTotalAsset(Object totalAsset) {
        this.totalAsset = totalAsset;
    }

    public void setTotalOperatingDays(String totalOperatingDays) {
        this.totalOperatingDays = totalOperatingDays;
    }

    public void setTotalProfit(Object totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVtUserId(Object vtUserId) {
        this.vtUserId = vtUserId;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /**
     * Returns the raw object, or null, exactly as stored, with no conversion.
     */
    public Object getExceptionStatus() {
        return exceptionStatus;
    }

    public String getExpectProfitRate() {
        return expectProfitRate;
    }

    public Object getFloatProfit() {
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

    public Object getProfitRate() {
        return profitRate;
    }

    public String getRegistId() {
        return registId;
    }

    /**
     * Like the other profit and asset getters, returns whichever runtime type was stored, for
     * example a Double after Gson reads a JSON number.
     */
    public Object getTotalAsset() {
        return totalAsset;
    }

    public String getTotalOperatingDays() {
        return totalOperatingDays;
    }

    public Object getTotalProfit() {
        return totalProfit;
    }

    public String getUserId() {
        return userId;
    }

    public Object getVtUserId() {
        return vtUserId;
    }
}
