/*
 * Carries the registration data for the regist call on IsmCategoryBase. The data is the phone,
 * password, verification code, terminal code and type, the coordinates, the device model and the
 * install source. All nine values are plain strings stored as given, and isCacheable always
 * returns false.
 */
package com.evlavex.app.api.request;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 注册请求
 * 
 */
public class RegistRequest extends IsmCategoryBase {

	// 手机号码
	private String phone;

	//用户登录密码
	private String loginPwd;

	// 手机验证码
	private String securityCode;

	// 终端标识code
	private String userTerminalCode;

	// 注册登录设备类型
	private String terminalType;
	
	// 经度
	private String longitude;
	
	// 纬度
	private String latitude;
	
	//设备型号：
	private String terminalModel;
	
	//安装来源：
	private String installationSource;

	/**
	 * The nine arguments are easy to misorder because all are strings; longitude comes before
	 * latitude, and neither is parsed or range-checked here.
	 */
	public RegistRequest(String phone, String loginPwd, String securityCode,
			String userTerminalCode, String terminalType,String longitude,
			String latitude, String terminalModel,String installationSource) {
		super("xire-app-user-release-2.0.0", "regist",
				"userRegist");
		this.phone = phone;
		this.loginPwd = loginPwd;
		this.securityCode = securityCode;
		this.userTerminalCode = userTerminalCode;
		this.terminalType = terminalType;
		this.longitude= longitude;
		this.latitude = latitude;
		this.terminalModel= terminalModel;
		this.installationSource= installationSource;
	}

	@Override
	public boolean isCacheable() {
		return false;
	}
}
