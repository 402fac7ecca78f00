/*
 * Requests close-error data for an ism id, user type and user id. The URL joins the imp base path,
 * the ismInfo method set by IsmInfoRequestBase, and getCloseError.do.
 */
package com.evlavex.app.api.imp;

public class CloseErrorRequest extends IsmInfoRequestBase{
    private String ismId;
    private String userType;
    private String userId;

    public CloseErrorRequest(String ismId,String userType,String userId) {
        this.ismId=ismId;
        this.userType=userType;
        this.userId=userId;
    }

    @Override
    protected String getEndpoint() {
        return "getCloseError.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
