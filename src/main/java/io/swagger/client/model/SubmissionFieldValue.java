/*
 * Represents one selectable value of a submission field: a numeric id and its text from JSON, plus
 * a local selected flag outside the mapped keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class SubmissionFieldValue implements Serializable {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("value")
    private String value = null;

    /**
     * Starts false; with no SerializedName, Gson would key it by the field name, and toString
     * omits it.
     */
    public Boolean selected = false;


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
    * value.
    **/
    @ApiModelProperty("value.")
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }


    @Override
    public String toString()  {
        return "class SubmissionFieldValue {\n" +
        "id: " + id + "\n" +
        "value: " + value + "\n" +
        "}\n";
    }
}
