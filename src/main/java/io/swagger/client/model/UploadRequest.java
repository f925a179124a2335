/*
 * Builds the JSON body for a call about one submission: text fields, attachments, a privacy flag
 * and two lists of integer ids, each written by Gson under its SerializedName key. Every field
 * starts null; with Gson's default settings null fields are left out of the JSON, so a caller
 * sends only what it sets. toString lists every field, including those still null.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class UploadRequest implements Serializable {

    /**
     * Boxed Integer, so a request without a submission id can be built and serialized; nothing
     * here checks it is set before sending.
     */
    @SerializedName("submissionId")
    private Integer submissionId = null;
    @SerializedName("description")
    private String description = null;
    @SerializedName("url")
    private String url = null;
    /**
     * The list is stored by reference: changes made to it after setAttachments still reach the
     * serialized body.
     */
    @SerializedName("attachments")
    private List<Attachments> attachments = null;
    @SerializedName("message")
    private String message = null;
    /**
     * Three states; under Gson's default settings null means the key is not sent, which differs
     * from sending false.
     */
    @SerializedName("isPrivateAllowed")
    private Boolean isPrivateAllowed = null;
    /**
     * selectedReceiverIds and ids are separate keys; the code neither merges nor deduplicates
     * them, so repeated ids are sent as given.
     */
    @SerializedName("selectedReceiverIds")
    private List<Integer> selectedReceiverIds = null;
    @SerializedName("ids")
    private List<Integer> ids = null;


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
    * description.
    **/
    @ApiModelProperty("description.")
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    /**
    * url.
    **/
    @ApiModelProperty("url.")
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    /**
    * attachments.
    **/
    @ApiModelProperty("attachments.")
    public List<Attachments> getAttachments() {
        return attachments;
    }
    public void setAttachments(List<Attachments> attachments) {
        this.attachments = attachments;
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
    * is private allowed.
    **/
    @ApiModelProperty("is private allowed.")
    public Boolean getIsPrivateAllowed() {
        return isPrivateAllowed;
    }
    public void setIsPrivateAllowed(Boolean isPrivateAllowed) {
        this.isPrivateAllowed = isPrivateAllowed;
    }

    /**
    * selected receiver ids.
    **/
    @ApiModelProperty("selected receiver ids.")
    public List<Integer> getSelectedReceiverIds() {
        return selectedReceiverIds;
    }
    public void setSelectedReceiverIds(List<Integer> selectedReceiverIds) {
        this.selectedReceiverIds = selectedReceiverIds;
    }

    /**
    * ids.
    **/
    @ApiModelProperty("ids.")
    public List<Integer> getIds() {
        return ids;
    }
    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }


    @Override
    public String toString()  {
        // A null list prints as "null" and an empty one as "[]", which tells a missing list from
        // an empty one.
        return "class UploadRequest {\n" +
        "submissionId: " + submissionId + "\n" +
        "description: " + description + "\n" +
        "url: " + url + "\n" +
        "attachments: " + attachments + "\n" +
        "message: " + message + "\n" +
        "isPrivateAllowed: " + isPrivateAllowed + "\n" +
        "selectedReceiverIds: " + selectedReceiverIds + "\n" +
        "ids: " + ids + "\n" +
        "}\n";
    }
}
