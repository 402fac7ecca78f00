/*
 * Requests the active isms for one imp id. ImpBaseRequest builds the URL from the imp base path,
 * then the ismInfo segment from IsmInfoRequestBase, then getActivedIsmByImp.do.
 */
package com.evlavex.app.api.imp;

public class ActiveIsmByImpRequest extends IsmInfoRequestBase{
    private String registId;
    private String searchScope;
    private String impId;

    public ActiveIsmByImpRequest(String impId) {
        this.impId=impId;
    }

    @Override
    protected String getEndpoint() {
        return "getActivedIsmByImp.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
