package com.evlavex.app.api;

import com.evlavex.app.model.ApiRequestParams;

/**
 * Base of every request: the flags a request may override, and its body mode (path segments
 * unless a subclass says otherwise).
 */
public abstract class BaseRequest extends ApiRequestParams {

    /**
     * Defaults are unsigned, cacheable and login-required; subclasses override only the flags that
     * differ.
     */
    public boolean isSignRequired() {
        return false;
    }

    public boolean isCacheable() {
        return true;
    }

    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public boolean isJsonBody() {
        return false;
    }
}
