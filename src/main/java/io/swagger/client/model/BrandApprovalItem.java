/*
 * Describes one row of an approval list as a flat bean that Gson fills from JSON, with each field
 * bound to the key in its @SerializedName annotation. All fields are boxed types or strings that
 * start as null, so any key missing from a response simply leaves its field null. Values are kept
 * exactly as received, with no parsing of the date-like strings, no lookup of the numeric codes
 * and no checks between related fields such as stage and stageID. toString prints every field in
 * declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class BrandApprovalItem implements Serializable {

    /**
     * ref is an Integer, so a JSON value outside the int range, or one with a fraction, makes Gson
     * fail the parse of this item rather than clip the number.
     */
    @SerializedName("ref")
    private Integer ref = null;
    @SerializedName("submissionName")
    private String submissionName = null;
    /**
     * status is a bare Integer code that is not decoded here, so callers compare the raw number.
     */
    @SerializedName("status")
    private Integer status = null;
    @SerializedName("companyName")
    private String companyName = null;
    /**
     * submitted and lastModified stay as raw strings. Turning them into dates is left to the
     * caller, and a malformed value is stored without error.
     */
    @SerializedName("submitted")
    private String submitted = null;
    /**
     * type and user are free strings; no fixed set of values is checked here.
     */
    @SerializedName("type")
    private String type = null;
    @SerializedName("user")
    private String user = null;
    /**
     * stageColor is kept as the string received, and nothing here checks its form.
     */
    @SerializedName("stageColor")
    private String stageColor = null;
    @SerializedName("submittedBy")
    private String submittedBy = null;
    @SerializedName("lastModified")
    private String lastModified = null;
    /**
     * stage and section hold names, while stageID and sectionID hold identifiers; nothing here
     * keeps each name in step with its identifier.
     */
    @SerializedName("stage")
    private String stage = null;
    @SerializedName("section")
    private String section = null;
    @SerializedName("createdByUserID")
    private Integer createdByUserID = null;
    @SerializedName("companyID")
    private Integer companyID = null;
    /**
     * stageID is a String, while sectionID, companyID and createdByUserID are Integers, so
     * comparing a stage id with an Integer needs a conversion first.
     */
    @SerializedName("stageID")
    private String stageID = null;
    @SerializedName("sectionID")
    private Integer sectionID = null;
    /**
     * stageStatus here is a single Integer, whereas the stageStatus filter in ApprovallistRequest
     * is a list of them.
     */
    @SerializedName("stageStatus")
    private Integer stageStatus = null;
    /**
     * isArchive is null when the key is absent, so unboxing it into a boolean throws a
     * NullPointerException.
     */
    @SerializedName("isArchive")
    private Boolean isArchive = null;
    /**
     * instituteID and parentSubmissionID are strings, although other ids in this class are
     * Integers. Gson reads a JSON number into a String field as its text, but reads a JSON string
     * into an Integer field only when it parses as an int.
     */
    @SerializedName("instituteID")
    private String instituteID = null;
    @SerializedName("instituteName")
    private String instituteName = null;
    /**
     * actionRole and actionStatus are numeric codes stored as received, with no mapping to named
     * values.
     */
    @SerializedName("actionRole")
    private Integer actionRole = null;
    @SerializedName("actionStatus")
    private Integer actionStatus = null;
    @SerializedName("parentSubmissionID")
    private String parentSubmissionID = null;
    /**
     * submissionId uses the same JSON key and type as the submissionId of ApprovallistRequest, so
     * an item's value can be set straight back on a request.
     */
    @SerializedName("submissionId")
    private Integer submissionId = null;



    /**
    * ref.
    **/
    @ApiModelProperty("total pages.")
    public Integer getRef() {
        // Getters return the field directly, so each may return null; none of them substitutes a
        // default.
        return ref;
    }
    public void setRef(Integer ref) {
        this.ref = ref;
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
    * company name.
    **/
    @ApiModelProperty("company name.")
    public String getCompanyName() {
        return companyName;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
    * submitted.
    **/
    @ApiModelProperty("submitted.")
    public String getSubmitted() {
        return submitted;
    }
    public void setSubmitted(String submitted) {
        this.submitted = submitted;
    }

    /**
    * type.
    **/
    @ApiModelProperty("type.")
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }

    /**
    * user.
    **/
    @ApiModelProperty("user.")
    public String getUser() {
        return user;
    }
    public void setUser(String user) {
        this.user = user;
    }

    /**
    * stage color.
    **/
    @ApiModelProperty("stage color.")
    public String getStageColor() {
        return stageColor;
    }
    public void setStageColor(String stageColor) {
        this.stageColor = stageColor;
    }

    /**
    * submitted by.
    **/
    @ApiModelProperty("submitted by.")
    public String getSubmittedBy() {
        return submittedBy;
    }
    public void setSubmittedBy(String submittedBy) {
        this.submittedBy = submittedBy;
    }

    /**
    * last modified.
    **/
    @ApiModelProperty("last modified.")
    public String getLastModified() {
        return lastModified;
    }
    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
    * stage.
    **/
    @ApiModelProperty("stage.")
    public String getStage() {
        return stage;
    }
    public void setStage(String stage) {
        this.stage = stage;
    }

    /**
    * section.
    **/
    @ApiModelProperty("section.")
    public String getSection() {
        return section;
    }
    public void setSection(String section) {
        this.section = section;
    }

    /**
    * createdByUser id.
    **/
    @ApiModelProperty("createdByUser id.")
    public Integer getCreatedByUserID() {
        return createdByUserID;
    }
    public void setCreatedByUserID(Integer createdByUserID) {
        this.createdByUserID = createdByUserID;
    }

    /**
    * company id.
    **/
    @ApiModelProperty("company id.")
    public Integer getCompanyID() {
        return companyID;
    }
    public void setCompanyID(Integer companyID) {
        this.companyID = companyID;
    }

    /**
    * stage id.
    **/
    @ApiModelProperty("stage id.")
    public String getStageID() {
        return stageID;
    }
    public void setStageID(String stageID) {
        this.stageID = stageID;
    }

    /**
    * section id.
    **/
    @ApiModelProperty("section id.")
    public Integer getSectionID() {
        return sectionID;
    }
    public void setSectionID(Integer sectionID) {
        this.sectionID = sectionID;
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
    * is archive.
    **/
    @ApiModelProperty("is archive.")
    public Boolean getIsArchive() {
        return isArchive;
    }
    public void setIsArchive(Boolean isArchive) {
        this.isArchive = isArchive;
    }

    /**
    * institute id.
    **/
    @ApiModelProperty("institute id.")
    public String getInstituteID() {
        return instituteID;
    }
    public void setInstituteID(String instituteID) {
        this.instituteID = instituteID;
    }

    /**
    * institute name.
    **/
    @ApiModelProperty("institute name.")
    public String getInstituteName() {
        return instituteName;
    }
    public void setInstituteName(String instituteName) {
        this.instituteName = instituteName;
    }

    /**
    * action role.
    **/
    @ApiModelProperty("action role.")
    public Integer getActionRole() {
        return actionRole;
    }
    public void setActionRole(Integer actionRole) {
        this.actionRole = actionRole;
    }

    /**
    * action status.
    **/
    @ApiModelProperty("action status.")
    public Integer getActionStatus() {
        return actionStatus;
    }
    public void setActionStatus(Integer actionStatus) {
        this.actionStatus = actionStatus;
    }

    /**
    * parent submission id.
    **/
    @ApiModelProperty("parent submission id.")
    public String getParentSubmissionID() {
        return parentSubmissionID;
    }
    public void setParentSubmissionID(String parentSubmissionID) {
        this.parentSubmissionID = parentSubmissionID;
    }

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
     * Concatenates every field into its own "name: value" line in declaration order, printing
     * unset fields as null. For an item with only ref set to 5, the line after the header reads
     * ref: 5 and every later line ends in null.
     */
    @Override
    public String toString()  {
        return "class BrandApprovalItem {\n" +
        "ref: " + ref + "\n" +
        "submissionName: " + submissionName + "\n" +
        "status: " + status + "\n" +
        "companyName: " + companyName + "\n" +
        "submitted: " + submitted + "\n" +
        "type: " + type + "\n" +
        "user: " + user + "\n" +
        "stageColor: " + stageColor + "\n" +
        "submittedBy: " + submittedBy + "\n" +
        "lastModified: " + lastModified + "\n" +
        "stage: " + stage + "\n" +
        "section: " + section + "\n" +
        "createdByUserID: " + createdByUserID + "\n" +
        "companyID: " + companyID + "\n" +
        "stageID: " + stageID + "\n" +
        "sectionID: " + sectionID + "\n" +
        "stageStatus: " + stageStatus + "\n" +
        "isArchive: " + isArchive + "\n" +
        "instituteID: " + instituteID + "\n" +
        "instituteName: " + instituteName + "\n" +
        "actionRole: " + actionRole + "\n" +
        "actionStatus: " + actionStatus + "\n" +
        "parentSubmissionID: " + parentSubmissionID + "\n" +
        "submissionId: " + submissionId + "\n" +
        "}\n";
    }
}
