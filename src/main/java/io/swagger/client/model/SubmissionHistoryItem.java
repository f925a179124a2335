/*
 * Represents one history entry as Gson reads it from JSON, with each field bound to the key in its
 * @SerializedName and exposed through a plain get/set pair. An entry can hold further entries of
 * the same class in submissionHistory, so Gson reads a nested history to any depth with this one
 * mapping. Every field starts null and stays null when its key is missing. toString lists all
 * fields and descends into the nested entries.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class SubmissionHistoryItem implements Serializable {

    /**
     * createdDate is the server's text as received; no date parsing happens here, so format checks
     * and time comparisons are up to the caller.
     */
    @SerializedName("createdDate")
    private String createdDate = null;

    @SerializedName("historyId")
    private Integer historyId = null;

    @SerializedName("name")
    private String name = null;

    @SerializedName("userName")
    private String userName = null;

    /**
     * historyType is an integer code stored unchanged; this class attaches no meaning to its
     * values.
     */
    @SerializedName("historyType")
    private Integer historyType = null;

    @SerializedName("actualFileName")
    private String actualFileName = null;

    @SerializedName("logo")
    private String logo = null;

    @SerializedName("description")
    private String description = null;

    /**
     * submissionId is a String here, unlike the Integer in SubmissionDetail and SubmissionRequest.
     * Gson's String handling also accepts a JSON number, reading 42 as "42", so comparing it
     * against an Integer id needs a conversion.
     */
    @SerializedName("submissionId")
    private String submissionId = null;

    @SerializedName("oldSubmissionHistory")
    private String oldSubmissionHistory = null;

    /**
     * isApprovalMessage is a nullable Boolean; unboxing it directly throws NullPointerException
     * when the key was absent.
     */
    @SerializedName("isApprovalMessage")
    private Boolean isApprovalMessage = null;

    /**
     * The JSON key is the short name "by", which Gson matches exactly and case-sensitively.
     */
    @SerializedName("by")
    private String by = null;

    /**
     * Entries nest through this list. An absent key gives null and "[]" gives an empty list, so
     * code walking the tree must check for null at each level.
     */
    @SerializedName("submissionHistory")
    private List<SubmissionHistoryItem> submissionHistory = null;

    @ApiModelProperty("created date.")
    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    @ApiModelProperty("history id.")
    public Integer getHistoryId() {
        return historyId;
    }

    public void setHistoryId(Integer historyId) {
        this.historyId = historyId;
    }

    @ApiModelProperty("name.")
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @ApiModelProperty("user name.")
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @ApiModelProperty("history type.")
    public Integer getHistoryType() {
        return historyType;
    }

    public void setHistoryType(Integer historyType) {
        this.historyType = historyType;
    }

    @ApiModelProperty("actual file name.")
    public String getActualFileName() {
        return actualFileName;
    }

    public void setActualFileName(String actualFileName) {
        this.actualFileName = actualFileName;
    }

    @ApiModelProperty("logo.")
    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    @ApiModelProperty("description.")
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @ApiModelProperty("submission id.")
    public String getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    @ApiModelProperty("old submission history.")
    public String getOldSubmissionHistory() {
        return oldSubmissionHistory;
    }

    public void setOldSubmissionHistory(String oldSubmissionHistory) {
        this.oldSubmissionHistory = oldSubmissionHistory;
    }

    @ApiModelProperty("is approval message.")
    public Boolean getIsApprovalMessage() {
        return isApprovalMessage;
    }

    public void setIsApprovalMessage(Boolean isApprovalMessage) {
        this.isApprovalMessage = isApprovalMessage;
    }

    @ApiModelProperty("by.")
    public String getBy() {
        return by;
    }

    public void setBy(String by) {
        this.by = by;
    }

    @ApiModelProperty("")
    public List<SubmissionHistoryItem> getSubmissionHistory() {
        return submissionHistory;
    }

    public void setSubmissionHistory(List<SubmissionHistoryItem> submissionHistory) {
        this.submissionHistory = submissionHistory;
    }


    /**
     * Printing an entry prints its whole nested subtree, since List.toString calls toString on
     * each child entry in turn.
     */
    @Override
    public String toString() {
        return "class SubmissionHistoryItem {\n" +
                "createdDate: " + createdDate + "\n" +
                "historyId: " + historyId + "\n" +
                "name: " + name + "\n" +
                "userName: " + userName + "\n" +
                "historyType: " + historyType + "\n" +
                "actualFileName: " + actualFileName + "\n" +
                "logo: " + logo + "\n" +
                "description: " + description + "\n" +
                "submissionId: " + submissionId + "\n" +
                "oldSubmissionHistory: " + oldSubmissionHistory + "\n" +
                "isApprovalMessage: " + isApprovalMessage + "\n" +
                "by: " + by + "\n" +
                "submissionHistory: " + submissionHistory + "\n" +
                "}\n";
    }
}
