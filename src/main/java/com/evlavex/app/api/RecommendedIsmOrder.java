/*
 * Requests recommended isms for a user together with an operate flag, both kept as strings, at
 * IsmController/recommendedIsm through CategoryBase.
 */
package com.evlavex.app.api;

public class RecommendedIsmOrder extends CategoryBase {

    private String aUserId;
    private String operateFlag;

    public RecommendedIsmOrder(String aUserId,String operateFlag){
        super("xire-app-ism-release-2.0.0", "IsmController", "recommendedIsm");
        this.aUserId=aUserId;
        this.operateFlag=operateFlag;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
