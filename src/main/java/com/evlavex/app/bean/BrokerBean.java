package com.evlavex.app.bean;

import java.util.List;

/**
 * Wraps a list of brokerage entries; the list is null until set and is stored and returned as the
 * same reference.
 */
public class BrokerBean {
    private List<BrokerBean$BrokeragesArrayEntity> brokeragesArray;

    public BrokerBean() {
    }

    public void setBrokeragesArray(List<BrokerBean$BrokeragesArrayEntity> brokeragesArray) {
        this.brokeragesArray = brokeragesArray;
    }

    public List<BrokerBean$BrokeragesArrayEntity> getBrokeragesArray() {
        return this.brokeragesArray;
    }

}
