/*
 * Holds one submission's details as Gson maps them to and from JSON. Each private field is filled
 * from, or written to, the JSON key named in its @SerializedName, and each get/set pair only reads
 * or replaces that field. The nested lists carry Property, User and SubmissionQuesAns objects,
 * which Gson builds with their own mappings while it reads the outer object. Every field starts as
 * null, so a key missing from the JSON leaves its field null, and callers must handle that.
 * toString gathers every field into one multi-line text block.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class SubmissionDetail implements Serializable {

    @SerializedName("submissionId")
    private Integer submissionId = null;

    @SerializedName("brandId")
    private Integer brandId = null;

    /**
     * status is kept as the raw integer from the JSON; nothing in this class maps it to a name or
     * checks its range. With Gson's standard Integer handling, a fractional value such as 2.5
     * makes reading fail rather than being rounded.
     */
    @SerializedName("status")
    private Integer status = null;

    /**
     * stageStatus, like status, is an uncoded integer; a missing key leaves it null, which is
     * distinct from 0.
     */
    @SerializedName("stageStatus")
    private Integer stageStatus = null;

    /**
     * notificationCount is a boxed Integer, so arithmetic on getNotificationCount() unboxes it and
     * throws NullPointerException when the JSON omitted the key.
     */
    @SerializedName("notificationCount")
    private Integer notificationCount = null;

    @SerializedName("submissionName")
    private String submissionName = null;

    @SerializedName("submissionType")
    private String submissionType = null;

    @SerializedName("companyName")
    private String companyName = null;

    /**
     * Timestamps such as submittedOn are stored as the exact text received, and Gson does not
     * parse them here. Ordering or comparing two of them compares strings, which matches time
     * order only if the server uses a fixed-width sortable format.
     */
    @SerializedName("submittedOn")
    private String submittedOn = null;

    @SerializedName("updatedOn")
    private String updatedOn = null;

    @SerializedName("createdOn")
    private String createdOn = null;

    @SerializedName("updatedBy")
    private String updatedBy = null;

    @SerializedName("createdBy")
    private String createdBy = null;

    @SerializedName("submissionState")
    private String submissionState = null;

    @SerializedName("stageName")
    private String stageName = null;

    @SerializedName("sectionName")
    private String sectionName = null;

    /**
     * The Boolean flags have three states: true, false, or null when the key is missing. Writing
     * if (detail.getIsAdhocButtonVisible()) auto-unboxes and throws NullPointerException on null,
     * while Boolean.TRUE.equals(...) treats null as false.
     */
    @SerializedName("isAdhocButtonVisible")
    private Boolean isAdhocButtonVisible = null;

    @SerializedName("submitApprovalVisible")
    private Boolean submitApprovalVisible = null;

    @SerializedName("otherApprovalVisible")
    private Boolean otherApprovalVisible = null;

    @SerializedName("reSubmitFullyApproved")
    private Boolean reSubmitFullyApproved = null;

    @SerializedName("isNotificationDay")
    private Boolean isNotificationDay = null;

    @SerializedName("isShowDeal")
    private Boolean isShowDeal = null;

    @SerializedName("isInstituteEnable")
    private Boolean isInstituteEnable = null;

    @SerializedName("isSKUEnable")
    private Boolean isSKUEnable = null;

    @SerializedName("isPropertyEnable")
    private Boolean isPropertyEnable = null;

    /**
     * skuNumber is text, not a number type, so leading zeros such as "007" survive the round trip
     * through Gson.
     */
    @SerializedName("skuNumber")
    private String skuNumber = null;

    /**
     * For the three lists, an absent key leaves null while "[]" yields an empty list, so null and
     * empty mean different things on the wire. Gson builds each element through its own class's
     * mapping.
     */
    @SerializedName("properties")
    private List<Property> properties = null;

    @SerializedName("submissionAdhocUsers")
    private List<User> submissionAdhocUsers = null;

    @SerializedName("submissionQues")
    private List<SubmissionQuesAns> submissionQues = null;

    @ApiModelProperty("total.")
    public Integer getSubmissionId() {
        return submissionId;
    }

    /**
     * Setters only assign: they accept null and do no validation, so a value set here is written
     * back out unchanged when Gson serializes this object.
     */
    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    @ApiModelProperty("total.")
    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    @ApiModelProperty("status.")
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    @ApiModelProperty("stageStatus.")
    public Integer getStageStatus() {
        return stageStatus;
    }

    public void setStageStatus(Integer stageStatus) {
        this.stageStatus = stageStatus;
    }

    @ApiModelProperty("notificationCount.")
    public Integer getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(Integer notificationCount) {
        this.notificationCount = notificationCount;
    }

    @ApiModelProperty("approved.")
    public String getSubmissionName() {
        return submissionName;
    }

    public void setSubmissionName(String submissionName) {
        this.submissionName = submissionName;
    }

    @ApiModelProperty("awaiting.")
    public String getSubmissionType() {
        return submissionType;
    }

    public void setSubmissionType(String submissionType) {
        this.submissionType = submissionType;
    }

    @ApiModelProperty("awaiting approval.")
    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @ApiModelProperty("rejected.")
    public String getSubmittedOn() {
        return submittedOn;
    }

    public void setSubmittedOn(String submittedOn) {
        this.submittedOn = submittedOn;
    }

    @ApiModelProperty("resubmit.")
    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String updatedOn) {
        this.updatedOn = updatedOn;
    }

    @ApiModelProperty("cancelled.")
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    @ApiModelProperty("on hold.")
    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    @ApiModelProperty("cancelled.")
    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @ApiModelProperty("on hold.")
    public String getSubmissionState() {
        return submissionState;
    }

    public void setSubmissionState(String submissionState) {
        this.submissionState = submissionState;
    }

    @ApiModelProperty("on hold.")
    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    @ApiModelProperty("section Name.")
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    @ApiModelProperty("isAdhocButtonVisible")
    public Boolean getIsAdhocButtonVisible() {
        return isAdhocButtonVisible;
    }

    public void setIsAdhocButtonVisible(Boolean isAdhocButtonVisible) {
        this.isAdhocButtonVisible = isAdhocButtonVisible;
    }

    @ApiModelProperty("isPrivateAllowed")
    public Boolean getSubmitApprovalVisible() {
        return submitApprovalVisible;
    }

    public void setSubmitApprovalVisible(Boolean submitApprovalVisible) {
        this.submitApprovalVisible = submitApprovalVisible;
    }

    @ApiModelProperty("isPrivateAllowed")
    public Boolean getOtherApprovalVisible() {
        return otherApprovalVisible;
    }

    public void setOtherApprovalVisible(Boolean otherApprovalVisible) {
        this.otherApprovalVisible = otherApprovalVisible;
    }

    @ApiModelProperty("isPrivateAllowed")
    public Boolean getReSubmitFullyApproved() {
        return reSubmitFullyApproved;
    }

    public void setReSubmitFullyApproved(Boolean reSubmitFullyApproved) {
        this.reSubmitFullyApproved = reSubmitFullyApproved;
    }

    @ApiModelProperty("isPrivateAllowed")
    public Boolean getIsNotificationDay() {
        return isNotificationDay;
    }

    public void setIsNotificationDay(Boolean isNotificationDay) {
        this.isNotificationDay = isNotificationDay;
    }

    @ApiModelProperty("isShowDeal.")
    public Boolean getIsShowDeal() {
        return isShowDeal;
    }

    public void setIsShowDeal(Boolean isShowDeal) {
        this.isShowDeal = isShowDeal;
    }

    @ApiModelProperty("isInstituteEnable.")
    public Boolean getIsInstituteEnable() {
        return isInstituteEnable;
    }

    public void setIsInstituteEnable(Boolean isInstituteEnable) {
        this.isInstituteEnable = isInstituteEnable;
    }

    @ApiModelProperty("isShowDeal.")
    public Boolean getIsSKUEnable() {
        return isSKUEnable;
    }

    public void setIsSKUEnable(Boolean isSKUEnable) {
        this.isSKUEnable = isSKUEnable;
    }

    @ApiModelProperty("isInstituteEnable.")
    public Boolean getIsPropertyEnable() {
        return isPropertyEnable;
    }

    public void setIsPropertyEnable(Boolean isPropertyEnable) {
        this.isPropertyEnable = isPropertyEnable;
    }

    @ApiModelProperty("section Name.")
    public String getSkuNumber() {
        return skuNumber;
    }

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    @ApiModelProperty("")
    public List<Property> getProperties() {
        return properties;
    }

    /**
     * setProperties stores the caller's list reference without copying, and getProperties hands
     * back that same list. Adding to either side's list therefore changes this object's contents,
     * and the same holds for the other two list setters.
     */
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    @ApiModelProperty("")
    public List<User> getSubmissionAdhocUsers() {
        return submissionAdhocUsers;
    }

    public void setSubmissionAdhocUsers(List<User> submissionAdhocUsers) {
        this.submissionAdhocUsers = submissionAdhocUsers;
    }

    @ApiModelProperty("")
    public List<SubmissionQuesAns> getSubmissionQues() {
        return submissionQues;
    }

    public void setSubmissionQues(List<SubmissionQuesAns> submissionQues) {
        this.submissionQues = submissionQues;
    }


    /**
     * Prints one "name: value" line per field in declaration order, and null fields print as
     * "null". The lists print through List.toString, which calls each element's own toString, so
     * nested objects appear inline and the output grows with list size.
     */
    @Override
    public String toString() {
        return "class SubmissionDetail {\n" +
                "submissionId: " + submissionId + "\n" +
                "brandId: " + brandId + "\n" +
                "status: " + status + "\n" +
                "stageStatus: " + stageStatus + "\n" +
                "notificationCount: " + notificationCount + "\n" +
                "submissionName: " + submissionName + "\n" +
                "submissionType: " + submissionType + "\n" +
                "companyName: " + companyName + "\n" +
                "submittedOn: " + submittedOn + "\n" +
                "updatedOn: " + updatedOn + "\n" +
                "createdOn: " + createdOn + "\n" +
                "updatedBy: " + updatedBy + "\n" +
                "createdBy: " + createdBy + "\n" +
                "submissionState: " + submissionState + "\n" +
                "stageName: " + stageName + "\n" +
                "sectionName: " + sectionName + "\n" +
                "isAdhocButtonVisible: " + isAdhocButtonVisible + "\n" +
                "submitApprovalVisible: " + submitApprovalVisible + "\n" +
                "otherApprovalVisible: " + otherApprovalVisible + "\n" +
                "reSubmitFullyApproved: " + reSubmitFullyApproved + "\n" +
                "isNotificationDay: " + isNotificationDay + "\n" +
                "isShowDeal: " + isShowDeal + "\n" +
                "isInstituteEnable: " + isInstituteEnable + "\n" +
                "isSKUEnable: " + isSKUEnable + "\n" +
                "isPropertyEnable: " + isPropertyEnable + "\n" +
                "skuNumber: " + skuNumber + "\n" +
                "properties: " + properties + "\n" +
                "submissionAdhocUsers: " + submissionAdhocUsers + "\n" +
                "submissionQues: " + submissionQues + "\n" +
                "}\n";
    }
}
