/*
 * Voids a cancellation for a user and an ism code at CancellationOfOrder/voidCancellationOfOrder,
 * with the URL produced by CategoryBase and no signature required.
 */
package com.evlavex.app.api;

public class VoidCancellationOrder extends CategoryBase {
    private String auserId;
    private String ismCode;

    public VoidCancellationOrder(String auserId,String ismCode){
        super("xire-app-ism-release-2.0.0", "CancellationOfOrder", "voidCancellationOfOrder");
        this.auserId=auserId;
        this.ismCode=ismCode;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
