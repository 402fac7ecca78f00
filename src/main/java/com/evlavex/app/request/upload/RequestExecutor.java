/*
 * Turns an ApiRequestParams object into a URL and JSON parameters by reading its declared fields
 * through reflection, then sends them through a CommonHttpRequest. withParams must be called
 * before execute, since it is the only code here that sets url and jsonParams; the other fields
 * keep their defaults.
 */
package com.evlavex.app.request.upload;

import com.calrafen.wxn.commontools.L;
import com.squareup.okhttp.MediaType;
import com.evlavex.app.model.ApiRequestParams;
import com.evlavex.app.api.CategoryBase;
import com.evlavex.app.api.IsmCategoryBase;
import com.evlavex.app.api.imp.ImpBaseRequest;
import com.evlavex.app.d.impapi.local.LocalImpRequestBase;
import com.evlavex.app.request.callback.BaseResultCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestExecutor {
    private String url;
    private MediaType mediaType;
    private Object tag;
    private Map<String, String> params;
    private Map<String, String> headers;
    private String apiPath;
    private byte[] fileBytes;
    private File file;
    private int requestType = -1;
    private JSONObject jsonParams;

    public <T extends ApiRequestParams> RequestExecutor withParams(T params) {
        this.url = params.getUrl();

        // getDeclaredFields returns only the concrete class's own fields, private ones included,
        // and no inherited ones, so setAccessible is needed to read them.
        Field[] fields = params.getClass().getDeclaredFields();
        try {
            // Only these types and JSON bodies get a JSONObject; a plain non-JSON CategoryBase
            // keeps jsonParams null.
            if (params instanceof ImpBaseRequest || params instanceof IsmCategoryBase || params.isJsonBody() || params instanceof LocalImpRequestBase) {
                jsonParams = new JSONObject();
            }
            for (Field field : fields) {
                field.setAccessible(true);
                Object value = field.get(params);
                if (params instanceof CategoryBase) {
                    // A field whose name contains json replaces the whole parameter object, and
                    // the loop stops there.
                    if (params.isJsonBody() && field.getName().contains("json")) {
                        jsonParams = (JSONObject) value;
                        break;
                    }

                    if (value != null) {
                        // BannerRequest("home") turns the base URL into url + "/home"; null fields
                        // add nothing.
                        url += ("/" + value.toString());
                    }
                } else if (params instanceof ImpBaseRequest || params instanceof IsmCategoryBase || params instanceof LocalImpRequestBase) {
                    if (params.isJsonBody() && field.getName().contains("json")) {
                        jsonParams = (JSONObject) value;
                        break;
                    } else {
                        // jsonParams is non-null here because the earlier check created it for
                        // these same types; org.json's put with a null value removes the key
                        // instead of storing it.
                        jsonParams.put(field.getName(), value);
                        L.i("field.getName()", field.getName());
                    }
                }
            }

            // URLs containing this text are not logged.
            if (!url.contains("beanGetMyMeHomePage")) {
                L.e("OkhttpRequest-URL", " --------------URL--------------------------\n\n");
                L.e("URL", url);
                L.e("URL", " --------------URL--------------------------");
                L.e("参数", " --------------参数--------------------------\n\n");
                L.i("参数列表", (jsonParams == null ? "null" : jsonParams.toString()));
                L.e("参数", " --------------参数--------------------------");
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    public HttpRequest execute(BaseResultCallback uiCallback) {
        HttpRequest request = new CommonHttpRequest(url, tag, params, headers, mediaType, apiPath, fileBytes, file, jsonParams);
        request.execute(uiCallback);
        return request;
    }

}
