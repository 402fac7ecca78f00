/*
 * Carries a phone number, the old password and a new password for the ModifyPassword call on
 * IsmCategoryBase. The three arguments are stored as given, and isCacheable always returns false.
 */
package com.evlavex.app.api.request;

import com.evlavex.app.api.IsmCategoryBase;

/**
 * 修改密码
 * 
 * 
 */
public class ModifyPasswordRequest extends IsmCategoryBase{
	// 手机号码
		private String phorem;

		// 原密码
		private String loginOldPwd;

		// 新密码
		private String loginNewPwd;

		/**
		 * Argument order matters: the old password comes before the new one, and swapping them
		 * compiles without error.
		 */
		public ModifyPasswordRequest(String phorem, String loginOldPwd,
				String loginNewPwd) {
			super("xire-app-user-release-2.0.0", "ModifyPassword",
					"intModifyPassword");
			this.phorem = phorem;
			this.loginOldPwd = loginOldPwd;
			this.loginNewPwd = loginNewPwd;
		}

		@Override
		public boolean isCacheable() {
			return false;
		}

}
