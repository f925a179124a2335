package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.BaseModel;
import io.swagger.client.Pair;
import io.swagger.client.model.AuthToken;
import io.swagger.client.model.ChangePasswordRequest;
import io.swagger.client.model.NotificationList;
import io.swagger.client.model.SubmissionRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for endpoints that act for a signed-in user. The caller must supply the Authorization
 * value on each call, because no auth scheme is applied through authNames.
 */
public class UserApi {
  String basePath = "https://api.example/api";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  /**
   * The header is stored on the invoker obtained from ApiInvoker.getInstance(), so it is sent with
   * every later request made through that invoker.
   */
  public void addHeader(String key, String value) {
    getInvoker().addDefaultHeader(key, value);
  }

  public ApiInvoker getInvoker() {
    return apiInvoker;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * @param authorization Parameter to be used to access resource
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void changePassword(String authorization, ChangePasswordRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    // The body is sent as JSON and the reply is typed as BaseModel<AuthToken>.
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling changePassword", new ApiException(400, "Missing the required parameter 'authorization' when calling changePassword"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling changePassword", new ApiException(400, "Missing the required parameter 'body' when calling changePassword"));
    }

    // create path and map variables
    String path = "/api/ChangePassword".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    // The caller's string is used as the Authorization header, and this method adds no scheme
    // prefix of its own.
    headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

    String[] contentTypes = {
      "application/json"
    };
    // contentTypes always has one entry here, so application/json comes from the array, not from
    // the fallback.
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      Type type = new TypeToken<BaseModel<AuthToken>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<AuthToken>) response);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            errorListener.onErrorResponse(error);
          }
        });
    }
    catch (ApiException ex) {
      VolleyError error = new VolleyError(ex);
      errorListener.onErrorResponse(error);
    }
  }
  /**
   * @param authorization Parameter to be used to access resource
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getPushNotifications(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<NotificationList>> responseListener, final Response.ErrorListener errorListener) {
    // This is a POST with a JSON body, not a GET, whatever the method name suggests.
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getPushNotifications", new ApiException(400, "Missing the required parameter 'authorization' when calling getPushNotifications"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getPushNotifications", new ApiException(400, "Missing the required parameter 'body' when calling getPushNotifications"));
    }

    // create path and map variables
    String path = "/api/Submission/GetPushNotifications".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

    String[] contentTypes = {
      "application/json"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      // The reply is parsed as BaseModel<NotificationList>, and the cast in onResponse below
      // depends on this type matching.
      Type type = new TypeToken<BaseModel<NotificationList>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<NotificationList>) response);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            errorListener.onErrorResponse(error);
          }
        });
    }
    catch (ApiException ex) {
      // Errors thrown while building the request reach the same errorListener as network errors. A
      // null errorListener makes this throw NullPointerException.
      VolleyError error = new VolleyError(ex);
      errorListener.onErrorResponse(error);
    }
  }
  /**
   * @param authorization Parameter to be used to access resource
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void logOut(String authorization, final Response.Listener<BaseModel<String>> responseListener, final Response.ErrorListener errorListener) {
    // No body is sent; the request carries only the Authorization header. The reply is typed as
    // BaseModel<String>.
    Object postBody = null;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling logOut", new ApiException(400, "Missing the required parameter 'authorization' when calling logOut"));
    }

    // create path and map variables
    String path = "/api/logout".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

    String[] contentTypes = {
      "application/json"
    };
    // application/json is declared even though postBody is always null for this call.
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      Type type = new TypeToken<BaseModel<String>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<String>) response);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            errorListener.onErrorResponse(error);
          }
        });
    }
    catch (ApiException ex) {
      VolleyError error = new VolleyError(ex);
      errorListener.onErrorResponse(error);
    }
  }
  /**
   * @param authorization Parameter to be used to access resource
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void markAllSubmissionAsRead(String authorization, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    // No body is sent. The reply is typed as BaseModel<AuthToken>, the same as changePassword.
    Object postBody = null;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling markAllSubmissionAsRead", new ApiException(400, "Missing the required parameter 'authorization' when calling markAllSubmissionAsRead"));
    }

    // create path and map variables
    String path = "/api/Submission/MarkAllSubmissionAsRead".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

    String[] contentTypes = {
      "application/json"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      Type type = new TypeToken<BaseModel<AuthToken>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            // The cast is unchecked and relies on the TypeToken above. If the two disagree, the
            // error appears only when the caller reads the contents.
            responseListener.onResponse((BaseModel<AuthToken>) response);
          }
        },
        new Response.ErrorListener() {
          @Override
          public void onErrorResponse(VolleyError error) {
            errorListener.onErrorResponse(error);
          }
        });
    }
    catch (ApiException ex) {
      VolleyError error = new VolleyError(ex);
      errorListener.onErrorResponse(error);
    }
  }
}
