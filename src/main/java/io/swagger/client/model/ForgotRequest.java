/*
 * Request body that holds a single email address, sent under the key "emailId".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class ForgotRequest implements Serializable {

    /**
     * Starts null; this class does no format check, so a malformed address is sent as given.
     */
    @SerializedName("emailId")
    private String emailId = null;


    /**
    * email id.
    **/
    @ApiModelProperty("email id.")
    public String getEmailId() {
        return emailId;
    }
    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }


    @Override
    public String toString()  {
        return "class ForgotRequest {\n" +
        "emailId: " + emailId + "\n" +
        "}\n";
    }
}
