/*
 * Holds the filter, sort and paging options of one approval-list query as a mutable bean that Gson
 * turns into JSON, using the key given in each @SerializedName. Every field starts as null and
 * changes only through its setter, so a caller fills in just the options it needs and leaves the
 * rest unset. The class adds no checks between fields: page numbers, date strings and list
 * contents pass through exactly as set. toString prints every field, and unset ones print as null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class ApprovallistRequest implements Serializable {

    /**
     * Fields are boxed types rather than primitives so that null can mean "not set". Under Gson's
     * default settings a null field is left out of the JSON instead of being sent as 0 or false.
     */
    @SerializedName("brandId")
    private Long brandId = null;
    @SerializedName("submissionId")
    private Integer submissionId = null;
    @SerializedName("sortBy")
    private String sortBy = null;
    /**
     * The JSON key keeps the is prefix, so this field is sent as isSortDesc. The key comes from
     * the annotation, not the field name, so renaming the field leaves the wire format unchanged.
     */
    @SerializedName("isSortDesc")
    private Boolean isSortDesc = null;
    @SerializedName("reference")
    private List < Integer> reference = null;
    @SerializedName("searchKeyword")
    private String searchKeyword = null;
    @SerializedName("createdUserId")
    private List < Integer> createdUserId = null;
    @SerializedName("companies")
    private List < Integer> companies = null;
    @SerializedName("stages")
    private List < Integer> stages = null;
    @SerializedName("sections")
    private List < Integer> sections = null;
    @SerializedName("statusList")
    private List < String> statusList = null;
    @SerializedName("stageStatus")
    private List < Integer> stageStatus = null;
    /**
     * Paging values are Long and are sent exactly as given; nothing here checks that they are
     * positive or that currentPage lies within any range.
     */
    @SerializedName("currentPage")
    private Long currentPage = null;
    @SerializedName("pageSize")
    private Long pageSize = null;
    @SerializedName("isArchive")
    private Boolean isArchive = null;
    /**
     * Dates are plain strings with no parsing or format check, so whatever text is set is what the
     * server receives.
     */
    @SerializedName("fromDate")
    private String fromDate = null;
    @SerializedName("toDate")
    private String toDate = null;
    @SerializedName("isContract")
    private Boolean isContract = null;
    /**
     * The JSON keys for this field and the next start with a capital letter, so changing the case
     * in either annotation changes the key that is sent.
     */
    @SerializedName("IsInstitute")
    private Boolean isInstitute = null;
    @SerializedName("SKUnumber")
    private String sKUnumber = null;
    /**
     * The field name differs from its JSON key: propertyIds is written and read as properties.
     */
    @SerializedName("properties")
    private List < Integer> propertyIds = null;



    /**
    * brand id
    **/
    @ApiModelProperty("brand id")
    public Long getBrandId() {
        return brandId;
    }
    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    /**
    * submission id
    **/
    @ApiModelProperty("submission id")
    public Integer getSubmissionId() {
        return submissionId;
    }
    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    /**
    * sort by.
    **/
    @ApiModelProperty("sort by.")
    public String getSortBy() {
        return sortBy;
    }
    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    /**
    * is sort desc.
    **/
    @ApiModelProperty("is sort desc.")
    public Boolean getIsSortDesc() {
        return isSortDesc;
    }
    public void setIsSortDesc(Boolean isSortDesc) {
        this.isSortDesc = isSortDesc;
    }
    /**
     * Returns the same field as getIsSortDesc, so setting it through setIsSortDesc changes what
     * both accessors return.
     */
    public Boolean isIsSortDesc() {
        return isSortDesc;
    }

    /**
    * reference.
    **/
    @ApiModelProperty("stage status.")
    public List<Integer> getReference() {
        // Returns the stored list itself, not a copy, so adding to the result changes the request.
        return reference;
    }
    public void setReference(List<Integer> reference) {
        this.reference = reference;
    }

    /**
    * search keyword.
    **/
    @ApiModelProperty("reference.")
    public String getSearchKeyword() {
        return searchKeyword;
    }
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
    * created user.
    **/
    @ApiModelProperty("created user.")
    public List<Integer> getCreatedUserId() {
        return createdUserId;
    }
    public void setCreatedUserId(List<Integer> createdUserId) {
        this.createdUserId = createdUserId;
    }

    /**
    * companies.
    **/
    @ApiModelProperty("companies.")
    public List<Integer> getCompanies() {
        return companies;
    }
    public void setCompanies(List<Integer> companies) {
        this.companies = companies;
    }

    /**
    * stages.
    **/
    @ApiModelProperty("stages.")
    public List<Integer> getStages() {
        return stages;
    }
    public void setStages(List<Integer> stages) {
        this.stages = stages;
    }

    /**
    * sections.
    **/
    @ApiModelProperty("sections.")
    public List<Integer> getSections() {
        return sections;
    }
    public void setSections(List<Integer> sections) {
        this.sections = sections;
    }

    /**
    * status list.
    **/
    @ApiModelProperty("status list.")
    public List<String> getStatusList() {
        return statusList;
    }
    public void setStatusList(List<String> statusList) {
        this.statusList = statusList;
    }

    /**
    * stage status.
    **/
    @ApiModelProperty("stage status.")
    public List<Integer> getStageStatus() {
        return stageStatus;
    }
    public void setStageStatus(List<Integer> stageStatus) {
        this.stageStatus = stageStatus;
    }

    /**
    * current page
    **/
    @ApiModelProperty("current page")
    public Long getCurrentPage() {
        return currentPage;
    }
    public void setCurrentPage(Long currentPage) {
        this.currentPage = currentPage;
    }

    /**
    * pageSize
    **/
    @ApiModelProperty("pageSize")
    public Long getPageSize() {
        return pageSize;
    }
    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    /**
    * isArchive.
    **/
    @ApiModelProperty("isArchive.")
    public Boolean getIsArchive() {
        return isArchive;
    }
    public void setIsArchive(Boolean isArchive) {
        this.isArchive = isArchive;
    }
    /**
     * Reads the same field as getIsArchive and may return null; unboxing the result straight into
     * a boolean throws a NullPointerException while the field is unset.
     */
    public Boolean isIsArchive() {
        return isArchive;
    }

    /**
    * fromDate.
    **/
    @ApiModelProperty("fromDate.")
    public String getFromDate() {
        return fromDate;
    }
    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    /**
    * toDate.
    **/
    @ApiModelProperty("toDate.")
    public String getToDate() {
        return toDate;
    }
    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    /**
    * isContract.
    **/
    @ApiModelProperty("isContract.")
    public Boolean getIsContract() {
        return isContract;
    }
    public void setIsContract(Boolean isContract) {
        this.isContract = isContract;
    }

    /**
    * IsInstitute.
    **/
    @ApiModelProperty("IsInstitute.")
    public Boolean getIsInstitute() {
        return isInstitute;
    }
    public void setIsInstitute(Boolean isInstitute) {
        this.isInstitute = isInstitute;
    }

    /**
    * SKUnumber.
    **/
    @ApiModelProperty("SKUnumber.")
    public String getSKUnumber() {
        return sKUnumber;
    }
    public void setSKUnumber(String sKUnumber) {
        this.sKUnumber = sKUnumber;
    }

    /**
    * PropertyId.
    **/
    @ApiModelProperty("PropertyId.")
    public List<Integer> getPropertyIds() {
        return propertyIds;
    }
    public void setPropertyIds(List<Integer> propertyIds) {
        this.propertyIds = propertyIds;
    }



    /**
     * Builds multi-line text with one "name: value" line per field in declaration order. Null
     * fields print as null, and lists print through their own toString, for example [1, 2].
     */
    @Override
    public String toString()  {
        return "class ApprovallistRequest {\n" +
        "brandId: " + brandId + "\n" +
        "submissionId: " + submissionId + "\n" +
        "sortBy: " + sortBy + "\n" +
        "isSortDesc: " + isSortDesc + "\n" +
        "reference: " + reference + "\n" +
        "searchKeyword: " + searchKeyword + "\n" +
        "createdUserId: " + createdUserId + "\n" +
        "companies: " + companies + "\n" +
        "stages: " + stages + "\n" +
        "sections: " + sections + "\n" +
        "statusList: " + statusList + "\n" +
        "stageStatus: " + stageStatus + "\n" +
        "currentPage: " + currentPage + "\n" +
        "pageSize: " + pageSize + "\n" +
        "isArchive: " + isArchive + "\n" +
        "fromDate: " + fromDate + "\n" +
        "toDate: " + toDate + "\n" +
        "isContract: " + isContract + "\n" +
        "isInstitute: " + isInstitute + "\n" +
        "sKUnumber: " + sKUnumber + "\n" +
        "propertyIds: " + propertyIds + "\n" +
        "}\n";
    }
}
