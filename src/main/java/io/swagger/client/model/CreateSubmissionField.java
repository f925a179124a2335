/*
 * Carries one submission field for Gson to write as JSON: its id, an IsOther flag and a list of
 * Value entries, all null until set.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class CreateSubmissionField implements Serializable {

    /**
     * The JSON keys here start with capitals, such as SubmissionFieldId, while the Java fields do
     * not. The annotation alone sets the key, and Gson matches it by exact case.
     */
    @SerializedName("SubmissionFieldId")
    private Integer submissionFieldId = null;
    @SerializedName("IsOther")
    private Boolean isOther = null;
    /**
     * values keeps the caller's own list, so that list can still be changed after setValues.
     */
    @SerializedName("Values")
    private List< Value> values = null;



    /**
    * Submission Field Id.
    **/
    @ApiModelProperty("Submission Field Id.")
    public Integer getSubmissionFieldId() {
        return submissionFieldId;
    }
    public void setSubmissionFieldId(Integer submissionFieldId) {
        this.submissionFieldId = submissionFieldId;
    }

    /**
    * IsOther.
    **/
    @ApiModelProperty("IsOther.")
    public Boolean getIsOther() {
        return isOther;
    }
    public void setIsOther(Boolean isOther) {
        this.isOther = isOther;
    }

    /**
    * Get Values
    **/
    @ApiModelProperty("")
    public List<Value> getValues() {
        return values;
    }
    public void setValues(List<Value> values) {
        this.values = values;
    }



    @Override
    public String toString()  {
        return "class CreateSubmissionField {\n" +
        "submissionFieldId: " + submissionFieldId + "\n" +
        "isOther: " + isOther + "\n" +
        "values: " + values + "\n" +
        "}\n";
    }
}
