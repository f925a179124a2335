/*
 * Models one selectable value from the API, with a numeric ID, a text value and an IsDefault flag
 * that Gson reads from the JSON keys "ID", "Value" and "IsDefault". All three fields start as
 * null, and so stay null when their key is absent. The public selected flag has no accessor and is
 * left out of toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class SubmissionTypeValue implements Serializable {

    @SerializedName("ID")
    private Integer ID = null;

    @SerializedName("Value")
    private String value = null;

    @SerializedName("IsDefault")
    private Integer isDefault = null;

    public Boolean selected = false;

    /**
    * ID.
    **/
    @ApiModelProperty(value = "ID.")
    public Integer getID() {
        return ID;
    }
    public void setID(Integer ID) {
        this.ID = ID;
    }

    /**
    * Question.
    **/
    @ApiModelProperty(value = "Question.")
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    /**
    * Type.
    **/
    @ApiModelProperty(value = "Type.")
    public Integer getIsDefault() {
        return isDefault;
    }
    public void setIsDefault(Integer isDefault) {
        this.isDefault = isDefault;
    }


    @Override
    public String toString()  {
        return "class SubmissionTypeValue {\n" +
            "ID: " + ID + "\n" +
            "value: " + value + "\n" +
            "isDefault: " + isDefault + "\n" +
        "}\n";
    }
}
