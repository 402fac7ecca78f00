/*
 * Submits a pending imp for a user. It carries the investment fund, venture capital, client MAC,
 * user type and an entrust time given as a value plus a unit. The URL ends in
 * impsHolder/pendingIMPs.do.
 */
package com.evlavex.app.api.imp;

public class PendingImpsRequest extends ImpsHolderRequestBase{
    private String entrustDays;
    private String impId;
    private String userId;
    private String investmentFund;
    private String ventureCapital;
    private String clientMac;
    private String userType;
    private String entrustTimeValue;
    private String entrustTimeUnit;

    /**
     * Arguments are stored as given. The entrust time value and unit stay as two separate strings
     * and are neither combined nor parsed here.
     */
    public PendingImpsRequest(String impId, String userId, String investmentFund, String ventureCapital, String clientMac, String userType, String entrustTimeValue, String entrustTimeUnit) {
        this.impId=impId;
        this.userId=userId;
        this.investmentFund=investmentFund;
        this.ventureCapital=ventureCapital;
        this.clientMac=clientMac;
        this. userType=userType;
        this.entrustTimeValue=entrustTimeValue;
        this.entrustTimeUnit=entrustTimeUnit;
    }

    @Override
    protected String getEndpoint() {
        return "pendingIMPs.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
