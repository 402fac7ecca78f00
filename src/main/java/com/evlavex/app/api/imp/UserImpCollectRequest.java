/*
 * Requests a user's imp collection data by user id and user type. ImpBaseRequest builds the URL
 * with impInfo as the method and userImpCollect.do as the endpoint.
 */
package com.evlavex.app.api.imp;

public class UserImpCollectRequest extends ImpInfoRequestBase{
    private String userId;
    private String userType;

    public UserImpCollectRequest(String userId,String userType) {
        this.userId=userId;
        this.userType=userType;
    }

    @Override
    protected String getEndpoint() {
        return "userImpCollect.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
