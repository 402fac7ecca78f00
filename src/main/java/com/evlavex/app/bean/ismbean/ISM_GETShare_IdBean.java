/*
 * Carries a share record with identifiers, an order type, a share URL and an embedded JSON
 * payload, and builds one directly from a JSON string through Gson.
 */
package com.evlavex.app.bean.ismbean;

import com.google.gson.Gson;

public class ISM_GETShare_IdBean {
    private String id;
    /**
     * Typed as String, so Gson accepts only a JSON string here; a nested JSON object in this
     * position makes objectFromData throw rather than returning a bean.
     */
    private String ismDetailJson;
    private String ismId;
    private String orderType;
    private String registId;
    private String shareUrl;
    private String vtUserId;

    /**
     * Gson matches JSON keys to field names, leaves fields with no matching key null and skips
     * unknown keys. Malformed input raises an unchecked JsonSyntaxException, because nothing here
     * catches it.
     */
    public static ISM_GETShare_IdBean objectFromData(String str) {

        return new Gson().fromJson(str, ISM_GETShare_IdBean.class);
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setIsmDetailJson(String ismDetailJson) {
        this.ismDetailJson = ismDetailJson;
    }

    public void setIsmId(String ismId) {
        this.ismId = ismId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setRegistId(String registId) {
        this.registId = registId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVtUserId(String vtUserId) {
        this.vtUserId = vtUserId;
    }

    public String getId() {
        return id;
    }

    public String getIsmDetailJson() {
        return ismDetailJson;
    }

    public String getIsmId() {
        return ismId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getRegistId() {
        return registId;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVtUserId() {
        return vtUserId;
    }
}
