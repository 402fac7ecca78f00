/*
 * Three public string fields, read and written directly, with no methods.
 */
package com.evlavex.app.bean;

public class UpdateVersionBean {

    public String downLoadAddr;
    public String isAutoUpdate;
    public String latestVersionNum;

}
