/*
 * Sends a multipart upload through Volley. Its body, content type and length come from a
 * RequestBody. It allows a 120-second timeout with no backoff growth and forwards upload progress
 * to an optional listener. Responses are decoded with the charset from their headers. The JSON
 * goes back as a raw string when no container type is given, or is parsed by Gson into that type,
 * and any failure becomes a ParseError.
 */
package io.swagger.client.request.multipart;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

import okio.Buffer;

public class MultiPartRequest extends Request<Object> implements MultipartHurlStack.ProgressListener {
    private Response.Listener mListener;
    private Map<String, String> mHeaders;
    /**
     * Default charset for parsing responses.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    private RequestBody multipartBody;

    private Type mResponseContainerType;

    private Gson gson = new Gson();
    private MultipartHurlStack.ProgressListener progressListener;

    public MultiPartRequest(int method,
                            String url,
                            Map<String, String> headers,
                            RequestBody multipartBody,
                            Type responseContainerType,
                            Response.Listener listener,
                            Response.ErrorListener errorListener,
                            MultipartHurlStack.ProgressListener progressListener) {
        super(method, url, errorListener);
        this.mListener = listener;
        this.multipartBody = multipartBody;
        this.mHeaders = headers;
        this.mResponseContainerType = responseContainerType;
        this.progressListener = progressListener;

        // The timeout is 120000 ms with the default retry count. A backoff multiplier of 1.0 keeps
        // every retry at the same timeout.
        setRetryPolicy(new DefaultRetryPolicy(120000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,1.0f));
    }

    @Override
    public String getBodyContentType() {
        return multipartBody.contentType().toString();
    }

    /**
     * Returns -1 when the body cannot report its length, which signals an unknown size.
     */
    public long getContentLength() {
        try {
            return multipartBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is written fully into an in-memory buffer, so the whole upload is held in
        // memory. A write failure returns null, which means no body is sent.
        Buffer buffer = new Buffer();
        try {
            multipartBody.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return buffer.readByteArray();
    }


    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            // Logs every response body; the "IS_EMPTY" suffix is fixed text and does not test for
            // emptiness.
            Log.i("MULTIPART-RESPONSE", json + " IS_EMPTY");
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
        // Caller headers replace Volley's defaults rather than being merged, unlike the JSON
        // request.
        if (mHeaders == null) {
            return super.getHeaders();
        }
        return mHeaders;
    }

    @Override
    public void onProgress(int progress) {
        if (progressListener != null) {
            progressListener.onProgress(progress);
        }
    }

    /**
     * Always true for this request type.
     */
    public boolean isFixedStreamingMode() {
        return true;
    }

}
