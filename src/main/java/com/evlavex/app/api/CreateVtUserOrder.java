/*
 * Builds a createVtUserOrder request under vtUserOrder that holds a user id, ism code, vt user id
 * and invest number, all as strings. CategoryBase turns the three super arguments into the URL
 * path.
 */
package com.evlavex.app.api;

public class CreateVtUserOrder extends CategoryBase {
    private String auserId;
    private String bismCode;
    private String cvtUserId;
    private String dinvestNum;

    public CreateVtUserOrder(String auserId,String bismCode,String cvtUserId,String dinvestNum) {
        super("xire-app-ism-release-2.0.0","vtUserOrder","createVtUserOrder");
        this.auserId=auserId;
        this.bismCode=bismCode;
        this.cvtUserId=cvtUserId;
        this.dinvestNum=dinvestNum;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
