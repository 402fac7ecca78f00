/*
 * Queries one ism by its id and order type. The URL is the imp base path, then ismInfo, then
 * queryIsm.do.
 */
package com.evlavex.app.api.imp;

public class QueryIsmRequest extends IsmInfoRequestBase{

    private String ismId;
    private String orderType;

    public QueryIsmRequest(String ismId,String orderType) {
        this.ismId=ismId;
        this.orderType=orderType;
    }

    @Override
    protected String getEndpoint() {
        return "queryIsm.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
