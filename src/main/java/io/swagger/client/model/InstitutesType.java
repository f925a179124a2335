/*
 * Maps an institute record, with id and name, to and from JSON. In a list reply the outer object
 * holds its entries in data, and those entries normally leave their own data null. The selected
 * flag lives only on the Java side.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One institute. The same class also serves as a list response, holding entries of its own type
 * in data.
 */
@ApiModel(description = "")
public class InstitutesType implements Serializable {

    @SerializedName("instituteId")
    private Integer instituteId = null;
    @SerializedName("name")
    private String name = null;
    /**
     * Each nested entry has its own data field, so the list can nest to any depth.
     */
    @SerializedName("data")
    private List<InstitutesType> data = null;

    public Boolean selected = false;


    /**
    * institute id.
    **/
    @ApiModelProperty("institute id.")
    public Integer getInstituteId() {
        return instituteId;
    }
    public void setInstituteId(Integer instituteId) {
        this.instituteId = instituteId;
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
    * Get Data
    **/
    @ApiModelProperty("")
    public List<InstitutesType> getData() {
        return data;
    }
    public void setData(List<InstitutesType> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        // Leaves out selected, and prints nested data entries through their own toString, so deep
        // nesting gives long output.
        return "class InstitutesType {\n" +
        "instituteId: " + instituteId + "\n" +
        "name: " + name + "\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
