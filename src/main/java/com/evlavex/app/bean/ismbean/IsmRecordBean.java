/*
 * Holds a transaction date with a list of trade records, and unpacks both from a wrapped JSON
 * response. Each objectFromData first parses the whole text with org.json, takes the text stored
 * under the given key, and lets Gson map that text onto the class. The outer method and the nested
 * one follow the same two-stage path, so a caller picks whichever type the keyed entry holds.
 */
package com.evlavex.app.bean.ismbean;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IsmRecordBean {

    private String transactionDate;
    private List<RecordListEntity> recordList;

    /**
     * The key selects the envelope entry to decode. For example, with key "data" only the value
     * under "data" reaches Gson, and the rest of the envelope is ignored.
     */
    public static IsmRecordBean objectFromData(String str, String key) {
        IsmRecordBean bean = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
             // A missing key or unparsable outer text raises JSONException in this block, while a
             // Gson failure on the inner text is unchecked and is not caught by the handler below.
             bean = new Gson().fromJson(jsonObject.getString(key), IsmRecordBean.class);
        } catch (JSONException e) {
            // The error is only printed, so the method returns null and every caller must
            // null-check the result.
            e.printStackTrace();
        }
        return bean;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setRecordList(List<RecordListEntity> recordList) {
        this.recordList = recordList;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public List<RecordListEntity> getRecordList() {
        return recordList;
    }

    /**
     * Static, so Gson can create entries for recordList without an outer IsmRecordBean, and
     * objectFromData below can also build one entry on its own.
     */
    public static class RecordListEntity {

        /**
         * Money, price, quantity and time values are all strings, so totals or sorting need
         * explicit parsing by the caller.
         */
        private String dealMoney;
        private String dealPrice;
        private String stockCode;
        private String stockName;
        private String stockNum;
        private String tradingStatus;
        private String transactionTime;


        /**
         * Same two-stage decode as the outer method: on a bad outer text or a missing key it
         * prints the error and returns null.
         */
        public static RecordListEntity objectFromData(String str, String key) {

            RecordListEntity recordListEntity = null;
            try {
                JSONObject jsonObject = new JSONObject(str);
                recordListEntity = new Gson().fromJson(jsonObject.getString(key),RecordListEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return recordListEntity;
        }
        public void setDealMoney(String dealMoney) {
            this.dealMoney = dealMoney;
        }

        public void setDealPrice(String dealPrice) {
            this.dealPrice = dealPrice;
        }

        public void setStockCode(String stockCode) {
            this.stockCode = stockCode;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public void setStockNum(String stockNum) {
            this.stockNum = stockNum;
        }

        public void setTradingStatus(String tradingStatus) {
            this.tradingStatus = tradingStatus;
        }

        public void setTransactionTime(String transactionTime) {
            this.transactionTime = transactionTime;
        }

        public String getDealMoney() {
            return dealMoney;
        }

        public String getDealPrice() {
            return dealPrice;
        }

        public String getStockCode() {
            return stockCode;
        }

        public String getStockName() {
            return stockName;
        }

        public String getStockNum() {
            return stockNum;
        }

        public String getTradingStatus() {
            return tradingStatus;
        }

        public String getTransactionTime() {
            return transactionTime;
        }
    }

}
