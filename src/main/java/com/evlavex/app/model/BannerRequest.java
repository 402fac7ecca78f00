/*
 * Banner info request parameters; as a non-JSON CategoryBase, RequestExecutor appends the type
 * field, when non-null, to the URL as a path segment.
 */
package com.evlavex.app.model;

import com.evlavex.app.api.CategoryBase;

/**
 * Banner info request
 */
public class BannerRequest extends CategoryBase {
    private String type;

    public BannerRequest(String type) {
        super("xire-app-user-release-2.0.0","banner","getBannerInfo");
        this.type = type;
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }
}
