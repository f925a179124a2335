package io.swagger.client;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.NoCache;

import io.swagger.client.request.CustomRequest;
import io.swagger.client.request.multipart.MultiPartRequest;
import io.swagger.client.request.multipart.MultipartHurlStack;
import io.swagger.client.request.multipart.RequestBody;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends every API call through one Volley queue. The queue needs no Context: it has no cache and
 * a network built on MultipartHurlStack, and it is started once when the instance is made.
 *
 * When the system property "eapproval.api" is set, its value replaces the base path that the API
 * classes pass, e.g. http://127.0.0.1:8080 gives http://127.0.0.1:8080/login.
 */
public class ApiInvoker {
    private static ApiInvoker INSTANCE;

    private Map<String, String> defaultHeaderMap = new HashMap<String, String>();
    private RequestQueue mRequestQueue;

    private ApiInvoker() {
        mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new MultipartHurlStack()));
        mRequestQueue.start();
    }

    public static synchronized void initializeInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ApiInvoker();
        }
    }

    /**
     * Never null: the instance is made on first use if initializeInstance has not run yet.
     */
    public static synchronized ApiInvoker getInstance() {
        if (INSTANCE == null) {
            initializeInstance();
        }
        return INSTANCE;
    }

    public void addDefaultHeader(String key, String value) {
        defaultHeaderMap.put(key, value);
    }

    /**
     * "" for null, the items joined with "," for a collection, else String.valueOf.
     */
    public static String parameterToString(Object param) {
        if (param == null) {
            return "";
        } else if (param instanceof Collection) {
            StringBuilder b = new StringBuilder();
            for (Object o : (Collection) param) {
                if (b.length() > 0) {
                    b.append(",");
                }
                b.append(String.valueOf(o));
            }
            return b.toString();
        } else {
            return String.valueOf(param);
        }
    }

    private static String escapeString(String str) {
        try {
            return URLEncoder.encode(str, "utf8").replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }

    /**
     * Queues a request for basePath + path (+ query string). A RequestBody body is sent as a
     * MultiPartRequest; anything else goes to a CustomRequest, which encodes the body object as
     * JSON or else the form fields. The listener receives the reply parsed into type.
     */
    public void invokeAPI(String basePath, String path, String method, List<Pair> queryParams, Object body, Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames, Type type, Response.Listener<Object> listener, Response.ErrorListener errorListener) throws ApiException {
        String apiBase = System.getProperty("eapproval.api");
        if (apiBase != null && !apiBase.isEmpty()) {
            basePath = apiBase;
        }

        StringBuilder b = new StringBuilder();
        b.append("?");
        if (queryParams != null) {
            for (Pair queryParam : queryParams) {
                if (!queryParam.getName().isEmpty()) {
                    b.append(escapeString(queryParam.getName()));
                    b.append("=");
                    b.append(escapeString(queryParam.getValue()));
                    b.append("&");
                }
            }
        }
        String querystring = b.substring(0, b.length() - 1);
        String url = basePath + path + querystring;

        int requestMethod;
        if ("GET".equals(method)) {
            requestMethod = Request.Method.GET;
        } else if ("POST".equals(method)) {
            requestMethod = Request.Method.POST;
        } else if ("PUT".equals(method)) {
            requestMethod = Request.Method.PUT;
        } else if ("DELETE".equals(method)) {
            requestMethod = Request.Method.DELETE;
        } else if ("PATCH".equals(method)) {
            requestMethod = Request.Method.PATCH;
        } else {
            throw new ApiException(500, "unknown method type " + method);
        }

        Map<String, String> headers = new HashMap<String, String>();
        if (headerParams != null) {
            headers.putAll(headerParams);
        }
        for (String key : defaultHeaderMap.keySet()) {
            if (!headers.containsKey(key)) {
                headers.put(key, defaultHeaderMap.get(key));
            }
        }

        Request<Object> request;
        if (body instanceof RequestBody) {
            request = new MultiPartRequest(requestMethod, url, headers, (RequestBody) body, type, listener, errorListener, null);
        } else {
            request = new CustomRequest(requestMethod, url, headers, contentType, body, formParams, type, listener, errorListener);
        }
        mRequestQueue.add(request);
    }
}
