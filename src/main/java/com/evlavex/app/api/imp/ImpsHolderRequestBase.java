/*
 * Fixes the URL method segment at impsHolder for its subclasses, placed before each subclass's
 * endpoint.
 */
package com.evlavex.app.api.imp;

public abstract class ImpsHolderRequestBase extends ImpBaseRequest {

    public ImpsHolderRequestBase() {
        super("impsHolder");
    }

}
