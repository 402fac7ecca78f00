/*
 * Queries ism stock by registration id, ism code and order type. It extends ImpBaseRequest
 * directly and passes xireController as the method segment, so the URL ends in
 * imp/xireController/queryIsmStock.do.
 */
package com.evlavex.app.api.imp;

public class IsmStockRequest extends ImpBaseRequest{
    private String registId;
    private String ismCode;
    private String orderType;

    public IsmStockRequest(String registId,String ismCode,String orderType) {
        super("xireController");
        this.registId=registId;
        this.ismCode=ismCode;
        this.orderType=orderType;
    }

    @Override
    protected String getEndpoint() {
        return "queryIsmStock.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
