/*
 * Fetches a user's vt asset index info at vtUserOrder/getUserVtAssetIndexInfo through
 * CategoryBase; no signature is required.
 */
package com.evlavex.app.api;

public class VtAssetIndexOrder extends CategoryBase{
  private String userId;

  public VtAssetIndexOrder(String userId){
      super("xire-app-ism-release-2.0.0","vtUserOrder","getUserVtAssetIndexInfo");
      this.userId=userId;
  }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
