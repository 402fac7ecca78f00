/*
 * Carries an investment request to the investOrder/investmentOrder path assembled by
 * IsmCategoryBase. It includes the brokerage account details, a proposed amount and the caller's
 * MAC and IP.
 */
package com.evlavex.app.api;

/**
 * 投资参数
 */
public class InvestmentOrder extends IsmCategoryBase{
    private String registId;
    private String userId;
    private String ismCode;
    private String brokerageCode;
    private String brokerageAccount;// 券商账户
    private String brokeragePwd;// 券商密码
    private String proInvestAmout;
    private String macAndIp;

    /**
     * Every argument is stored as given, with no validation. The proposed amount stays a String
     * and is not parsed here.
     */
    public InvestmentOrder(String registId,String userId,String ismCode, String brokerageCode, String brokerageAccount, String brokeragePwd, String proInvestAmout, String macAndIp) {
        super("xire-app-ism-release-2.0.0","investOrder","investmentOrder");
        this.registId=registId;
        this.userId=userId;
        this.ismCode=ismCode;
        this.brokerageCode=brokerageCode;
        this.brokerageAccount=brokerageAccount;
        this.brokeragePwd=brokeragePwd;
        this.proInvestAmout=proInvestAmout;
        this.macAndIp=macAndIp;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
