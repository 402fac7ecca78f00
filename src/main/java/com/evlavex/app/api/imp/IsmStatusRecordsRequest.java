/*
 * Requests the ism status records for one imp id. The URL ends in ismInfo/ismStatusRecords.do,
 * built through IsmInfoRequestBase and ImpBaseRequest.
 */
package com.evlavex.app.api.imp;

public class IsmStatusRecordsRequest extends IsmInfoRequestBase{
    private String impId;

    public IsmStatusRecordsRequest(String impId) {
        this.impId=impId;
    }

    @Override
    protected String getEndpoint() {
        return "ismStatusRecords.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
