/*
 * Holds one status choice read from JSON: a string id and a display name that Gson fills through
 * their SerializedName keys, plus a selected flag the app sets locally.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class Status implements Serializable {

    @SerializedName("id")
    private String id = null;
    @SerializedName("name")
    private String name = null;

    /**
     * Starts false on construction and has no SerializedName, so Gson would key it by the field
     * name; toString leaves it out.
     */
    public Boolean selected = false;


    /**
    * id.
    **/
    @ApiModelProperty("id.")
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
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


    @Override
    public String toString()  {
        return "class Status {\n" +
        "id: " + id + "\n" +
        "name: " + name + "\n" +
        "}\n";
    }
}
