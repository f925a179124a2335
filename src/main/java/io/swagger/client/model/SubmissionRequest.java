/*
 * Carries request parameters that Gson writes out as JSON: ids for an attachment, a submission and
 * a brand, paging values, a status filter, a message type and an unread flag. Each field is
 * written under the key in its @SerializedName. With Gson's default settings a field left null is
 * omitted from the output, so callers set only the parameters a given call needs.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class SubmissionRequest implements Serializable {

    @SerializedName("attachmentId")
    private Integer attachmentId = null;

    @SerializedName("submissionId")
    private Integer submissionId = null;

    /**
     * The keys from BrandId onward start with a capital letter, while attachmentId and
     * submissionId do not. Because Gson matches names exactly, the server sees "BrandId", and a
     * JSON "brandId" would not fill this field when read back.
     */
    @SerializedName("BrandId")
    private Integer brandId = null;

    /**
     * pageNo and pageSize are passed through as given; nothing here checks that they are positive
     * or computes an offset from them.
     */
    @SerializedName("PageNo")
    private Integer pageNo = null;

    @SerializedName("PageSize")
    private Integer pageSize = null;

    @SerializedName("StatusType")
    private Integer statusType = null;

    @SerializedName("MessageTypeId")
    private Integer messageTypeId = null;

    /**
     * isMessageUnRead is a Boolean rather than a boolean, so leaving it null drops the key under
     * Gson defaults instead of sending false.
     */
    @SerializedName("IsMessageUnRead")
    private Boolean isMessageUnRead = null;

    @ApiModelProperty("attachment id.")
    public Integer getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

    @ApiModelProperty("submission id.")
    public Integer getSubmissionId() {
        return submissionId;
    }

    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    @ApiModelProperty("Brand id.")
    public Integer getBrandId() {
        return brandId;
    }

    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    @ApiModelProperty("submission id.")
    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    @ApiModelProperty("submission id.")
    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    @ApiModelProperty("submission id.")
    public Integer getStatusType() {
        return statusType;
    }

    public void setStatusType(Integer statusType) {
        this.statusType = statusType;
    }

    @ApiModelProperty("submission id.")
    public Integer getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(Integer messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    @ApiModelProperty("IsMessageUnRead.")
    public Boolean getIsMessageUnRead() {
        return isMessageUnRead;
    }

    public void setIsMessageUnRead(Boolean isMessageUnRead) {
        this.isMessageUnRead = isMessageUnRead;
    }

    @Override
    public String toString() {
        return "class SubmissionRequest {\n" +
                "attachmentId: " + attachmentId + "\n" +
                "submissionId: " + submissionId + "\n" +
                "brandId: " + brandId + "\n" +
                "pageNo: " + pageNo + "\n" +
                "pageSize: " + pageSize + "\n" +
                "statusType: " + statusType + "\n" +
                "messageTypeId: " + messageTypeId + "\n" +
                "isMessageUnRead: " + isMessageUnRead + "\n" +
                "}\n";
    }

}
