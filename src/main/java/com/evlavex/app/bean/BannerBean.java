/*
 * Carries a flat set of values for one entry, each reached through its own setter and getter with
 * no checks. Three fields are typed Object and stay null until set, so readers must test their
 * type before using them.
 */
package com.evlavex.app.bean;

public class BannerBean {

    private String openAdd;
    /**
     * Typed Object, like securityAddr and securityDesc, so any value, including one that is not
     * text, is kept unchanged.
     */
    private Object reservePhone;
    private Object securityAddr;
    private Object securityDesc;
    /**
     * Kept as a String, with no trimming or format check done here.
     */
    private String securityId;
    private String securityLogo;
    private String securityName;
    private String servicePhone;

    public void setOpenAdd(String openAdd) {
        this.openAdd = openAdd;
    }

    public void setReservePhone(Object reservePhone) {
        this.reservePhone = reservePhone;
    }

    public void setSecurityAddr(Object securityAddr) {
        this.securityAddr = securityAddr;
    }

    public void setSecurityDesc(Object securityDesc) {
        this.securityDesc = securityDesc;
    }

    public void setSecurityId(String securityId) {
        this.securityId = securityId;
    }

    public void setSecurityLogo(String securityLogo) {
        this.securityLogo = securityLogo;
    }

    public void setSecurityName(String securityName) {
        this.securityName = securityName;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getOpenAdd() {
        return openAdd;
    }

    /**
     * The caller receives the stored Object itself and must cast it.
     */
    public Object getReservePhone() {
        return reservePhone;
    }

    public Object getSecurityAddr() {
        return securityAddr;
    }

    public Object getSecurityDesc() {
        return securityDesc;
    }

    public String getSecurityId() {
        return securityId;
    }

    public String getSecurityLogo() {
        return securityLogo;
    }

    public String getSecurityName() {
        return securityName;
    }

    public String getServicePhone() {
        return servicePhone;
    }
}
