/*
 * Builds a request that passes three fixed service identifiers to CategoryBase and keeps the given
 * system type, and it can be sent without a login.
 */
package com.evlavex.app.activity.others;

import com.evlavex.app.api.CategoryBase;

public class VersionInfoRequest extends CategoryBase {
    private String sysType;

    @Override
    public boolean isLoginRequired() {
        return false;
    }

    public VersionInfoRequest(String sysType) {
        super("xire-app-user-release-2.0.0", "appVersion", "getLatestVersionInfo");
        this.sysType = sysType;
    }
}
