/*
 * Maps one notification to and from JSON, with its text, time, read flag and an unread count.
 * NotificationList wraps a list of these under "data". All fields are nullable wrappers or strings
 * that start null until Gson or a setter fills them.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One notification. A push fills id with the submission id, while list entries carry it in
 * submissionID.
 */
@ApiModel(description = "")
public class NotificationItem implements Serializable {

    /**
     * When reading a submission link, check both this and submissionID, because only the one whose
     * key was in the JSON is set.
     */
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("submissionID")
    private Integer submissionID = null;
    @SerializedName("message")
    private String message = null;
    @SerializedName("createdDate")
    private String createdDate = null;
    /**
     * A Boolean wrapper, so a missing key leaves null rather than false; unboxing it in a
     * condition would throw.
     */
    @SerializedName("isRead")
    private Boolean isRead = null;
    /**
     * A count carried on each item rather than on the list; when items disagree, the code here
     * does not decide which one wins.
     */
    @SerializedName("unreadNotificationCount")
    private Integer unreadNotificationCount = null;


    /**
    * id.
    **/
    @ApiModelProperty("id.")
    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    /**
    * submission id.
    **/
    @ApiModelProperty("submission id.")
    public Integer getSubmissionID() {
        return submissionID;
    }
    public void setSubmissionID(Integer submissionID) {
        this.submissionID = submissionID;
    }

    /**
    * message.
    **/
    @ApiModelProperty("message.")
    public String getMessage() {
        return message;
    }
    public void setMessage(String message) {
        this.message = message;
    }

    /**
    * created date.
    **/
    @ApiModelProperty("created date.")
    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /**
    * is read.
    **/
    @ApiModelProperty("is read.")
    public Boolean getIsRead() {
        return isRead;
    }
    public void setIsRead(Boolean isRead) {
        this.isRead = isRead;
    }

    /**
    * unread notification count.
    **/
    @ApiModelProperty("unread notification count.")
    public Integer getUnreadNotificationCount() {
        return unreadNotificationCount;
    }
    public void setUnreadNotificationCount(Integer unreadNotificationCount) {
        this.unreadNotificationCount = unreadNotificationCount;
    }


    @Override
    public String toString()  {
        // Prints the six fields one per line, with "null" for any unset one.
        return "class NotificationItem {\n" +
        "id: " + id + "\n" +
        "submissionID: " + submissionID + "\n" +
        "message: " + message + "\n" +
        "createdDate: " + createdDate + "\n" +
        "isRead: " + isRead + "\n" +
        "unreadNotificationCount: " + unreadNotificationCount + "\n" +
        "}\n";
    }
}
