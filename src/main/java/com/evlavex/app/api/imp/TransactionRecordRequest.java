/*
 * Queries transaction records for an ism code and user id under ismInfo/queryTransactionRecord.do.
 * The constructor takes ismCode first, then userId.
 */
package com.evlavex.app.api.imp;

public class TransactionRecordRequest extends IsmInfoRequestBase{
    private String ismCode;
    private String userId;

    public TransactionRecordRequest(String ismCode,String userId) {
        this.ismCode=ismCode;
        this.userId=userId;
    }

    @Override
    protected String getEndpoint() {
        return "queryTransactionRecord.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
