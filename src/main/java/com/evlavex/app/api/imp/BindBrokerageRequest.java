/*
 * Binds a brokerage account for a user, carrying the brokerage code, account, password, the
 * caller's MAC and IP, and a part id. It sits in the imp package but extends IsmCategoryBase, so
 * its URL is the host plus xire-app-user-release-2.0.0/brokerage/bindBrokerage rather than an imp
 * path.
 */
package com.evlavex.app.api.imp;

import com.evlavex.app.api.IsmCategoryBase;

public class BindBrokerageRequest extends IsmCategoryBase{
    private String registId;
    private String userId;
    private String brokerageCode;
    private String brokerageAccount;
    private String brokeragePwd;
    private String macAndIp;
    private String partId;

    public BindBrokerageRequest(String registId, String userId, String brokerageCode, String brokerageAccount, String brokeragePwd, String macAndIp, String partId) {
        super("xire-app-user-release-2.0.0","brokerage","bindBrokerage");
        this.registId=registId;
        this.userId=userId;
        this.brokerageCode=brokerageCode;
        this.brokerageAccount=brokerageAccount;
        this.brokeragePwd=brokeragePwd;
        this.macAndIp=macAndIp;
        this.partId=partId;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
