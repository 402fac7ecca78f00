package com.evlavex.app.bean;

/**
 * One brokerage entry with code, name and partId, all text and null until set.
 */
public class BrokerBean$BrokeragesArrayEntity {
    private String brokerageCode;
    private String brokerageName;
    private String partId;

    public BrokerBean$BrokeragesArrayEntity() {
    }

    public void setBrokerageCode(String brokerageCode) {
        this.brokerageCode = brokerageCode;
    }

    public void setBrokerageName(String brokerageName) {
        this.brokerageName = brokerageName;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    /**
     * Returned as String, so leading zeros or letters in a code survive unchanged.
     */
    public String getBrokerageCode() {
        return this.brokerageCode;
    }

    public String getBrokerageName() {
        return this.brokerageName;
    }

    public String getPartId() {
        return this.partId;
    }
}
