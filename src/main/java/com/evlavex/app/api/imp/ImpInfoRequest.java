/*
 * Fetches info for one imp id. The URL ends in impInfo/getimpInfo.do, and the impInfo part is
 * fixed by ImpInfoRequestBase.
 */
package com.evlavex.app.api.imp;

public class ImpInfoRequest extends ImpInfoRequestBase{

    private String impId;

    public ImpInfoRequest(String impId) {
        this.impId=impId;
    }

    @Override
    protected String getEndpoint() {
        return "getimpInfo.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
