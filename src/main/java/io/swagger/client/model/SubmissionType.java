/*
 * Models a submission type read through Gson. A data list of this same class lets one response
 * carry many types, and a public selected flag has no @SerializedName.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class SubmissionType implements Serializable {

    /**
     * submissionTypeID and submissionTypeId bind to two keys that differ only in case, and Gson
     * treats them as separate. A response that sends only "submissionTypeId" therefore leaves
     * getSubmissionTypeID() null, so code reading the id has to check both.
     */
    @SerializedName("submissionTypeID")
    private Integer submissionTypeID = null;

    @SerializedName("submissionTypeId")
    private Integer submissionTypeId = null;

    @SerializedName("instituteId")
    private Integer instituteId = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("isFileUpload")
    private Boolean isFileUpload = null;

    /**
     * data nests more SubmissionType objects, each parsed with this same mapping; it is null when
     * the key is absent.
     */
    @SerializedName("data")
    private List<SubmissionType> data = null;

    /**
     * selected starts as false, not null. Gson builds objects through the implicit no-argument
     * constructor, which keeps that default unless the JSON itself has a "selected" key; toString
     * does not print this field.
     */
    public Boolean selected = false;

    @ApiModelProperty("submissionTypeID.")
    public Integer getSubmissionTypeID() {
        return submissionTypeID;
    }

    public void setSubmissionTypeID(Integer submissionTypeID) {
        this.submissionTypeID = submissionTypeID;
    }

    @ApiModelProperty("submissionTypeID.")
    public Integer getSubmissionTypeId() {
        return submissionTypeId;
    }

    public void setSubmissionTypeId(Integer submissionTypeId) {
        this.submissionTypeId = submissionTypeId;
    }

    @ApiModelProperty("submissionTypeID.")
    public Integer getInstituteId() {
        return instituteId;
    }

    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    @ApiModelProperty("title.")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @ApiModelProperty("Question.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ApiModelProperty("isFileUpload.")
    public Boolean getIsFileUpload() {
        return isFileUpload;
    }

    public void setIsFileUpload(Boolean isFileUpload) {
        this.isFileUpload = isFileUpload;
    }

    @ApiModelProperty("")
    public List<SubmissionType> getData() {
        return data;
    }

    public void setData(List<SubmissionType> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "class SubmissionType {\n" +
                "submissionTypeID: " + submissionTypeID + "\n" +
                "submissionTypeId: " + submissionTypeId + "\n" +
                "instituteId: " + instituteId + "\n" +
                "title: " + title + "\n" +
                "name: " + name + "\n" +
                "isFileUpload: " + isFileUpload + "\n" +
                "data: " + data + "\n" +
                "}\n";
    }
}
