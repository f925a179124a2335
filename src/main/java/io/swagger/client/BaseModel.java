/*
 * Holds one parsed API reply, which Gson fills by the @SerializedName keys. BrandApi asks for it
 * through a TypeToken such as BaseModel<Brand>, so the response field can be read as that concrete
 * type. Every field starts null, and a key missing from the JSON leaves it null, so callers must
 * check status or error before unboxing them. The getters and setters only read and write the
 * fields.
 */
package io.swagger.client;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * The reply envelope of every call: status, message and the typed response. A failed login
 * instead carries error and error_description.
 */
@ApiModel(description = "")
public class BaseModel<T> {

    @SerializedName("status")
    private Integer status = null;
    @SerializedName("message")
    private String message = null;
    @SerializedName("response")
    private T response = null;
    @SerializedName("error")
    private Integer error = null;
    /**
     * Gson reads either key, error_description or errorDescription, when parsing, but writes only
     * error_description.
     */
    @SerializedName(value = "error_description", alternate = {"errorDescription"})
    private String errorDescription = null;

    public BaseModel() {
    }

    /**
    * status.
    **/
    @ApiModelProperty("status.")
    public Integer getStatus() {
        return status;
    }
    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
    * message.
    **/
    @ApiModelProperty("message.")
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    /**
    * response.
    **/
    @ApiModelProperty("response.")
    public T getResponse() {
        return response;
    }
    public void setResponse(T response) {
        this.response = response;
    }

    /**
    * error.
    **/
    @ApiModelProperty("error.")
    public Integer getError() {
        return error;
    }
    public void setError(Integer error) {
        this.error = error;
    }

    /**
    * error description.
    **/
    @ApiModelProperty("error description.")
    public String getErrorDescription() {
        return errorDescription;
    }
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }


    @Override
    public String toString()  {
        // Unset fields print as null, and response prints through its own toString.
        return "class BaseModel {\n" +
        "status: " + status + "\n" +
        "message: " + message + "\n" +
        "response: " + response + "\n" +
        "error: " + error + "\n" +
        "errorDescription: " + errorDescription + "\n" +
        "}\n";
    }
}
