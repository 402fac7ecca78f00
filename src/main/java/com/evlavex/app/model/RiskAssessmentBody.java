/*
 * User risk level parameters sent as a non-JSON CategoryBase request.
 */
package com.evlavex.app.model;

import com.evlavex.app.api.CategoryBase;

/**
 * User Risk Level Data
 */
public class RiskAssessmentBody extends CategoryBase {

    private String auserId;
    private String briskLevel;

    /**
     * RequestExecutor reads these two fields reflectively and appends each non-null value to the
     * URL as a path segment.
     */
    public RiskAssessmentBody(String userId, String riskLevel) {
        super("xire-app-ism-release-2.0.0", "riskAssess", "riskAssess");
        this.auserId = userId;
        this.briskLevel = riskLevel;
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }
}
