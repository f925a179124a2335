/*
 * Request body for setting a reminder on a submission, sending the submission id, brand id, a
 * status code and a reminder date under lower-case JSON keys. Every field starts null, and Gson
 * turns the object into JSON after the caller has set what the call needs.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class ReminderRequest implements Serializable {

    @SerializedName("submissionId")
    private Integer submissionId = null;
    @SerializedName("brandId")
    private Integer brandId = null;
    /**
     * An Integer code, not a Status object; this class does not list which numbers are valid.
     */
    @SerializedName("status")
    private Integer status = null;
    /**
     * Sent as the string the caller supplies, with no formatting or validation, so the caller must
     * build it in the format the server expects.
     */
    @SerializedName("reminderDate")
    private String reminderDate = null;


    /**
    * submission id.
    **/
    @ApiModelProperty("submission id.")
    public Integer getSubmissionId() {
        return submissionId;
    }
    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    /**
    * brand id.
    **/
    @ApiModelProperty("brand id.")
    public Integer getBrandId() {
        return brandId;
    }
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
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
    * reminder date.
    **/
    @ApiModelProperty("reminder date.")
    public String getReminderDate() {
        return reminderDate;
    }
    public void setReminderDate(String reminderDate) {
        this.reminderDate = reminderDate;
    }


    @Override
    public String toString()  {
        // Prints the four fields one per line, with "null" for unset ones.
        return "class ReminderRequest {\n" +
        "submissionId: " + submissionId + "\n" +
        "brandId: " + brandId + "\n" +
        "status: " + status + "\n" +
        "reminderDate: " + reminderDate + "\n" +
        "}\n";
    }
}
