/*
 * Describes an additional-investment request carrying the registration id, ism code, brokerage
 * details, the extra amount and the caller's MAC and IP; IsmCategoryBase builds its URL from the
 * three super arguments, so the path ends in /appendInvest/appendInvestMoney.
 */
package com.evlavex.app.api;

/**
 * 追加投资
 */
public class AppendInvestMoneyOrder extends IsmCategoryBase {
    private String registId;
    private String ismCode;
    private String brokerageCode;
    private String brokerageAccount;//券商账户
    private String brokeragePwd;//券商密码
    private String appendInvestedMoney;//投资追加金额
    private String macAndIp;//请求用户的MAC地址以及IP

    /**
     * Each of the seven values is stored exactly as given, with no checks, so null or empty
     * strings pass through. The amount stays a String and is not parsed here.
     */
    public AppendInvestMoneyOrder(String registId, String ismCode, String brokerageCode, String brokerageAccount, String brokeragePwd, String appendInvestedMoney, String macAndIp) {
        super("xire-app-ism-release-2.0.0", "appendInvest", "appendInvestMoney");
        this.registId = registId;
        this.ismCode = ismCode;
        this.brokerageCode = brokerageCode;
        this.brokerageAccount = brokerageAccount;
        this.brokeragePwd = brokeragePwd;
        this.appendInvestedMoney = appendInvestedMoney;
        this.macAndIp = macAndIp;
    }

    @Override
    public boolean isSignRequired() {
        return false;
    }
}
