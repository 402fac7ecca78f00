/*
 * Fixes the URL method segment at impInfo for its subclasses, placed before each subclass's
 * endpoint.
 */
package com.evlavex.app.api.imp;

public abstract class ImpInfoRequestBase extends ImpBaseRequest {

    public ImpInfoRequestBase() {
        super("impInfo");
    }

}
