/*
 * Holds two series of dated points, read through getIndexLineData and getIsmLineData, where each
 * point carries a long date, a double netWorth and a String simpleDate. The two entity classes
 * have the same fields but are separate types, so a list of one cannot be passed where a list of
 * the other is expected.
 */
package com.evlavex.app.bean.ismbean;

import java.util.List;

public class ISMCuvesBean {

    private List<IndexLineDataEntity> indexLineData;
    private List<IsmLineDataEntity> ismLineData;

    /**
     * The caller's list reference itself is stored, so later edits to that list show up through
     * the getter. Both lists stay null until set, and nothing makes them equal in length or
     * aligned by date.
     */
    public void setIndexLineData(List<IndexLineDataEntity> indexLineData) {
        this.indexLineData = indexLineData;
    }

    public void setIsmLineData(List<IsmLineDataEntity> ismLineData) {
        this.ismLineData = ismLineData;
    }

    public List<IndexLineDataEntity> getIndexLineData() {
        return indexLineData;
    }

    public List<IsmLineDataEntity> getIsmLineData() {
        return ismLineData;
    }

    public static class IndexLineDataEntity {
        private long date;
        private double netWorth;
        private String simpleDate;

        public void setDate(long date) {
            this.date = date;
        }

        public void setNetWorth(double netWorth) {
            this.netWorth = netWorth;
        }

        public void setSimpleDate(String simpleDate) {
            this.simpleDate = simpleDate;
        }

        public long getDate() {
            return date;
        }

        public double getNetWorth() {
            return netWorth;
        }

        public String getSimpleDate() {
            return simpleDate;
        }
    }

    public static class IsmLineDataEntity {
        private long date;
        private double netWorth;
        private String simpleDate;

        public void setDate(long date) {
            this.date = date;
        }

        public void setNetWorth(double netWorth) {
            this.netWorth = netWorth;
        }

        public void setSimpleDate(String simpleDate) {
            this.simpleDate = simpleDate;
        }

        public long getDate() {
            return date;
        }

        public double getNetWorth() {
            return netWorth;
        }

        public String getSimpleDate() {
            return simpleDate;
        }
    }
}
