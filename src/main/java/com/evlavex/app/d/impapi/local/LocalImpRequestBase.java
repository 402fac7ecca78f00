/*
 * Base for local imp requests whose URL joins a fixed host and port, then getPrefix (imp-imps
 * unless overridden), then the method given to the constructor, then the suffix each subclass
 * returns from getSuffix.
 */
package com.evlavex.app.d.impapi.local;

import com.evlavex.app.api.BaseRequest;

import java.io.Serializable;

public abstract class LocalImpRequestBase extends BaseRequest implements Serializable {
	private String method;

	protected LocalImpRequestBase(){

	}

	public LocalImpRequestBase(String method){
		this.method=method;
	}

	protected String getPrefix() {
		return "imp-imps";
	}

	@Override
	public String getUrl() {
		String basePath="/"+getPrefix();
		String method="/"+this.method;
		String endpoint="/"+getSuffix();
		String pathQuery=basePath+method+endpoint;
		// No scheme is prepended, so the result starts with the host and port, followed by
		// /imp-imps/<method>/<suffix>.
		return "10.0.150.1:8080"+pathQuery;
	}

	protected abstract String getSuffix();
}
