package com.evlavex.app.model;

import java.io.Serializable;

/**
 * Base class for Http Request Params Objects
 */
public abstract class ApiRequestParams implements Serializable {

    /**
     * @return is json request body
     */
    public abstract boolean isJsonBody();

    /**
     * @return Http Request URL
     */
    public abstract String getUrl();
}
