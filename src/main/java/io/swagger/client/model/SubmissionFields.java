/*
 * Models a nested field definition read through Gson. Each node carries its key, a type code,
 * flags and a sort position, plus child nodes of this same class and a list of
 * SubmissionFieldValue entries. Because submissionFields holds more SubmissionFields, Gson reads
 * nested JSON to any depth by applying this one mapping at each level. saveData has no
 * @SerializedName and is public, unlike the other fields.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class SubmissionFields implements Serializable {

    @SerializedName("id")
    private Integer id = null;

    @SerializedName("field")
    private String field = null;

    @SerializedName("fieldType")
    private Integer fieldType = null;

    @SerializedName("isOther")
    private Boolean isOther = null;

    @SerializedName("isRequired")
    private Boolean isRequired = null;

    /**
     * orderBy is stored as given, and nothing in this class sorts by it. The lists keep the order
     * in which Gson read them from the JSON arrays.
     */
    @SerializedName("orderBy")
    private Integer orderBy = null;

    @SerializedName("submissionFields")
    private List<SubmissionFields> submissionFields = null;

    @SerializedName("submissionFieldValue")
    private List<SubmissionFieldValue> submissionFieldValue = null;

    /**
     * saveData is public and unannotated, so code reads and writes it directly rather than through
     * accessors. Under Gson's default naming it maps to the JSON key "saveData", and toString
     * leaves it out.
     */
    public String saveData = null;

    @ApiModelProperty("id.")
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @ApiModelProperty("field.")
    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    @ApiModelProperty("Type.")
    public Integer getFieldType() {
        return fieldType;
    }

    public void setFieldType(Integer fieldType) {
        this.fieldType = fieldType;
    }

    @ApiModelProperty("fieldType.")
    public Boolean getIsOther() {
        return isOther;
    }

    public void setIsOther(Boolean isOther) {
        this.isOther = isOther;
    }

    @ApiModelProperty("isRequired.")
    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }

    @ApiModelProperty("orderBy.")
    public Integer getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Integer orderBy) {
        this.orderBy = orderBy;
    }

    @ApiModelProperty("")
    public List<SubmissionFields> getSubmissionFields() {
        return submissionFields;
    }

    public void setSubmissionFields(List<SubmissionFields> submissionFields) {
        this.submissionFields = submissionFields;
    }

    @ApiModelProperty("")
    public List<SubmissionFieldValue> getSubmissionFieldValue() {
        return submissionFieldValue;
    }

    public void setSubmissionFieldValue(List<SubmissionFieldValue> submissionFieldValue) {
        this.submissionFieldValue = submissionFieldValue;
    }


    /**
     * Recurses through submissionFields via each child's toString, so a deep tree prints every
     * level nested inside its parent's block.
     */
    @Override
    public String toString() {
        return "class SubmissionFields {\n" +
                "id: " + id + "\n" +
                "field: " + field + "\n" +
                "fieldType: " + fieldType + "\n" +
                "isOther: " + isOther + "\n" +
                "isRequired: " + isRequired + "\n" +
                "orderBy: " + orderBy + "\n" +
                "submissionFields: " + submissionFields + "\n" +
                "submissionFieldValue: " + submissionFieldValue + "\n" +
                "}\n";
    }
}
