/*
 * Wraps a Volley request that sends either a Gson-serialized object or URL-encoded form fields,
 * with caching turned off. It merges caller headers into Volley's defaults. Each response is
 * decoded in the charset from its headers and rewritten into a status envelope when the URL
 * contains "/login". A nested "message" object is flattened to a plain string. The resulting JSON
 * goes back raw when no container type is set, or is parsed by Gson into that type, and is passed
 * to the listener.
 */
package io.swagger.client.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends Request<Object> {

    private Response.Listener mListener;
    /**
     * Charset for request.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    private Object jsonBody;
    private String contentType;
    private Map<String, String> formBody;
    private Map<String, String> mHeaders;
    private Type mResponseContainerType;

    private Gson gson = new Gson();

    /**
     * A non-null body takes priority, and formBody is then ignored. A null responseContainerType
     * makes the listener receive the JSON string itself.
     */
    public CustomRequest(int method, String url, Map<String, String> headers, String contentType, Object body, Map<String, String> formBody, Type responseContainerType, Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.jsonBody = body;
        this.formBody = formBody;
        this.contentType = contentType;
        this.mHeaders = headers;
        //disable cache
        this.setShouldCache(false);

        this.mResponseContainerType = responseContainerType;

    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    /**
     * Encodes the JSON body with Gson, or else the non-blank form fields as URL-encoded pairs.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        String bodyStr = null;
        if (jsonBody == null) {
            if (formBody != null && !formBody.isEmpty()) {
                StringBuilder encodedParams = new StringBuilder();
                Set<String> keySet = formBody.keySet();
                for(String key : keySet){
                    String value = formBody.get(key);

                    // Null or whitespace-only values drop the whole pair, so {"a":"1","b":" "}
                    // encodes as "a=1".
                    if (value == null || "".equals(value.trim()))
                        continue;

                    if (encodedParams.length() > 0)
                        encodedParams.append("&");

                    try {
                        encodedParams.append(URLEncoder.encode(key, "utf8"));
                        encodedParams.append("=");
                        encodedParams.append(URLEncoder.encode(value, "utf8"));
                    } catch (Exception uee) {

                    }
                }

                bodyStr = encodedParams.toString();
            }
        } else {
            bodyStr = gson.toJson(jsonBody);
        }

        try {
            // A null body string, from no JSON body and an empty or null form, yields a null body
            // with no bytes.
            return bodyStr == null ? null : bodyStr.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", jsonBody, PROTOCOL_CHARSET);
            return null;
        }
    }

    /**
     * Replaces a JSON-object "message" with the text of its first key's value minus two characters
     * at each end. For example, {"message":{"email":["Bad value"]}} becomes {"message":"Bad
     * value"}, since ["Bad value"].toString() is trimmed of the [" and "] characters. Only the
     * first key is used, and any other message is returned unchanged.
     */
    private JSONObject getMessage(JSONObject json) throws JSONException {
        if (json.has("message") && json.getString("message").startsWith("{")) {
            JSONObject messageObj = json.getJSONObject("message");
            Iterator<String> keys = messageObj.keys();
            String msg = messageObj.get(keys.next()).toString();
            String message = msg.substring(2, msg.length() - 2);
            json.remove("message");
            json.put("message", message);
            return json;
        } else {
            return json;
        }
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            try {
                // Failures here are only logged, because some header maps may not support removal
                // and parsing must still go on.
                response.headers.remove("Content-Language");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            //login responses are wrapped in the standard status envelope
            if (getUrl().contains("/login")) {
                // A raw login body such as {"token":"x"} becomes
                // {"status":200,"message":"Success","response":{"token":"x"}}, so it parses like
                // other endpoints.
                json = "{\"status\":200,\"message\":\"Success\",\"response\":" + json + "}";
            }

            // The body must be a JSON object. An array or non-JSON text throws here and is
            // reported as a ParseError.
            json = getMessage(new JSONObject(json)).toString();

            if (mResponseContainerType == null) {
                return Response.success(
                        json,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else{
                return Response.success(
                        gson.fromJson(json, mResponseContainerType),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (Exception je) {
            // Any failure, including Gson mismatches against the container type, is delivered to
            // the error listener instead of the success listener.
            return Response.error(new ParseError(je));
        }
    }

    @Override
    protected void deliverResponse(Object response) {
        mListener.onResponse(response);
    }

    /**
     * Passing some request headers
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();

        // The base map may be empty or unmodifiable, so a fresh HashMap is used before the
        // caller's headers are added.
        if (headers == null
                || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        if(mHeaders!=null && !mHeaders.equals(Collections.emptyMap())) {
            headers.putAll(mHeaders);
        }

        return headers;
    }
}
