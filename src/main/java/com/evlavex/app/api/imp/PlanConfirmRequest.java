/*
 * Confirms a plan for an imp on behalf of a user, with a loss value, an alias and a user type,
 * sent to impsHolder/planConfirm.do.
 */
package com.evlavex.app.api.imp;

public class PlanConfirmRequest extends ImpsHolderRequestBase{
    private String userId;
    private String impId;
    private String lossValue;
    private String impAlias;
    private String userType;

    /**
     * The argument order is userId before impId, the reverse of CancelImpRequest, so callers must
     * match this order.
     */
    public PlanConfirmRequest(String userId, String impId, String lossValue, String impAlias,String userType) {
        this.userId=userId;
        this.impId=impId;
        this.lossValue=lossValue;
        this.impAlias=impAlias;
        this. userType=userType;
    }

    @Override
    protected String getEndpoint() {
        return "planConfirm.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
