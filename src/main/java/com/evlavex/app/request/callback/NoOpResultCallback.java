/*
 * Callback whose handlers all do nothing; BaseResultCallback exposes it as NO_OP_CALLBACK, and its
 * String type argument lets the type lookup succeed.
 */
package com.evlavex.app.request.callback;

import com.squareup.okhttp.Request;

final class NoOpResultCallback extends BaseResultCallback<String> {
    @Override
    public void onComplete(Request request) {

    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onSuccess(String response, String dataMsg) {
    }
}
