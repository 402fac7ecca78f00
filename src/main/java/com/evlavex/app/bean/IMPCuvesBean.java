package com.evlavex.app.bean;

import java.util.List;

/**
 * Holds two net value series as separate lists with no check that their lengths or dates line up;
 * each is null until set.
 */
public class IMPCuvesBean {

    private List<IMPCuvesBean$ImpNetValueEntity> impNetValue;
    private List<IMPCuvesBean$StockMarketNetValueEntity> stockMarketNetValue;

    public void setImpNetValue(List<IMPCuvesBean$ImpNetValueEntity> impNetValue) {
        this.impNetValue = impNetValue;
    }

    public void setStockMarketNetValue(List<IMPCuvesBean$StockMarketNetValueEntity> stockMarketNetValue) {
        this.stockMarketNetValue = stockMarketNetValue;
    }

    public List<IMPCuvesBean$ImpNetValueEntity> getImpNetValue() {
        return this.impNetValue;
    }

    public List<IMPCuvesBean$StockMarketNetValueEntity> getStockMarketNetValue() {
        return this.stockMarketNetValue;
    }


}
