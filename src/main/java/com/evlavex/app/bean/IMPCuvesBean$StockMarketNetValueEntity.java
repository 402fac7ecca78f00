package com.evlavex.app.bean;

/**
 * One point of the stock market net value series; same shape as ImpNetValueEntity, with both
 * fields as text to be parsed.
 */
public class IMPCuvesBean$StockMarketNetValueEntity {
        private String date;
        private String netValue;

        public IMPCuvesBean$StockMarketNetValueEntity() {
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setNetValue(String netValue) {
            this.netValue = netValue;
        }

        public String getDate() {
            return this.date;
        }

        public String getNetValue() {
            return this.netValue;
        }
    }
