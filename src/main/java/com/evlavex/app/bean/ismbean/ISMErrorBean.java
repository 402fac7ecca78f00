/*
 * Carries one error record as ten String fields. Each field is written by a setter and read back
 * unchanged by its getter, with no validation, conversion or default beyond null.
 */
package com.evlavex.app.bean.ismbean;

/**
 * Unlike ISMHeaderBean, this class does not implement Serializable, so writing an instance with
 * Java object serialization throws NotSerializableException.
 */
public class ISMErrorBean {

    /**
     * Dates and times such as closeDate and updateTime are kept as plain text, so ordering or
     * comparing them needs parsing by the caller. A String comparison only gives the right order
     * if every value uses the same fixed-width format.
     */
    private String closeDate;
    private String closeStatus;
    private String errCode;
    private String errMsg;
    private String ismId;
    private String remaindar;
    private String stockCode;
    private String stockName;
    private String updateTime;
    private String userId;

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    public void setCloseStatus(String closeStatus) {
        this.closeStatus = closeStatus;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setIsmId(String ismId) {
        this.ismId = ismId;
    }

    public void setRemaindar(String remaindar) {
        this.remaindar = remaindar;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public String getCloseStatus() {
        return closeStatus;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getIsmId() {
        return ismId;
    }

    public String getRemaindar() {
        return remaindar;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }
}
