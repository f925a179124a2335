package io.swagger.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiException;
import io.swagger.client.ApiInvoker;
import io.swagger.client.BaseModel;
import io.swagger.client.Pair;
import io.swagger.client.model.ApprovallistRequest;
import io.swagger.client.model.AttachmentsData;
import io.swagger.client.model.AuthToken;
import io.swagger.client.model.Brand;
import io.swagger.client.model.BrandApproval;
import io.swagger.client.model.ContractType;
import io.swagger.client.model.CountRequest;
import io.swagger.client.model.CreateSubmissionRequest;
import io.swagger.client.model.FilterData;
import io.swagger.client.model.InstitutesType;
import io.swagger.client.model.MessagesData;
import io.swagger.client.model.Property;
import io.swagger.client.model.Receiver;
import io.swagger.client.model.ReminderRequest;
import io.swagger.client.model.Submission;
import io.swagger.client.model.SubmissionCount;
import io.swagger.client.model.SubmissionData;
import io.swagger.client.model.SubmissionDetail;
import io.swagger.client.model.SubmissionFields;
import io.swagger.client.model.SubmissionHistory;
import io.swagger.client.model.SubmissionRequest;
import io.swagger.client.model.SubmissionType;
import io.swagger.client.model.UploadRequest;
import io.swagger.client.model.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Client for the brand and submission endpoints. Every call is a POST to /api/Brand/ followed by
 * the method name with its first letter upper-cased, carries the caller's Authorization value and
 * sends the request object as JSON.
 */
public class BrandApi {
  String basePath = "https://api.example/api";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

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
   * One page of brands. The page is sent as the query parameters PageNo and PageSize, with no body.
   * @param authorization Parameter to be used to access resource
   * @param pageNo page number, from 1
   * @param pageSize entries per page
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void brands(String authorization, Integer pageNo, Integer pageSize, final Response.Listener<BaseModel<Brand>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = null;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling brands", new ApiException(400, "Missing the required parameter 'authorization' when calling brands"));
    }

    // create path and map variables
    String path = "/api/Brand/Brands".replaceAll("\\{format\\}","json");

    // query params
    ArrayList<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    queryParams.add(new Pair("PageNo", ApiInvoker.parameterToString(pageNo)));
    queryParams.add(new Pair("PageSize", ApiInvoker.parameterToString(pageSize)));

    headerParams.put("Authorization", ApiInvoker.parameterToString(authorization));

