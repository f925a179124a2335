/*
 * Builds the body of a create-submission call, which Gson turns into JSON using the capitalized
 * keys in the annotations. The caller fills fields through the setters before sending. Everything
 * starts null, including the two lists. The class keeps one file's name, description and thumbnail
 * link directly, next to a list of CreateSubmissionField entries in Data.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class CreateSubmissionRequest implements Serializable {

    /**
     * Keys here start with a capital letter, unlike the other models, so each JSON name differs
     * from its Java field name; renaming the field keeps the key, but editing the annotation
     * string changes what goes over the wire.
     */
    @SerializedName("SubmissionId")
    private Integer submissionId = null;
    @SerializedName("BrandId")
    private Integer brandId = null;
    /**
     * A Boolean wrapper, so it has three states: true, false and null when never set.
     */
    @SerializedName("IsSubmitted")
    private Boolean isSubmitted = null;
    @SerializedName("SubmissionTypeId")
    private Integer submissionTypeId = null;
    @SerializedName("SubmissionName")
    private String submissionName = null;
    /**
     * The field name begins with a lower-case s, so its accessors are getSKUnumber and
     * setSKUnumber; the JSON key stays "SKUnumber".
     */
    @SerializedName("SKUnumber")
    private String sKUnumber = null;
    /**
     * Both this and dealOrderNumber are strings, not numbers, so any leading zeros or letters pass
     * through as given.
     */
    @SerializedName("ContractId")
    private String contractId = null;
    @SerializedName("DealOrderNumber")
    private String dealOrderNumber = null;
    @SerializedName("InstituteId")
    private Integer instituteId = null;
    /**
     * A list despite the singular name, so it is written as a JSON array of ids.
     */
    @SerializedName("PropertyId")
    private List<Integer> propertyId = null;
    @SerializedName("ParentId")
    private Integer parentId = null;
    /**
     * Written as a JSON array under "Data"; each entry is serialized by the CreateSubmissionField
     * model.
     */
    @SerializedName("Data")
    private List<CreateSubmissionField> data = null;
    /**
     * These four file fields are single strings, so one request carries the details of at most one
     * file.
     */
    @SerializedName("FileDescription")
    private String fileDescription = null;
    @SerializedName("ActualFileName")
    private String actualFileName = null;
    @SerializedName("FileName")
    private String fileName = null;
    @SerializedName("ThumbPDFUrl")
    private String thumbPDFUrl = null;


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
    * is submitted.
    **/
    @ApiModelProperty("is submitted.")
    public Boolean getIsSubmitted() {
        return isSubmitted;
    }
    public void setIsSubmitted(Boolean isSubmitted) {
        this.isSubmitted = isSubmitted;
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
    * SKU number.
    **/
    @ApiModelProperty("SKU number.")
    public String getSKUnumber() {
        return sKUnumber;
    }
    public void setSKUnumber(String sKUnumber) {
        this.sKUnumber = sKUnumber;
    }

    /**
    * contract id.
    **/
    @ApiModelProperty("contract id.")
    public String getContractId() {
        return contractId;
    }
    public void setContractId(String contractId) {
        this.contractId = contractId;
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
    * property ids.
    **/
    @ApiModelProperty("property ids.")
    public List<Integer> getPropertyId() {
        return propertyId;
    }
    public void setPropertyId(List<Integer> propertyId) {
        this.propertyId = propertyId;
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
    * Get Data
    **/
    @ApiModelProperty("")
    public List<CreateSubmissionField> getData() {
        return data;
    }
    public void setData(List<CreateSubmissionField> data) {
        this.data = data;
    }

    /**
    * file description.
    **/
    @ApiModelProperty("file description.")
    public String getFileDescription() {
        return fileDescription;
    }
    public void setFileDescription(String fileDescription) {
        this.fileDescription = fileDescription;
    }

    /**
    * actual file name.
    **/
    @ApiModelProperty("actual file name.")
    public String getActualFileName() {
        return actualFileName;
    }
    public void setActualFileName(String actualFileName) {
        this.actualFileName = actualFileName;
    }

    /**
    * file name.
    **/
    @ApiModelProperty("file name.")
    public String getFileName() {
        return fileName;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
    * thumb PDF url.
    **/
    @ApiModelProperty("thumb PDF url.")
    public String getThumbPDFUrl() {
        return thumbPDFUrl;
    }
    public void setThumbPDFUrl(String thumbPDFUrl) {
        this.thumbPDFUrl = thumbPDFUrl;
    }


    @Override
    public String toString()  {
        // Lists all sixteen fields in declaration order, printing "null" for unset ones; the lists
        // print through their own toString.
        return "class CreateSubmissionRequest {\n" +
        "submissionId: " + submissionId + "\n" +
        "brandId: " + brandId + "\n" +
        "isSubmitted: " + isSubmitted + "\n" +
        "submissionTypeId: " + submissionTypeId + "\n" +
        "submissionName: " + submissionName + "\n" +
        "sKUnumber: " + sKUnumber + "\n" +
        "contractId: " + contractId + "\n" +
        "dealOrderNumber: " + dealOrderNumber + "\n" +
        "instituteId: " + instituteId + "\n" +
        "propertyId: " + propertyId + "\n" +
        "parentId: " + parentId + "\n" +
        "data: " + data + "\n" +
        "fileDescription: " + fileDescription + "\n" +
        "actualFileName: " + actualFileName + "\n" +
        "fileName: " + fileName + "\n" +
        "thumbPDFUrl: " + thumbPDFUrl + "\n" +
        "}\n";
    }
}
