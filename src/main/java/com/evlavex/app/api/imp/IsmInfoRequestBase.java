/*
 * Fixes the URL method segment at ismInfo for its subclasses, placed before each subclass's
 * endpoint.
 */
package com.evlavex.app.api.imp;

public abstract class IsmInfoRequestBase extends ImpBaseRequest {

    public IsmInfoRequestBase() {
        super("ismInfo");
    }

}
