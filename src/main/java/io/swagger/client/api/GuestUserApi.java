package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.BaseModel;
import io.swagger.client.Pair;
import io.swagger.client.model.AuthToken;
import io.swagger.client.model.ForgotRequest;
import io.swagger.client.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for the endpoints called before a user is signed in. Every method returns void, so
 * results and errors arrive only through the two listeners passed in.
 */
public class GuestUserApi {
  String basePath = "https://api.example/api";
  /**
   * The invoker comes from ApiInvoker.getInstance(), and every request of this class is sent
   * through it.
   */
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  /**
   * The header is stored on the invoker, not on this object, so it is sent with every later
   * request made through that invoker.
   */
  public void addHeader(String key, String value) {
    getInvoker().addDefaultHeader(key, value);
  }

  public ApiInvoker getInvoker() {
    return apiInvoker;
  }

  /**
   * Method paths are passed to the invoker separately from basePath, so changing this redirects
   * every method here without touching the paths.
   */
  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * @param publictoken Parameter to be used to forgot password
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void forgotPassword(String publictoken, ForgotRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    // The body object is sent as JSON, while publictoken travels in a header rather than in the
    // body.
    Object postBody = body;

    // verify the required parameter 'publictoken' is set
    if (publictoken == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'publictoken' when calling forgotPassword", new ApiException(400, "Missing the required parameter 'publictoken' when calling forgotPassword"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling forgotPassword", new ApiException(400, "Missing the required parameter 'body' when calling forgotPassword"));
    }

    // create path and map variables
    String path = "/api/ForgotPassword".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    // The path built above has no {format} placeholder, so its replaceAll leaves it as written.
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    headerParams.put("publictoken", ApiInvoker.parameterToString(publictoken));

    String[] contentTypes = {
      "application/json"
    };
    // contentTypes always holds one entry here, so the first is used. The application/json
    // fallback applies only if the array is emptied.
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      // No auth scheme names are passed, so this call depends only on the headers set above.
      String[] authNames = new String[] {  };
      // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
      // the invoker receives BaseModel<AuthToken> rather than a raw BaseModel.
      Type type = new TypeToken<BaseModel<AuthToken>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            // This cast is unchecked and holds only if the invoker parses the reply with the type
            // given above. A mismatch surfaces as a ClassCastException, here or where the contents
            // are read.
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
      // Failures thrown while the request is built are wrapped and sent to the same errorListener,
      // so callers handle both kinds of error in one place. A null errorListener makes this throw
      // NullPointerException.
      VolleyError error = new VolleyError(ex);
      errorListener.onErrorResponse(error);
    }
  }
  /**
   * @param publictoken Parameter to be used to login
   * @param deviceType Parameter to be used to login
   * @param deviceId Parameter to be used to login
   * @param grantType Parameter to be used to login
   * @param username Parameter to be used to login
   * @param password Parameter to be used to login
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void logIn(String publictoken, String deviceType, String deviceId, String grantType, String username, String password, final Response.Listener<BaseModel<User>> responseListener, final Response.ErrorListener errorListener) {
    // No object body is sent. grant_type, username and password go in formParams to match the
    // form-urlencoded content type set below, and publictoken, DeviceType and DeviceId go as
    // headers.
    Object postBody = null;

    // verify the required parameter 'publictoken' is set
    if (publictoken == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'publictoken' when calling logIn", new ApiException(400, "Missing the required parameter 'publictoken' when calling logIn"));
    }

    // verify the required parameter 'deviceType' is set
    if (deviceType == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'deviceType' when calling logIn", new ApiException(400, "Missing the required parameter 'deviceType' when calling logIn"));
    }

    // verify the required parameter 'deviceId' is set
    if (deviceId == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'deviceId' when calling logIn", new ApiException(400, "Missing the required parameter 'deviceId' when calling logIn"));
    }

    // verify the required parameter 'grantType' is set
    if (grantType == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'grantType' when calling logIn", new ApiException(400, "Missing the required parameter 'grantType' when calling logIn"));
    }

    // verify the required parameter 'username' is set
    if (username == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'username' when calling logIn", new ApiException(400, "Missing the required parameter 'username' when calling logIn"));
    }

    // verify the required parameter 'password' is set
    if (password == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'password' when calling logIn", new ApiException(400, "Missing the required parameter 'password' when calling logIn"));
    }

    // create path and map variables
    String path = "/login".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    // Header names keep their exact case, and the form key is spelled grant_type. Renaming any of
    // them changes what the server receives.
    headerParams.put("publictoken", ApiInvoker.parameterToString(publictoken));headerParams.put("DeviceType", ApiInvoker.parameterToString(deviceType));headerParams.put("DeviceId", ApiInvoker.parameterToString(deviceId));formParams.put("grant_type", ApiInvoker.parameterToString(grantType));formParams.put("username", ApiInvoker.parameterToString(username));formParams.put("password", ApiInvoker.parameterToString(password));
    String[] contentTypes = {
      "application/x-www-form-urlencoded"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      Type type = new TypeToken<BaseModel<User>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<User>) response);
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
   * Provides OAuth Token
   *
   * @param clientid Parameter to be used to login
   * @param clientSecret Parameter to be used to login
   * @param userName Parameter to be used to login
   * @param userPassword Parameter to be used to login
   * @param grantType Parameter to be used to login
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void token(String clientid, String clientSecret, String userName, String userPassword, String grantType, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    // Every credential, including clientSecret and userPassword, is sent as a request header.
    // formParams stays empty although the declared content type is form-urlencoded.
    Object postBody = null;

    // verify the required parameter 'clientid' is set
    if (clientid == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'clientid' when calling token", new ApiException(400, "Missing the required parameter 'clientid' when calling token"));
    }

    // verify the required parameter 'clientSecret' is set
    if (clientSecret == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'clientSecret' when calling token", new ApiException(400, "Missing the required parameter 'clientSecret' when calling token"));
    }

    // verify the required parameter 'userName' is set
    if (userName == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'userName' when calling token", new ApiException(400, "Missing the required parameter 'userName' when calling token"));
    }

    // verify the required parameter 'userPassword' is set
    if (userPassword == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'userPassword' when calling token", new ApiException(400, "Missing the required parameter 'userPassword' when calling token"));
    }

    // verify the required parameter 'grantType' is set
    if (grantType == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'grantType' when calling token", new ApiException(400, "Missing the required parameter 'grantType' when calling token"));
    }

    // create path and map variables
    String path = "/api/appauth/".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    // These header names match the Java parameter names exactly, including their mixed case.
    headerParams.put("clientid", ApiInvoker.parameterToString(clientid));headerParams.put("clientSecret", ApiInvoker.parameterToString(clientSecret));headerParams.put("userName", ApiInvoker.parameterToString(userName));headerParams.put("userPassword", ApiInvoker.parameterToString(userPassword));headerParams.put("grantType", ApiInvoker.parameterToString(grantType));
    String[] contentTypes = {
      "application/x-www-form-urlencoded"
    };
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
}
