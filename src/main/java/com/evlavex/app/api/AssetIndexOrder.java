package com.evlavex.app.api;

/**
 * The user's strategy totals (total asset, ended and operating profit) at
 * .../userOrder/getUserAssetIndexInfo.
 */
public class AssetIndexOrder extends CategoryBase {
    private String userId;

    public AssetIndexOrder(String userId) {
        // Path segments; the last two give userOrder/getUserAssetIndexInfo.
        super("xire-app-ism-release-2.0.0", "userOrder", "getUserAssetIndexInfo");
        this.userId = userId;
    }
}
