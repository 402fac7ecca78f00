/*
 * Sends a phone number to the regist/phone path under xire-app-user-release-2.0.0, built by
 * CategoryBase; the request declares that no signature is needed.
 */
package com.evlavex.app.api;

public class PhoneRegistOrder extends CategoryBase{
    private String phoneNum;// 电话号码

    public PhoneRegistOrder(String phoneNum) {
        super("xire-app-user-release-2.0.0","regist","phone");
        this.phoneNum=phoneNum;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
