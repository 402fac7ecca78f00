/*
 * Holds two series of date and net-value pairs as text, one series per list, and nothing here
 * aligns the two lists by date or checks that they have equal length. The two nested entity
 * classes have the same shape but are separate types, so an entry of one cannot be placed in the
 * other list.
 */
package com.evlavex.app.bean;

import java.util.List;

public class IMPCuvesBean {

    private List<ImpNetValueEntity> impNetValue;
    private List<StockMarketNetValueEntity> stockMarketNetValue;

    public void setImpNetValue(List<ImpNetValueEntity> impNetValue) {
        this.impNetValue = impNetValue;
    }

    public void setStockMarketNetValue(List<StockMarketNetValueEntity> stockMarketNetValue) {
        this.stockMarketNetValue = stockMarketNetValue;
    }

    /**
     * Returns the stored list reference, which is null until setImpNetValue runs.
     */
    public List<ImpNetValueEntity> getImpNetValue() {
        return this.impNetValue;
    }

    public List<StockMarketNetValueEntity> getStockMarketNetValue() {
        return this.stockMarketNetValue;
    }

    public static class ImpNetValueEntity {
        private String date;
        private String netValue;

        public ImpNetValueEntity() {
        }

        public void setDate(String date) {
            this.date = date;
        }

        /**
         * Kept as a String, so a caller plotting or comparing values must parse it, and a
         * malformed value only fails at that point.
         */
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

    public static class StockMarketNetValueEntity {
        private String date;
        private String netValue;

        public StockMarketNetValueEntity() {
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
}
