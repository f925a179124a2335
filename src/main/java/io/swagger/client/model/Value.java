package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * One field value. Sent inside CreateSubmissionField and read back inside SubmissionData, so the
 * keys are accepted in both spellings.
 */
@ApiModel(description = "")
public class Value implements Serializable {

    @SerializedName(value = "Value", alternate = {"value"})
    private String value = null;
    @SerializedName(value = "IsOther", alternate = {"isOther"})
    private Boolean isOther = null;


    /**
    * value.
    **/
    @ApiModelProperty("value.")
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    /**
    * is other.
    **/
    @ApiModelProperty("is other.")
    public Boolean getIsOther() {
        return isOther;
    }
    public void setIsOther(Boolean isOther) {
        this.isOther = isOther;
    }


    @Override
    public String toString()  {
        return "class Value {\n" +
        "value: " + value + "\n" +
        "isOther: " + isOther + "\n" +
        "}\n";
    }
}
