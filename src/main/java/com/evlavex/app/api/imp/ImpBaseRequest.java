/*
 * Base for imp requests whose URL has three parts after the host: getBasePath, then the method
 * chosen by a subclass constructor, then the endpoint returned by getEndpoint. Subclasses may
 * override getBasePath to change the first part.
 */
package com.evlavex.app.api.imp;

import com.evlavex.app.api.BaseRequest;

import java.io.Serializable;

public abstract class ImpBaseRequest extends BaseRequest implements Serializable {
	private String method;

	protected ImpBaseRequest(){

	}

	public ImpBaseRequest(String method){
		this.method=method;
	}

	protected String getBasePath(){
		return "xire-app-user-release-2.0.0/imp";
	}
	@Override
	public String getUrl() {
		// Example: ImpInfoRequest produces /xire-app-user-release-2.0.0/imp/impInfo/getimpInfo.do
		// after the host.
		String basePath="/"+getBasePath();
		String method="/"+this.method;
		String endpoint="/"+getEndpoint();
		String pathQuery=basePath+method+endpoint;
		return "https://service.example:5443"+pathQuery;
	}

	protected abstract String getEndpoint();
}
