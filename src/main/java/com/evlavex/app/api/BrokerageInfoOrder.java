/*
 * Carries a user id to the brokerage/getBrokerageInfo path under xire-app-user-release-2.0.0,
 * built by CategoryBase; the request needs no signature.
 */
package com.evlavex.app.api;

public class BrokerageInfoOrder extends CategoryBase {
    private String userId;// 用户id

    public BrokerageInfoOrder(String userId){
        super("xire-app-user-release-2.0.0", "brokerage", "getBrokerageInfo");
        this.userId=userId;
    }



    @Override
    public boolean isSignRequired() {
        return false;
    }
}
