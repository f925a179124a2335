/*
 * Carries the request body of a password change, with the old and new password under the JSON keys
 * "oldPassword" and "newPassword".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class ChangePasswordRequest implements Serializable {

    /**
     * Both fields start null and are sent only as the caller sets them; this class does not check
     * that they differ or are non-empty.
     */
    @SerializedName("oldPassword")
    private String oldPassword = null;
    @SerializedName("newPassword")
    private String newPassword = null;


    /**
    * old password.
    **/
    @ApiModelProperty("old password.")
    public String getOldPassword() {
        return oldPassword;
    }
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
    * new password.
    **/
    @ApiModelProperty("new password.")
    public String getNewPassword() {
        return newPassword;
    }
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }


    @Override
    public String toString()  {
        // Writes both values exactly as stored, one per line.
        return "class ChangePasswordRequest {\n" +
        "oldPassword: " + oldPassword + "\n" +
        "newPassword: " + newPassword + "\n" +
        "}\n";
    }
}
