/*
 * Lists a user's imps over a search scope and a date range, one page at a time. The URL ends in
 * impInfo/userImplist.do.
 */
package com.evlavex.app.api.imp;

public class UserImpListRequest extends ImpInfoRequestBase{
    private String userId;
    private String searchScope;
    private String beginDate;
    private String endDate;
    private String pageSize;
    private String pageIndex;
    private String userType;

    /**
     * Page size and page index arrive as strings and are stored without parsing or range checks,
     * the same as the begin and end dates.
     */
    public UserImpListRequest(String userId, String searchScope, String beginDate, String endDate, String pageSize, String pageIndex,String userType) {
      this.userId=userId;
        this.searchScope=searchScope;
        this.beginDate=beginDate;
        this.endDate=endDate;
        this. pageSize=pageSize;
        this. pageIndex=pageIndex;
        this. userType=userType;
    }

    @Override
    protected String getEndpoint() {
        return "userImplist.do";
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
