/*
 * Holds one brand entry read from JSON: two numeric ids, name and image strings, and four Boolean
 * switches. Every field is nullable and starts as null, and the class only stores and returns what
 * it is given. toString lists all eight fields in declaration order.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class BrandItem implements Serializable {

    /**
     * brandId is an Integer here but a Long in ApprovallistRequest. Passing it to setBrandId there
     * needs a conversion such as brandId.longValue(), and a null brandId must be handled before
     * converting.
     */
    @SerializedName("brandId")
    private Integer brandId = null;
    @SerializedName("submissionId")
    private Integer submissionId = null;
    @SerializedName("name")
    private String name = null;
    /**
     * image is stored as the raw string received; nothing here checks or loads it.
     */
    @SerializedName("image")
    private String image = null;
    /**
     * The four flags are boxed Booleans, so a flag the server omits stays null rather than false.
     * A check such as Boolean.TRUE.equals(getIsSKUEnable()) treats null as off without risking a
     * NullPointerException.
     */
    @SerializedName("isShowDeal")
    private Boolean isShowDeal = null;
    @SerializedName("isInstituteEnable")
    private Boolean isInstituteEnable = null;
    /**
     * Gson matches keys by exact case, so a response that sent this key with different capitals
     * would leave the field null.
     */
    @SerializedName("isSKUEnable")
    private Boolean isSKUEnable = null;
    @SerializedName("isPropertyEnable")
    private Boolean isPropertyEnable = null;



    /**
    * brandId.
    **/
    @ApiModelProperty("brandId.")
    public Integer getBrandId() {
        return brandId;
    }
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    /**
    * submissionId.
    **/
    @ApiModelProperty("submissionId.")
    public Integer getSubmissionId() {
        return submissionId;
    }
    public void setSubmissionId(Integer submissionId) {
        this.submissionId = submissionId;
    }

    /**
    * name.
    **/
    @ApiModelProperty("name.")
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    /**
    * image.
    **/
    @ApiModelProperty("image.")
    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    /**
    * isShowDeal.
    **/
    @ApiModelProperty("isShowDeal.")
    public Boolean getIsShowDeal() {
        return isShowDeal;
    }
    public void setIsShowDeal(Boolean isShowDeal) {
        this.isShowDeal = isShowDeal;
    }

    /**
    * isInstituteEnable.
    **/
    @ApiModelProperty("isInstituteEnable.")
    public Boolean getIsInstituteEnable() {
        return isInstituteEnable;
    }
    public void setIsInstituteEnable(Boolean isInstituteEnable) {
        this.isInstituteEnable = isInstituteEnable;
    }

    /**
    * isSKUEnable.
    **/
    @ApiModelProperty("isSKUEnable.")
    public Boolean getIsSKUEnable() {
        return isSKUEnable;
    }
    public void setIsSKUEnable(Boolean isSKUEnable) {
        this.isSKUEnable = isSKUEnable;
    }

    /**
    * isPropertyEnable.
    **/
    @ApiModelProperty("isPropertyEnable.")
    public Boolean getIsPropertyEnable() {
        return isPropertyEnable;
    }
    public void setIsPropertyEnable(Boolean isPropertyEnable) {
        this.isPropertyEnable = isPropertyEnable;
    }



    @Override
    public String toString()  {
        return "class BrandItem {\n" +
        "brandId: " + brandId + "\n" +
        "submissionId: " + submissionId + "\n" +
        "name: " + name + "\n" +
        "image: " + image + "\n" +
        "isShowDeal: " + isShowDeal + "\n" +
        "isInstituteEnable: " + isInstituteEnable + "\n" +
        "isSKUEnable: " + isSKUEnable + "\n" +
        "isPropertyEnable: " + isPropertyEnable + "\n" +
        "}\n";
    }
}
