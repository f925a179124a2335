/*
 * Bundles a submission's data record with its file attachments, each mapped from JSON by Gson;
 * either stays null when the reply lacks its key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class Submission implements Serializable {

    @SerializedName("submissionData")
    private SubmissionData submissionData = null;
    @SerializedName("files")
    private List<Attachments> files = null;


    /**
    * submission data.
    **/
    @ApiModelProperty("submission data.")
    public SubmissionData getSubmissionData() {
        return submissionData;
    }
    public void setSubmissionData(SubmissionData submissionData) {
        this.submissionData = submissionData;
    }

    /**
    * files.
    **/
    @ApiModelProperty("files.")
    public List<Attachments> getFiles() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object
        // and in toString.
        return files;
    }
    public void setFiles(List<Attachments> files) {
        this.files = files;
    }


    @Override
    public String toString()  {
        // Nested objects and the list print through their own toString; a null field prints as
        // "null".
        return "class Submission {\n" +
        "submissionData: " + submissionData + "\n" +
        "files: " + files + "\n" +
        "}\n";
    }
}
