/*
 * Builds an OkHttp request from a URL, headers and an optional JSON object. With a JSON object it
 * becomes a POST carrying that object as UTF-8 JSON text; without one it is a GET to the URL as
 * given.
 */
package com.evlavex.app.request.upload;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import org.json.JSONObject;

import java.io.File;
import java.util.Map;

/**
 * A request whose fields went into the URL (sent as GET) or into a JSON body (sent as POST).
 */
public class CommonHttpRequest extends HttpRequest {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final JSONObject jsonParams;

    public CommonHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             MediaType mediaType, String apiPath, byte[] fileBytes, File file, JSONObject jsonParams) {
        super(url, tag, headers, null);
        this.jsonParams = jsonParams;
    }

    @Override
    protected RequestBody buildBody() {
        // A null body here is what later makes buildRequest choose GET.
        if (jsonParams == null) {
            return null;
        }
        return RequestBody.create(JSON, jsonParams.toString());
    }

    @Override
    protected Request buildRequest() {
        Request.Builder builder = new Request.Builder().url(url);
        applyHeaders(builder, headers);
        // Null body means GET, because OkHttp's GET carries no body; any body makes the request a
        // POST.
        if (body == null) {
            builder.get();
        } else {
            builder.post(body);
        }
        return builder.build();
    }
}
