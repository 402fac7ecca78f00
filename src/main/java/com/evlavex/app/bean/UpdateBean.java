package com.evlavex.app.bean;

import com.google.gson.Gson;

/**
 * The version check reply: download address, "01" when the update is forced, latest version;
 * the same three fields as UpdateVersionBean, kept private, with a parser.
 */
public class UpdateBean {

    private String downLoadAddr;
    private String isAutoUpdate;
    private String latestVersionNum;

    /**
     * Gson returns null for null or empty input and throws JsonSyntaxException on malformed JSON,
     * so callers must handle both. Fields absent from the JSON stay null.
     */
    public static UpdateBean objectFromData(String str) {

        return new Gson().fromJson(str, UpdateBean.class);
    }

    public void setDownLoadAddr(String downLoadAddr) {
        this.downLoadAddr = downLoadAddr;
    }

    public void setIsAutoUpdate(String isAutoUpdate) {
        this.isAutoUpdate = isAutoUpdate;
    }

    public void setLatestVersionNum(String latestVersionNum) {
        this.latestVersionNum = latestVersionNum;
    }

    public String getDownLoadAddr() {
        return downLoadAddr;
    }

    public String getIsAutoUpdate() {
        return isAutoUpdate;
    }

    public String getLatestVersionNum() {
        return latestVersionNum;
    }

}
