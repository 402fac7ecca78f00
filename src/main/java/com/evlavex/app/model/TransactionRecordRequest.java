/*
 * Parameters for querying an ISM transaction record: one impId field, a fixed endpoint name and a
 * non-JSON body.
 */
package com.evlavex.app.model;

import com.evlavex.app.api.imp.IsmInfoRequestBase;

/**
 * Query IsmTransactionRecord
 */
public class TransactionRecordRequest extends IsmInfoRequestBase {
    private String impId;

    public TransactionRecordRequest(String impId) {
        this.impId = impId;
    }

    @Override
    protected String getEndpoint() {
        // Endpoint name handed to the base class, which builds the request URL from it.
        return "getIsmTransactionRecord.do";
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }
}
