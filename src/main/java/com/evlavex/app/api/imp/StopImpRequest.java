/*
 * Stops an imp for a user and carries the stock position string with it. The URL ends in
 * impsHolder/stopImp.do, with the method part coming from ImpsHolderRequestBase.
 */
package com.evlavex.app.api.imp;

public class StopImpRequest extends ImpsHolderRequestBase{
    private String userId;
    private String impId;
    private String stockPosition;

    public StopImpRequest(String userId, String impId, String stockPosition) {
        this.userId=userId;
        this.impId=impId;
        this.stockPosition=stockPosition;
    }

    @Override
    protected String getEndpoint() {
        return "stopImp.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
