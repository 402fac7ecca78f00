/*
 * Queries a profit line by registration id, ism id and order type under
 * ismInfo/queryProfitLine.do. It parallels ProfitLineOrder, but names its second value ismId and
 * uses the imp URL layout.
 */
package com.evlavex.app.api.imp;

public class ProfitLineRequest extends IsmInfoRequestBase{
    private String registId;
    private String ismId;
    private String orderType;

    public ProfitLineRequest(String registId,String ismId,String orderType) {
        this.registId=registId;
        this.ismId=ismId;
        this.orderType=orderType;
    }

    @Override
    protected String getEndpoint() {
        return "queryProfitLine.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
