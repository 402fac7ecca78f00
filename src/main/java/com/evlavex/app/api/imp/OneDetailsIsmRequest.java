/*
 * Requests one ism's details by imp id. It extends CategoryBase, so the URL ends in
 * OneDetailsIsm/QueryOne, the same path that OneIsmDetailsOrder uses.
 */
package com.evlavex.app.api.imp;

import com.evlavex.app.api.CategoryBase;

public class OneDetailsIsmRequest extends CategoryBase{
    private String impId;

    public OneDetailsIsmRequest(String impId) {
        super("xire-app-ism-release-2.0.0","OneDetailsIsm","QueryOne");
        this.impId=impId;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
