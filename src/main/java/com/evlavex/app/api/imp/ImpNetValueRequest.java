/*
 * Fetches the net values of an imp over a scope string, sent under impInfo/getimpNetValue.do. The
 * scope is passed through without parsing.
 */
package com.evlavex.app.api.imp;

public class ImpNetValueRequest extends ImpInfoRequestBase{

    private String impId;
    private String rscope;

    public ImpNetValueRequest(String impId, String rscope) {
        this.impId=impId;
        this.rscope=rscope;
    }

    @Override
    protected String getEndpoint() {
        return "getimpNetValue.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
