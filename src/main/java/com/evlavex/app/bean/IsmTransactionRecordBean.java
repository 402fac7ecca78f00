/*
 * Groups trade rows first by date and then by ism code. One instance holds a transactionDate and a
 * list of IsmListEntity, and each of those holds an ismCode and a list of StockListEntity rows.
 * Every setter stores its argument and every getter returns it, so nothing sorts, filters or
 * checks the grouping. Each list is null until set and is shared with whoever set it.
 */
package com.evlavex.app.bean;

import java.util.List;

public class IsmTransactionRecordBean {

    private String transactionDate;
    /**
     * The setter keeps the given list reference, so later changes to that list show through
     * getIsmList; callers must handle null before iterating.
     */
    private List<IsmListEntity> ismList;

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setIsmList(List<IsmListEntity> ismList) {
        this.ismList = ismList;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public List<IsmListEntity> getIsmList() {
        return ismList;
    }

    /**
     * Static nested, so instances need no enclosing record; the outer bean reaches them only
     * through ismList.
     */
    public static class IsmListEntity {

        private String ismCode;
        private List<StockListEntity> stockList;

        public void setIsmCode(String ismCode) {
            this.ismCode = ismCode;
        }

        public void setStockList(List<StockListEntity> stockList) {
            this.stockList = stockList;
        }

        public String getIsmCode() {
            return ismCode;
        }

        public List<StockListEntity> getStockList() {
            return stockList;
        }

        /**
         * One trade row. Being static, it can be built without any outer instance.
         */
        public static class StockListEntity {

            /**
             * userId and orderId are typed Object and default to null, so readers must check the
             * runtime type before casting.
             */
            private Object userId;
            private Object orderId;
            private String tradeDate;
            /**
             * An int code with default 0; this class holds no mapping from code values to
             * meanings.
             */
            private int tradedirection;
            private String stockName;
            private String stockCode;
            /**
             * tradeMoney is not derived from tradePrice and tradeNum. With price 10.55 and num 3
             * the product is 31.65, which the int tradeMoney cannot hold, so the filler must round
             * or truncate and the stored amount may differ from the product.
             */
            private double tradePrice;
            private int tradeNum;
            private int tradeMoney;
            /**
             * Each row stores its own ismCode separately from the parent IsmListEntity's ismCode,
             * and nothing here makes the two match.
             */
            private String ismCode;
            /**
             * Typed Object like userId, so it may be null or any type the filler chose.
             */
            private Object tradeCost;

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            public void setTradedirection(int tradedirection) {
                this.tradedirection = tradedirection;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public void setStockCode(String stockCode) {
                this.stockCode = stockCode;
            }

            public void setTradePrice(double tradePrice) {
                this.tradePrice = tradePrice;
            }

            public void setTradeNum(int tradeNum) {
                this.tradeNum = tradeNum;
            }

            public void setTradeMoney(int tradeMoney) {
                this.tradeMoney = tradeMoney;
            }

            public void setIsmCode(String ismCode) {
                this.ismCode = ismCode;
            }

            public void setTradeCost(Object tradeCost) {
                this.tradeCost = tradeCost;
            }

            public Object getUserId() {
                return userId;
            }

            public Object getOrderId() {
                return orderId;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public int getTradedirection() {
                return tradedirection;
            }

            public String getStockName() {
                return stockName;
            }

            public String getStockCode() {
                return stockCode;
            }

            public double getTradePrice() {
                return tradePrice;
            }

            public int getTradeNum() {
                return tradeNum;
            }

            public int getTradeMoney() {
                return tradeMoney;
            }

            public String getIsmCode() {
                return ismCode;
            }

            public Object getTradeCost() {
                return tradeCost;
            }
        }
    }
}
