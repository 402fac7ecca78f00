package com.evlavex.app.request.callback;

import com.google.gson.internal.$Gson$Types;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * UI Callback, Process the results and callback to the page
 */
public abstract class BaseResultCallback<T> {
    public static final BaseResultCallback<String> NO_OP_CALLBACK = new NoOpResultCallback();
    public Type type;

    public BaseResultCallback() {
        // Read from the subclass's generic superclass, so every callback must be a subclass with a
        // concrete type argument; anonymous subclasses qualify.
        type = resolveTypeArgument(getClass());
    }

    static Type resolveTypeArgument(Class<?> clazz) {
        Type genericSuperclass = clazz.getGenericSuperclass();
        // A raw subclass gives a plain Class here; failing at once beats parsing into Object
        // later.
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterized = (ParameterizedType) genericSuperclass;
        // Only the first type argument counts. Canonical form lets HttpClientManager compare it
        // with String.class and hand it to Gson.
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public void onStart(Request request) {
    }

    public void onFinish() {
    }

    public void onProgress(float progress) {
    }

    /**
     * 完成请求
     */
    public abstract void onComplete(Request request);

    /**
     * Http Request Is Success
     *
     * @param response Server Data
     * @param dataMsg Server Data Remark
     */
    public abstract void onSuccess(T response, String dataMsg);

    /**
     * Http Request Is Failed
     */
    public abstract void onError(Request request, Exception e);
}
