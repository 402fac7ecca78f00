/*
 * Requests the details of a single ism code at OneDetailsIsm/QueryOne, with the URL coming from
 * CategoryBase; signing is not required.
 */
package com.evlavex.app.api;

public class OneIsmDetailsOrder extends CategoryBase {

    private String ismCode;

    public OneIsmDetailsOrder(String ismCode){
        super("xire-app-ism-release-2.0.0", "OneDetailsIsm", "QueryOne");
        this.ismCode=ismCode;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
