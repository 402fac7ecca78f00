/*
 * Template for building and sending one OkHttp request. The constructor takes the shared client
 * from the HttpClientManager singleton; execute runs prepare and then hands the request and
 * callback to HttpClientManager.sendRequest. prepare calls buildBody, lets prepareBody wrap the
 * body with the callback, and only then calls buildRequest, so subclasses build the request from
 * the final body.
 */
package com.evlavex.app.request.upload;

import com.evlavex.app.http.HttpClientManager;
import com.evlavex.app.request.callback.BaseResultCallback;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.Map;

/**
 * HttpRequest
 */
public abstract class HttpRequest {

    protected RequestBody body;
    protected HttpClientManager apiClient;
    protected OkHttpClient client;
    protected String url;
    protected Object payload;
    protected Map<String, String> headers;
    protected Request request;
    protected Map<String, String> commonHeaders;

    protected HttpRequest(String url, Object payload, Map<String, String> headers,
                          Map<String, String> commonHeaders) {
        this.apiClient = HttpClientManager.getInstance();
        this.client = apiClient.getClient();
        this.url = url;
        this.payload = payload;
        this.headers = headers;
        this.commonHeaders = commonHeaders;
    }

    protected abstract RequestBody buildBody();

    protected void prepare(BaseResultCallback callback) {
        this.body = buildBody();
        // The default returns the body unchanged; overrides can wrap it, for example to report
        // progress.
        this.body = prepareBody(body, callback);
        request = buildRequest();
    }

    protected abstract Request buildRequest();

    public void execute(BaseResultCallback callback) {
        prepare(callback);
        apiClient.sendRequest(request, callback);
    }

    /**
     * Get the finished RequestBody to do other things
     */
    protected RequestBody prepareBody(RequestBody body, BaseResultCallback callback) {
        return body;
    }

    /**
     * With a non-empty map, builder.headers replaces every header already on the builder with the
     * map's entries, then adds Connection: close; with a null or empty map, header sets
     * Connection: close, replacing any existing value.
     */
    protected void applyHeaders(Request.Builder builder, Map<String, String> headers) {
        if (builder == null) {
            throw new IllegalArgumentException("builder can not be empty!");
        }

        Headers.Builder headersbuilder = new Headers.Builder();
        if (headers != null && !headers.isEmpty()) {
            for (String headerName : headers.keySet()) {
                headersbuilder.add(headerName, headers.get(headerName));
            }
            builder.headers(headersbuilder.build());
            builder.addHeader("Connection","close");
        } else {
            builder.header("Connection","close");
        }
    }
}
