/*
 * Holds one user's values in a mutable holder. Each private field has a setter that stores its
 * argument unchanged and a getter that returns it, with no checks or derived values. The class
 * implements Serializable so an instance can be written out whole, and setters may be called in
 * any order.
 */
package com.evlavex.app.bean;

import java.io.Serializable;

/**
 * Without a declared constructor, the implicit no-argument one leaves String and Object fields
 * null and int and long fields 0. With no serialVersionUID, changing the field set alters the
 * serialization version that Java derives.
 */
public class User implements Serializable {

    /**
     * Several fields are typed Object, so they keep whatever runtime type they were given, null
     * included, and callers should check the type before casting.
     */
    private Object contactEmail;
    private String contactPhone;
    private Object emailTime;
    private String isLocked;
    private Object lockTime;
    /**
     * The int counters loginMaxNum and pwdFailNum start at 0 and change only through their
     * setters; nothing here increments pwdFailNum or compares it with loginMaxNum.
     */
    private int loginMaxNum;
    private Object phoneTime;
    private int pwdFailNum;
    private String pwdStrth;
    private int pwdVersion;
    private String registId;
    private Object registName;
    private String registPwd;
    /**
     * registTime and updateTime are long, so an unset value reads as 0; nothing here keeps
     * updateTime at or after registTime.
     */
    private long registTime;
    private Object reserveInfo;
    private Object secreteAn;
    private Object secreteQu;
    private String token;
    private long updateTime;
    private String userCategoryId;
    private String userId;
    private String vtUserId;
    private String registSource;

    /**
     * The registSource accessors sit apart from the rest but behave the same way: a plain store
     * and return.
     */
    public String getRegistSource() {
        return registSource;
    }

    public void setRegistSource(String registSource) {
        this.registSource = registSource;
    }

    public void setContactEmail(Object contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setEmailTime(Object emailTime) {
        this.emailTime = emailTime;
    }

    public void setIsLocked(String isLocked) {
        this.isLocked = isLocked;
    }

    public void setLockTime(Object lockTime) {
        this.lockTime = lockTime;
    }

    public void setLoginMaxNum(int loginMaxNum) {
        this.loginMaxNum = loginMaxNum;
    }

    public void setPhoneTime(Object phoneTime) {
        this.phoneTime = phoneTime;
    }

    public void setPwdFailNum(int pwdFailNum) {
        this.pwdFailNum = pwdFailNum;
    }

    public void setPwdStrth(String pwdStrth) {
        this.pwdStrth = pwdStrth;
    }

    public void setPwdVersion(int pwdVersion) {
        this.pwdVersion = pwdVersion;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public void setRegistName(Object registName) {
        this.registName = registName;
    }

    public void setRegistPwd(String registPwd) {
        this.registPwd = registPwd;
    }

    public void setRegistTime(long registTime) {
        this.registTime = registTime;
    }

    public void setReserveInfo(Object reserveInfo) {
        this.reserveInfo = reserveInfo;
    }

    public void setSecreteAn(Object secreteAn) {
        this.secreteAn = secreteAn;
    }

    public void setSecreteQu(Object secreteQu) {
        this.secreteQu = secreteQu;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserCategoryId(String userCategoryId) {
        this.userCategoryId = userCategoryId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVtUserId(String vtUserId) {
        this.vtUserId = vtUserId;
    }

    public Object getContactEmail() {
        return contactEmail;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public Object getEmailTime() {
        return emailTime;
    }

    public String getIsLocked() {
        return isLocked;
    }

    public Object getLockTime() {
        return lockTime;
    }

    public int getLoginMaxNum() {
        return loginMaxNum;
    }

    public Object getPhoneTime() {
        return phoneTime;
    }

    public int getPwdFailNum() {
        return pwdFailNum;
    }

    public String getPwdStrth() {
        return pwdStrth;
    }

    public int getPwdVersion() {
        return pwdVersion;
    }

    public String getRegistId() {
        return registId;
    }

    public Object getRegistName() {
        return registName;
    }

    /**
     * Returns the string exactly as it was set; nothing here transforms, hashes or clears it.
     */
    public String getRegistPwd() {
        return registPwd;
    }

    public long getRegistTime() {
        return registTime;
    }

    public Object getReserveInfo() {
        return reserveInfo;
    }

    public Object getSecreteAn() {
        return secreteAn;
    }

    public Object getSecreteQu() {
        return secreteQu;
    }

    public String getToken() {
        return token;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUserCategoryId() {
        return userCategoryId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the stored string; nothing here checks it against userId or registId.
     */
    public String getVtUserId() {
        return vtUserId;
    }
}
