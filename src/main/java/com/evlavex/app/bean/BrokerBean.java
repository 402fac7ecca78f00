/*
 * Holds a list of entries, each made of a code, a name and a part id held as text. The outer
 * getter returns the stored list itself, not a copy.
 */
package com.evlavex.app.bean;

import java.util.List;

public class BrokerBean {
    /**
     * Null until setBrokeragesArray is called, so callers must test for null before iterating.
     */
    private List<BrokeragesArrayEntity> brokeragesArray;

    public BrokerBean() {
    }

    public void setBrokeragesArray(List<BrokeragesArrayEntity> brokeragesArray) {
        this.brokeragesArray = brokeragesArray;
    }

    public List<BrokeragesArrayEntity> getBrokeragesArray() {
        return this.brokeragesArray;
    }

    /**
     * Static nested, so instances can be created without a BrokerBean, and the no-argument
     * constructor leaves all three fields null.
     */
    public static class BrokeragesArrayEntity {
        private String brokerageCode;
        private String brokerageName;
        private String partId;

        public BrokeragesArrayEntity() {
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

}
