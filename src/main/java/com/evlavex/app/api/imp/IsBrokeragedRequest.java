/*
 * Asks whether a user has a bound brokerage. Despite its package it extends CategoryBase, so the
 * URL ends in brokerage/isBrokeraged under xire-app-user-release-2.0.0.
 */
package com.evlavex.app.api.imp;

import com.evlavex.app.api.CategoryBase;

public class IsBrokeragedRequest extends CategoryBase{
   private String userId;// 用户id

    public IsBrokeragedRequest(String userId) {
        super("xire-app-user-release-2.0.0","brokerage","isBrokeraged");
        this.userId=userId;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