    String[] contentTypes = {
      "application/json"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    try {
      String[] authNames = new String[] {  };
      Type type = new TypeToken<BaseModel<Brand>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<Brand>) response);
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
   * One page of a brand's submissions, filtered by the request.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void approvallist(String authorization, ApprovallistRequest body, final Response.Listener<BaseModel<BrandApproval>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling approvallist", new ApiException(400, "Missing the required parameter 'authorization' when calling approvallist"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling approvallist", new ApiException(400, "Missing the required parameter 'body' when calling approvallist"));
    }

    // create path and map variables
    String path = "/api/Brand/Approvallist".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<BrandApproval>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<BrandApproval>) response);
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
   * Counts of a brand's submissions by status.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionStatusCount(String authorization, CountRequest body, final Response.Listener<BaseModel<SubmissionCount>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionStatusCount", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionStatusCount"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionStatusCount", new ApiException(400, "Missing the required parameter 'body' when calling submissionStatusCount"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionStatusCount".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionCount>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionCount>) response);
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
   * The filter choices of a brand.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void filters(String authorization, CountRequest body, final Response.Listener<BaseModel<FilterData>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling filters", new ApiException(400, "Missing the required parameter 'authorization' when calling filters"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling filters", new ApiException(400, "Missing the required parameter 'body' when calling filters"));
    }

    // create path and map variables
    String path = "/api/Brand/Filters".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<FilterData>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<FilterData>) response);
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
   * One page of a submission's history.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionHistory(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<SubmissionHistory>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionHistory", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionHistory"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionHistory", new ApiException(400, "Missing the required parameter 'body' when calling submissionHistory"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionHistory".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionHistory>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionHistory>) response);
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
   * One page of a submission's attachments.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionAttachments(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<AttachmentsData>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionAttachments", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionAttachments"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionAttachments", new ApiException(400, "Missing the required parameter 'body' when calling submissionAttachments"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionAttachments".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<AttachmentsData>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<AttachmentsData>) response);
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
   * Deletes the attachment given by attachmentId.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void deleteAttachmentDetail(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling deleteAttachmentDetail", new ApiException(400, "Missing the required parameter 'authorization' when calling deleteAttachmentDetail"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling deleteAttachmentDetail", new ApiException(400, "Missing the required parameter 'body' when calling deleteAttachmentDetail"));
    }

    // create path and map variables
    String path = "/api/Brand/DeleteAttachmentDetail".replaceAll("\\{format\\}","json");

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
   * Adds a URL or uploaded files, with a description, to a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void uploadAttachmentsDetail(String authorization, UploadRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling uploadAttachmentsDetail", new ApiException(400, "Missing the required parameter 'authorization' when calling uploadAttachmentsDetail"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling uploadAttachmentsDetail", new ApiException(400, "Missing the required parameter 'body' when calling uploadAttachmentsDetail"));
    }

    // create path and map variables
    String path = "/api/Brand/UploadAttachmentsDetail".replaceAll("\\{format\\}","json");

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
   * One page of a submission's messages.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionMessages(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<MessagesData>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionMessages", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionMessages"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionMessages", new ApiException(400, "Missing the required parameter 'body' when calling submissionMessages"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionMessages".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<MessagesData>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<MessagesData>) response);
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
   * The users who may receive a message on a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void messageReceiverList(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<Receiver>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling messageReceiverList", new ApiException(400, "Missing the required parameter 'authorization' when calling messageReceiverList"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling messageReceiverList", new ApiException(400, "Missing the required parameter 'body' when calling messageReceiverList"));
    }

    // create path and map variables
    String path = "/api/Brand/MessageReceiverList".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<Receiver>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<Receiver>) response);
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
   * Sends a message, with an optional file, on a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void saveMessage(String authorization, UploadRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling saveMessage", new ApiException(400, "Missing the required parameter 'authorization' when calling saveMessage"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling saveMessage", new ApiException(400, "Missing the required parameter 'body' when calling saveMessage"));
    }

    // create path and map variables
    String path = "/api/Brand/SaveMessage".replaceAll("\\{format\\}","json");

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
   * The details of one submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionDetail(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<SubmissionDetail>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionDetail", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionDetail"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionDetail", new ApiException(400, "Missing the required parameter 'body' when calling submissionDetail"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionDetail".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionDetail>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionDetail>) response);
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
   * Submits a submission for approval.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submitApprovalStatus(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submitApprovalStatus", new ApiException(400, "Missing the required parameter 'authorization' when calling submitApprovalStatus"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submitApprovalStatus", new ApiException(400, "Missing the required parameter 'body' when calling submitApprovalStatus"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmitApprovalStatus".replaceAll("\\{format\\}","json");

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
   * Sets or cancels a submission's reminder.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void setSubmissionReminderStatus(String authorization, ReminderRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling setSubmissionReminderStatus", new ApiException(400, "Missing the required parameter 'authorization' when calling setSubmissionReminderStatus"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling setSubmissionReminderStatus", new ApiException(400, "Missing the required parameter 'body' when calling setSubmissionReminderStatus"));
    }

    // create path and map variables
    String path = "/api/Brand/SetSubmissionReminderStatus".replaceAll("\\{format\\}","json");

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
   * Sends the licensee reminder of a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void setSubmissionReminderLicenseeStatus(String authorization, ReminderRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling setSubmissionReminderLicenseeStatus", new ApiException(400, "Missing the required parameter 'authorization' when calling setSubmissionReminderLicenseeStatus"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling setSubmissionReminderLicenseeStatus", new ApiException(400, "Missing the required parameter 'body' when calling setSubmissionReminderLicenseeStatus"));
    }

    // create path and map variables
    String path = "/api/Brand/SetSubmissionReminderLicenseeStatus".replaceAll("\\{format\\}","json");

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
   * Changes a submission's approval status to statusType.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionApprovalStatus(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionApprovalStatus", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionApprovalStatus"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionApprovalStatus", new ApiException(400, "Missing the required parameter 'body' when calling submissionApprovalStatus"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionApprovalStatus".replaceAll("\\{format\\}","json");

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
   * Adds an ad-hoc user to a brand; the body is the User.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void saveAdhocUsers(String authorization, User body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling saveAdhocUsers", new ApiException(400, "Missing the required parameter 'authorization' when calling saveAdhocUsers"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling saveAdhocUsers", new ApiException(400, "Missing the required parameter 'body' when calling saveAdhocUsers"));
    }

    // create path and map variables
    String path = "/api/Brand/SaveAdhocUsers".replaceAll("\\{format\\}","json");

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
   * The ad-hoc users of a brand for a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getAdhocUsersLst(String authorization, ReminderRequest body, final Response.Listener<BaseModel<Receiver>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getAdhocUsersLst", new ApiException(400, "Missing the required parameter 'authorization' when calling getAdhocUsersLst"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getAdhocUsersLst", new ApiException(400, "Missing the required parameter 'body' when calling getAdhocUsersLst"));
    }

    // create path and map variables
    String path = "/api/Brand/GetAdhocUsersLst".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<Receiver>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<Receiver>) response);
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
   * Assigns the ad-hoc users in ids to a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void assignAdhocUser(String authorization, UploadRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling assignAdhocUser", new ApiException(400, "Missing the required parameter 'authorization' when calling assignAdhocUser"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling assignAdhocUser", new ApiException(400, "Missing the required parameter 'body' when calling assignAdhocUser"));
    }

    // create path and map variables
    String path = "/api/Brand/AssignAdhocUser".replaceAll("\\{format\\}","json");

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
   * The properties of a brand; the list is in data.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getproperty(String authorization, ApprovallistRequest body, final Response.Listener<BaseModel<Property>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getproperty", new ApiException(400, "Missing the required parameter 'authorization' when calling getproperty"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getproperty", new ApiException(400, "Missing the required parameter 'body' when calling getproperty"));
    }

    // create path and map variables
    String path = "/api/Brand/Getproperty".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<Property>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<Property>) response);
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
   * The saved data and files of a submission, for editing.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void submissionData(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<Submission>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling submissionData", new ApiException(400, "Missing the required parameter 'authorization' when calling submissionData"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling submissionData", new ApiException(400, "Missing the required parameter 'body' when calling submissionData"));
    }

    // create path and map variables
    String path = "/api/Brand/SubmissionData".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<Submission>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<Submission>) response);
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
   * The saved data of a submission, to copy or to check a parent id.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void copysubmissionData(String authorization, SubmissionRequest body, final Response.Listener<BaseModel<SubmissionData>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling copysubmissionData", new ApiException(400, "Missing the required parameter 'authorization' when calling copysubmissionData"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling copysubmissionData", new ApiException(400, "Missing the required parameter 'body' when calling copysubmissionData"));
    }

    // create path and map variables
    String path = "/api/Brand/CopysubmissionData".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionData>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionData>) response);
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
   * Creates or updates a submission.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void savesubmission(String authorization, CreateSubmissionRequest body, final Response.Listener<BaseModel<AuthToken>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling savesubmission", new ApiException(400, "Missing the required parameter 'authorization' when calling savesubmission"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling savesubmission", new ApiException(400, "Missing the required parameter 'body' when calling savesubmission"));
    }

    // create path and map variables
    String path = "/api/Brand/Savesubmission".replaceAll("\\{format\\}","json");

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
   * The form fields of a submission type.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getsubmissiontypeformbind(String authorization, SubmissionType body, final Response.Listener<BaseModel<SubmissionFields>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getsubmissiontypeformbind", new ApiException(400, "Missing the required parameter 'authorization' when calling getsubmissiontypeformbind"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getsubmissiontypeformbind", new ApiException(400, "Missing the required parameter 'body' when calling getsubmissiontypeformbind"));
    }

    // create path and map variables
    String path = "/api/Brand/Getsubmissiontypeformbind".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionFields>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionFields>) response);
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
   * The submission types of a brand; the list is in data.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getsubmissiontype(String authorization, ApprovallistRequest body, final Response.Listener<BaseModel<SubmissionType>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getsubmissiontype", new ApiException(400, "Missing the required parameter 'authorization' when calling getsubmissiontype"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getsubmissiontype", new ApiException(400, "Missing the required parameter 'body' when calling getsubmissiontype"));
    }

    // create path and map variables
    String path = "/api/Brand/Getsubmissiontype".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<SubmissionType>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<SubmissionType>) response);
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
   * The institutes of a brand; the list is in data.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getInstitutesList(String authorization, ApprovallistRequest body, final Response.Listener<BaseModel<InstitutesType>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getInstitutesList", new ApiException(400, "Missing the required parameter 'authorization' when calling getInstitutesList"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getInstitutesList", new ApiException(400, "Missing the required parameter 'body' when calling getInstitutesList"));
    }

    // create path and map variables
    String path = "/api/Brand/GetInstitutesList".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<InstitutesType>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<InstitutesType>) response);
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
   * The contracts of a brand; the list is in data.
   * @param authorization Parameter to be used to access resource
   * @param body the request sent as JSON
   * @param responseListener The listener to be called with the response
   * @param errorListener The listener to be notified when an error occurs
   */
  public void getcontracttype(String authorization, ApprovallistRequest body, final Response.Listener<BaseModel<ContractType>> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = body;

    // verify the required parameter 'authorization' is set
    if (authorization == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'authorization' when calling getcontracttype", new ApiException(400, "Missing the required parameter 'authorization' when calling getcontracttype"));
    }

    // verify the required parameter 'body' is set
    if (body == null) {
      VolleyError error = new VolleyError("Missing the required parameter 'body' when calling getcontracttype", new ApiException(400, "Missing the required parameter 'body' when calling getcontracttype"));
    }

    // create path and map variables
    String path = "/api/Brand/Getcontracttype".replaceAll("\\{format\\}","json");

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
      Type type = new TypeToken<BaseModel<ContractType>>(){}.getType();
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, type,
        new Response.Listener<Object>() {
          @Override
          public void onResponse(Object response) {
            responseListener.onResponse((BaseModel<ContractType>) response);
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
