/*
 * Queries transaction records for a registration id, ism code and order type at
 * userIsmTransactionRecord/queryTransactionRecord. CategoryBase builds the URL from the three
 * super arguments, and signing is not required.
 */
package com.evlavex.app.api;

public class TransactionRecordOrder extends CategoryBase {
    private String aregistId;
    private String ismCode;
    private String orderType;

    public TransactionRecordOrder(String aregistId,String ismCode,String orderType) {
        super("xire-app-ism-release-2.0.0","userIsmTransactionRecord","queryTransactionRecord");
        this.aregistId=aregistId;
        this.ismCode=ismCode;
        this.orderType=orderType;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
