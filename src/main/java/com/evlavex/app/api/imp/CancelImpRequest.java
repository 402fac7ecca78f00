/*
 * Cancels an imp for a user. The URL ends in impsHolder/cancleImp.do, with the impsHolder segment
 * coming from ImpsHolderRequestBase.
 */
package com.evlavex.app.api.imp;

public class CancelImpRequest extends ImpsHolderRequestBase {
    private String impId;
    private String userId;

    public CancelImpRequest(String impId, String userId) {
        this.impId = impId;
        this.userId = userId;
    }

    @Override
    protected String getEndpoint() {
        return "cancleImp.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
