/*
 * Models a submission record as Gson reads it: identifiers, names, numeric status codes, an upload
 * flag, a properties list and a nested list of field entries. Any field whose key is absent from
 * the JSON stays null. Because data holds instances of this same class, Gson builds the nesting
 * with one mapping, and toString walks it by calling itself on each entry.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A saved submission. Its data list holds the saved field values, each as a SubmissionData with
 * submissionFieldId and values.
 */
@ApiModel(description = "")
public class SubmissionData implements Serializable {

    /**
     * Integer ids are boxed and null until set; unboxing a missing one into an int throws
     * NullPointerException.
     */
    @SerializedName("submissionId")
    private Integer submissionId = null;
    @SerializedName("submissionTypeId")
    private Integer submissionTypeId = null;
    @SerializedName("submissionTypeTitle")
    private String submissionTypeTitle = null;
    @SerializedName("submissionName")
    private String submissionName = null;
    /**
     * Only the number is kept; nothing here resolves it to an object.
     */
    @SerializedName("parentId")
    private Integer parentId = null;
    @SerializedName("skuNumber")
    private String skuNumber = null;
    /**
     * status and stageStatus are raw integer codes; no mapping to names exists in this class.
     */
    @SerializedName("status")
    private Integer status = null;
    @SerializedName("stageStatus")
    private Integer stageStatus = null;
    /**
     * Boolean, not boolean, so three states: true, false, or null when the key was absent; testing
     * a null value directly in an if throws NullPointerException.
     */
    @SerializedName("isFileUpload")
    private Boolean isFileUpload = null;
    @SerializedName("dealOrderNumber")
    private String dealOrderNumber = null;
    @SerializedName("instituteId")
    private Integer instituteId = null;
    @SerializedName("properties")
    private List<Property> properties = null;
    /**
     * Same type as the enclosing class, so entries can nest to any depth, each level parsed by
     * this same mapping.
     */
    @SerializedName("data")
    private List<SubmissionData> data = null;
    /**
     * Together with values, ties an entry to its field; nothing here checks that it is set.
     */
    @SerializedName("submissionFieldId")
    private Integer submissionFieldId = null;
    /**
     * Each Value accepts both its capitalised and its lowercase keys when read, so entries parse
     * whichever spelling arrives.
     */
    @SerializedName("values")
    private List<Value> values = null;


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
    * submission type id.
    **/
    @ApiModelProperty("submission type id.")
    public Integer getSubmissionTypeId() {
        return submissionTypeId;
    }
    public void setSubmissionTypeId(Integer submissionTypeId) {
        this.submissionTypeId = submissionTypeId;
    }

    /**
    * submission type title.
    **/
    @ApiModelProperty("submission type title.")
    public String getSubmissionTypeTitle() {
        return submissionTypeTitle;
    }
    public void setSubmissionTypeTitle(String submissionTypeTitle) {
        this.submissionTypeTitle = submissionTypeTitle;
    }

    /**
    * submission name.
    **/
    @ApiModelProperty("submission name.")
    public String getSubmissionName() {
        return submissionName;
    }
    public void setSubmissionName(String submissionName) {
        this.submissionName = submissionName;
    }

    /**
    * parent id.
    **/
    @ApiModelProperty("parent id.")
    public Integer getParentId() {
        return parentId;
    }
    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    /**
    * sku number.
    **/
    @ApiModelProperty("sku number.")
    public String getSkuNumber() {
        return skuNumber;
    }
    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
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
    * stage status.
    **/
    @ApiModelProperty("stage status.")
    public Integer getStageStatus() {
        return stageStatus;
    }
    public void setStageStatus(Integer stageStatus) {
        this.stageStatus = stageStatus;
    }

    /**
    * is file upload.
    **/
    @ApiModelProperty("is file upload.")
    public Boolean getIsFileUpload() {
        return isFileUpload;
    }
    public void setIsFileUpload(Boolean isFileUpload) {
        this.isFileUpload = isFileUpload;
    }

    /**
    * deal order number.
    **/
    @ApiModelProperty("deal order number.")
    public String getDealOrderNumber() {
        return dealOrderNumber;
    }
    public void setDealOrderNumber(String dealOrderNumber) {
        this.dealOrderNumber = dealOrderNumber;
    }

    /**
    * institute id.
    **/
    @ApiModelProperty("institute id.")
    public Integer getInstituteId() {
        return instituteId;
    }
    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
    }

    /**
    * properties.
    **/
    @ApiModelProperty("properties.")
    public List<Property> getProperties() {
        // Returns the held list object, not a copy; changing it changes this record.
        return properties;
    }
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<SubmissionData> getData() {
        return data;
    }
    /**
     * Stores the given list as is; a later call replaces it whole rather than merging entries.
     */
    public void setData(List<SubmissionData> data) {
        this.data = data;
    }

    /**
    * submission field id.
    **/
    @ApiModelProperty("submission field id.")
    public Integer getSubmissionFieldId() {
        return submissionFieldId;
    }
    public void setSubmissionFieldId(Integer submissionFieldId) {
        this.submissionFieldId = submissionFieldId;
    }

    /**
    * values.
    **/
    @ApiModelProperty("values.")
    public List<Value> getValues() {
        return values;
    }
    public void setValues(List<Value> values) {
        this.values = values;
    }


    @Override
    public String toString()  {
        // Prints fields in declaration order; each nested entry appears as its own class
        // SubmissionData block inside the list's brackets.
        return "class SubmissionData {\n" +
        "submissionId: " + submissionId + "\n" +
        "submissionTypeId: " + submissionTypeId + "\n" +
        "submissionTypeTitle: " + submissionTypeTitle + "\n" +
        "submissionName: " + submissionName + "\n" +
        "parentId: " + parentId + "\n" +
        "skuNumber: " + skuNumber + "\n" +
        "status: " + status + "\n" +
        "stageStatus: " + stageStatus + "\n" +
        "isFileUpload: " + isFileUpload + "\n" +
        "dealOrderNumber: " + dealOrderNumber + "\n" +
        "instituteId: " + instituteId + "\n" +
        "properties: " + properties + "\n" +
        "data: " + data + "\n" +
        "submissionFieldId: " + submissionFieldId + "\n" +
        "values: " + values + "\n" +
        "}\n";
    }
}
