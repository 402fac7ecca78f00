/*
 * Sets an alias for an imp. The URL is the imp base path, then the impsHolder segment fixed by
 * ImpsHolderRequestBase, then impAlias.do.
 */
package com.evlavex.app.api.imp;

public class ImpAliasRequest extends ImpsHolderRequestBase{
    private String impId;
    private String impAlias;

    public ImpAliasRequest(String impId, String impAlias) {
        this. impId=impId;
        this.impAlias=impAlias;
    }

    @Override
    protected String getEndpoint() {
        return "impAlias.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
