// Stand-in for the app's backend, which can't be had: one HTTP request as the endpoints see it
// (headers, query, JSON or form body, the signed-in user) and the envelope they answer with.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import io.swagger.client.BaseModel;
import io.swagger.client.model.AuthToken;
import stubserver.Seed.UserRec;

final class Call {

    final Store store;
    final String path;
    private final Headers headers;
    private final Map<String, String> query;
    private final String body;
    private final Gson gson;
    private String token;

    Call(Store store, Gson gson, String path, Headers headers, String rawQuery, String body) {
        this.store = store;
        this.gson = gson;
        this.path = path;
        this.headers = headers;
        this.query = parseUrlEncoded(rawQuery);
        this.body = body == null ? "" : body;
    }

    String header(String name) {
        String v = headers.getFirst(name);
        return v == null ? null : v.trim();
    }

    String query(String name) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
        }
        return null;
    }

    Integer queryInt(String name) {
        String v = query(name);
        if (v == null || v.trim().isEmpty()) return null;
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, envelope(400, "Invalid value for " + name, null), false);
        }
    }

    Map<String, String> form() {
        return parseUrlEncoded(body);
    }

    /** The JSON body read into one of the app's model classes (an empty instance for no body). */
    <T> T body(Class<T> type) {
        try {
            T v = body.trim().isEmpty() ? null : gson.fromJson(body, type);
            return v != null ? v : type.getDeclaredConstructor().newInstance();
        } catch (JsonParseException e) {
            throw new ApiError(400, envelope(400, "The request body is not valid JSON: " + e.getMessage(), null), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user from "Authorization: Bearer token"; HTTP 401 when unknown or ended. */
    UserRec user() {
        String auth = header("Authorization");
        String t = null;
        if (auth != null) {
            t = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth.trim();
        }
        Integer id = t == null ? null : store.sessions.get(t);
        UserRec u = store.user(id);
        if (u == null || !u.active) {
            throw new ApiError(401, envelope(401, "Your session has expired. Please sign in again.", null), true);
        }
        token = t;
        store.fireDueReminders(u.id);
        return u;
    }

    /** The access token user() accepted. */
    String token() {
        return token;
    }

    static <T> BaseModel<T> ok(T response, String message) {
        return envelope(200, message, response);
    }

    /** The reply of the calls that answer with an AuthToken: its data is the given value as text. */
    static AuthToken authToken(Object data) {
        AuthToken t = new AuthToken();
        t.setData(String.valueOf(data));
        return t;
    }

    static <T> BaseModel<T> fail(int status, String message, T response) {
        return envelope(status, message, response);
    }

    static <T> BaseModel<T> envelope(int status, String message, T response) {
        BaseModel<T> m = new BaseModel<>();
        m.setStatus(status);
        m.setMessage(message);
        m.setResponse(response);
        return m;
    }

    private static Map<String, String> parseUrlEncoded(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return out;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                out.put(k, v);
            }
        }
        return out;
    }

    /** Ends a request with a given HTTP status and body (401s carry a WWW-Authenticate header). */
    static final class ApiError extends RuntimeException {
        final int httpStatus;
        final Object body;
        final boolean authChallenge;

        ApiError(int httpStatus, Object body, boolean authChallenge) {
            super("HTTP " + httpStatus, null, false, false);
            this.httpStatus = httpStatus;
            this.body = body;
            this.authChallenge = authChallenge;
        }
    }
}
