/*
 * Sends OkHttp requests through one shared client and turns each JSON reply into callbacks on the
 * main thread. The constructor installs an interceptor that may redirect every call. sendRequest
 * calls onStart at once on the caller's thread, enqueues the call and classifies the reply on
 * OkHttp's background thread; deliver then posts the outcome to the main looper, so callbacks may
 * touch views. The instance is created on the first getInstance and kept for the life of the
 * process.
 */
package com.evlavex.app.http;

import android.os.Handler;
import android.os.Looper;

import com.evlavex.app.ApiException;
import com.evlavex.app.request.callback.BaseResultCallback;
import com.google.gson.Gson;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONObject;

import java.io.IOException;

/**
 * Holds the one OkHttpClient, sends requests and hands the replies to the callbacks on the main
 * thread. When the system property service.url is set, every request goes to that scheme, host
 * and port instead.
 */
public class HttpClientManager {
    private static HttpClientManager instance;
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    private HttpClientManager() {
        client.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String service = System.getProperty("service.url");
                if (service != null) {
                    HttpUrl base = HttpUrl.parse(service);
                    HttpUrl url = request.httpUrl().newBuilder()
                            .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        });
    }

    /**
     * Synchronized so that two threads calling it first at the same moment cannot build two
     * managers, each with its own client.
     */
    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Reply body: {"code":0,"msg":"...","data":...}; code 0 gives onSuccess with data parsed into
     * the callback's type (a String callback gets the whole body), any other code gives onError
     * with the message.
     */
    public void sendRequest(final Request request, final BaseResultCallback callback) {
        callback.onStart(request);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, final IOException e) {
                // The request passed to sendRequest, not the one OkHttp reports, goes to onError,
                // so callers see what they sent.
                deliver(request, callback, null, null, e);
            }

            @Override
            public void onResponse(Response response) {
                try {
                    String body = response.body().string();
                    JSONObject json = new JSONObject(body);
                    String msg = json.optString("msg");
                    // A missing or non-numeric code counts as -1, so a reply without one is an
                    // error. A body that is not a JSON object throws and ends in the catch below.
                    if (json.optInt("code", -1) != 0) {
                        deliver(request, callback, null, msg, new ApiException(msg));
                    } else if (callback.type == String.class) {
                        deliver(request, callback, body, msg, null);
                    } else {
                        // Absent or JSON-null data gives onSuccess with null. Otherwise Gson
                        // parses the data's JSON text into callback.type, and a shape mismatch
                        // throws into the catch.
                        Object data = json.isNull("data") ? null : gson.fromJson(json.get("data").toString(), callback.type);
                        deliver(request, callback, data, msg, null);
                    }
                } catch (Exception e) {
                    deliver(request, callback, null, null, e);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(final Request request, final BaseResultCallback callback, final Object data,
                         final String msg, final Exception error) {
        // onSuccess or onError runs first, then onFinish, then onComplete. All three run in one
        // posted task, so no other reply's callbacks can run between them.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(data, msg);
                } else {
                    callback.onError(request, error);
                }
                callback.onFinish();
                callback.onComplete(request);
            }
        });
    }
}
