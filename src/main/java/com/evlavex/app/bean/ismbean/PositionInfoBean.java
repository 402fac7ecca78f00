/*
 * Describes a holdings snapshot: a cash amount and cash rate with a status string at the top, then
 * holdings grouped by industry, each group listing its stocks. Data flows down through three
 * levels, PositionInfoBean to IndustryStockListEntity to StockListEntity, each linked by a list
 * field that stays null until set. All values are text, and the class neither computes nor checks
 * totals or rates.
 */
package com.evlavex.app.bean.ismbean;

import java.util.List;

/**
 * Unlike the other detail bean, none of the three levels implements Serializable, so putting one
 * into Java serialization throws NotSerializableException.
 */
public class PositionInfoBean {

    /**
     * cash and cashRate are independent strings; nothing here derives one from the other or from
     * the stock market values below.
     */
    private String cash;
    private String cashRate;
    private String ismStatus;
    /**
     * The setter stores the caller's list reference and the getter returns it unchanged, so a
     * caller editing either one changes this snapshot.
     */
    private List<IndustryStockListEntity> industryStockList;
    public void setCash(String cash) {
        this.cash = cash;
    }

    public void setCashRate(String cashRate) {
        this.cashRate = cashRate;
    }

    public void setIsmStatus(String ismStatus) {
        this.ismStatus = ismStatus;
    }

    public void setIndustryStockList(List<IndustryStockListEntity> industryStockList) {
        this.industryStockList = industryStockList;
    }

    public String getCash() {
        return cash;
    }

    public String getCashRate() {
        return cashRate;
    }

    public String getIsmStatus() {
        return ismStatus;
    }

    public List<IndustryStockListEntity> getIndustryStockList() {
        return industryStockList;
    }

    /**
     * Static, so list elements can be created without an enclosing PositionInfoBean.
     */
    public static class IndustryStockListEntity {

        private String industryStockName;
        /**
         * The group rate is stored as given, not recomputed from the market values of its stocks,
         * so the two can disagree.
         */
        private String industryStockRate;
        /**
         * Null until set, and shared by reference like the outer list.
         */
        private List<StockListEntity> stockList;

        public void setIndustryStockName(String industryStockName) {
            this.industryStockName = industryStockName;
        }

        public void setIndustryStockRate(String industryStockRate) {
            this.industryStockRate = industryStockRate;
        }

        public void setStockList(List<StockListEntity> stockList) {
            this.stockList = stockList;
        }

        public String getIndustryStockName() {
            return industryStockName;
        }

        public String getIndustryStockRate() {
            return industryStockRate;
        }

        public List<StockListEntity> getStockList() {
            return stockList;
        }

        /**
         * Lowest level of the snapshot, with one entry per held stock inside an industry group.
         */
        public static class StockListEntity {

            private String stockCode;
            /**
             * Market value, quantity and price are separate strings, and nothing here enforces
             * that the market value equals stockNum times stockPrice.
             */
            private String stockMarketValue;
            private String stockName;
            private String stockNum;
            private String stockPrice;

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public void setStockMarketValue(String stockMarketValue) {
                this.stockMarketValue = stockMarketValue;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public void setStockNum(String stockNum) {
                this.stockNum = stockNum;
            }

            public void setStockPrice(String stockPrice) {
                this.stockPrice = stockPrice;
            }

            public String getStockCode() {
                return stockCode;
            }

            public String getStockMarketValue() {
                return stockMarketValue;
            }

            public String getStockName() {
                return stockName;
            }

            public String getStockNum() {
                return stockNum;
            }

            public String getStockPrice() {
                return stockPrice;
            }
        }
    }

}
