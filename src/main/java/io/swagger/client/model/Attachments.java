/*
 * Holds one attachment record that Gson reads from or writes to JSON, each field bound to the key
 * named in its @SerializedName annotation. Every field is a nullable wrapper or String that starts
 * as null and changes only through its setter. The class has no logic beyond the accessors and
 * toString and shares no state with other types.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One file or link of a submission. attachmentId and id carry the same attachment id.
 */
@ApiModel(description = "")
public class Attachments implements Serializable {

    /**
     * Gson fills this field and id each from its own key only, so a reply that carries just one of
     * the two keys leaves the other null; read whichever one is set.
     */
    @SerializedName("attachmentId")
    private Integer attachmentId = null;
    @SerializedName("id")
    private Integer id = null;
    @SerializedName("fileName")
    private String fileName = null;
    @SerializedName("actualFileName")
    private String actualFileName = null;
    /**
     * The three link fields are kept as plain strings; nothing here checks that they are
     * well-formed URLs.
     */
    @SerializedName("thumbPDFUrl")
    private String thumbPDFUrl = null;
    @SerializedName("partialDownloadLink")
    private String partialDownloadLink = null;
    @SerializedName("url")
    private String url = null;
    @SerializedName("description")
    private String description = null;
    /**
     * Kept as the raw JSON string; no parsing or time zone handling happens in this class, so
     * callers must parse it themselves.
     */
    @SerializedName("createdDate")
    private String createdDate = null;


    /**
    * attachment id.
    **/
    @ApiModelProperty("attachment id.")
    public Integer getAttachmentId() {
        return attachmentId;
    }
    public void setAttachmentId(Integer attachmentId) {
        this.attachmentId = attachmentId;
    }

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
    * thumb PDF url.
    **/
    @ApiModelProperty("thumb PDF url.")
    public String getThumbPDFUrl() {
        return thumbPDFUrl;
    }
    public void setThumbPDFUrl(String thumbPDFUrl) {
        this.thumbPDFUrl = thumbPDFUrl;
    }

    /**
    * partial download link.
    **/
    @ApiModelProperty("partial download link.")
    public String getPartialDownloadLink() {
        return partialDownloadLink;
    }
    public void setPartialDownloadLink(String partialDownloadLink) {
        this.partialDownloadLink = partialDownloadLink;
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
    * created date.
    **/
    @ApiModelProperty("created date.")
    public String getCreatedDate() {
        return createdDate;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }


    @Override
    public String toString()  {
        // Prints all nine fields one per line in declaration order, with "null" for unset ones; a
        // field added to the class needs a line added here too.
        return "class Attachments {\n" +
        "attachmentId: " + attachmentId + "\n" +
        "id: " + id + "\n" +
        "fileName: " + fileName + "\n" +
        "actualFileName: " + actualFileName + "\n" +
        "thumbPDFUrl: " + thumbPDFUrl + "\n" +
        "partialDownloadLink: " + partialDownloadLink + "\n" +
        "url: " + url + "\n" +
        "description: " + description + "\n" +
        "createdDate: " + createdDate + "\n" +
        "}\n";
    }
}
