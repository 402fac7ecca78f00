/*
 * Eight public string fields, read and written directly, describe one security entry; all start
 * null.
 */
package com.evlavex.app.bean;

/**
 * 
 * 开户券商列表实体类
 *
 */
public class OpenSecurityBean {
	
	public String securityId;
	public String securityName;
	public String securityLogo;
	public String openAdd;
	public String servicePhone;
	public String reservePhone;
	public String securityDesc;
	public String securityAddr;
}
