package com.evlavex.app.bean;

/**
 * One point of a net value series; date and value are both text, so callers must parse them before
 * plotting or sorting.
 */
public class IMPCuvesBean$ImpNetValueEntity {
        private String date;
        private String netValue;

        public IMPCuvesBean$ImpNetValueEntity() {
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
