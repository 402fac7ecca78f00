/*
 * Holds one BrokerageEntity record in a wrapper object, so a caller reads the record through
 * getBrokerage and then the entity's getters. Neither class checks, converts or copies anything:
 * each setter stores its argument as given, and each getter returns the stored value, which is
 * null until the matching setter has run.
 */
package com.evlavex.app.bean.ismbean;

public class BoundedBrokerageBean {

    /**
     * This is null until setBrokerage is called, and getBrokerage hands back this same instance.
     * Changes made through the returned entity are therefore visible to every holder of this bean.
     */
    private BrokerageEntity brokerage;

    public void setBrokerage(BrokerageEntity brokerage) {
        this.brokerage = brokerage;
    }

    public BrokerageEntity getBrokerage() {
        return brokerage;
    }

    /**
     * This is a static nested class, so an entity can be built and filled on its own without an
     * outer BoundedBrokerageBean, then attached with setBrokerage.
     */
    public static class BrokerageEntity {
        /**
         * Every field is a String, including the ones named as amounts, counts and dates, so no
         * parsing happens here. Code doing arithmetic or date handling must parse the text itself
         * and cope with null or non-numeric values.
         */
        private String ismCode;
        private String userId;
        private String registId;
        private String partId;
        private String brokerageName;
        private String brokerageCode;
        private String brokerageAccount;
        private String brokeragePwd;
        private String appendInvestedMoney;
        private String proId;
        private String proInvestAmout;
        private String orderNum;
        private String failNum;
        private String tradeNum;
        private String proBuildLeftDate;
        private String macAndIp;

        public void setIsmCode(String ismCode) {
            this.ismCode = ismCode;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setRegistId(String registId) {
            this.registId = registId;
        }

        public void setPartId(String partId) {
            this.partId = partId;
        }

        public void setBrokerageName(String brokerageName) {
            this.brokerageName = brokerageName;
        }

        public void setBrokerageCode(String brokerageCode) {
            this.brokerageCode = brokerageCode;
        }

        public void setBrokerageAccount(String brokerageAccount) {
            this.brokerageAccount = brokerageAccount;
        }

        /**
         * The text is stored exactly as passed, with no transformation, and getBrokeragePwd
         * returns that same string.
         */
        public void setBrokeragePwd(String brokeragePwd) {
            this.brokeragePwd = brokeragePwd;
        }

        public void setAppendInvestedMoney(String appendInvestedMoney) {
            this.appendInvestedMoney = appendInvestedMoney;
        }

        public void setProId(String proId) {
            this.proId = proId;
        }

        public void setProInvestAmout(String proInvestAmout) {
            this.proInvestAmout = proInvestAmout;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public void setFailNum(String failNum) {
            this.failNum = failNum;
        }

        public void setTradeNum(String tradeNum) {
            this.tradeNum = tradeNum;
        }

        public void setProBuildLeftDate(String proBuildLeftDate) {
            this.proBuildLeftDate = proBuildLeftDate;
        }

        /**
         * This is a single String field under one name, and nothing here splits or validates its
         * content.
         */
        public void setMacAndIp(String macAndIp) {
            this.macAndIp = macAndIp;
        }

        public String getIsmCode() {
            return ismCode;
        }

        public String getUserId() {
            return userId;
        }

        public String getRegistId() {
            return registId;
        }

        public String getPartId() {
            return partId;
        }

        public String getBrokerageName() {
            return brokerageName;
        }

        public String getBrokerageCode() {
            return brokerageCode;
        }

        public String getBrokerageAccount() {
            return brokerageAccount;
        }

        public String getBrokeragePwd() {
            return brokeragePwd;
        }

        public String getAppendInvestedMoney() {
            return appendInvestedMoney;
        }

        public String getProId() {
            return proId;
        }

        public String getProInvestAmout() {
            return proInvestAmout;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public String getFailNum() {
            return failNum;
        }

        public String getTradeNum() {
            return tradeNum;
        }

        public String getProBuildLeftDate() {
            return proBuildLeftDate;
        }

        public String getMacAndIp() {
            return macAndIp;
        }
    }
}
