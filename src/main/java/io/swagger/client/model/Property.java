/*
 * Maps one property record to and from JSON, with an id and two separate name fields. In a list
 * reply the outer object holds its entries in data. Filter also holds these entries in its
 * properties list. The selected flag lives only on the Java side.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * One property. The same class also serves as a list response, holding entries of its own type
 * in data.
 */
@ApiModel(description = "")
public class Property implements Serializable {

    @SerializedName("propertyId")
    private Integer propertyId = null;
    /**
     * Bound to "propertyName", while the next field is bound to "name"; Gson fills only the one
     * whose key appears, so a display should fall back from one to the other.
     */
    @SerializedName("propertyName")
    private String propertyName = null;
    @SerializedName("name")
    private String name = null;
    /**
     * Entries are Property objects too, each with its own data field, so nesting can go on
     * further.
     */
    @SerializedName("data")
    private List<Property> data = null;

    public Boolean selected = false;


    /**
    * property id.
    **/
    @ApiModelProperty("property id.")
    public Integer getPropertyId() {
        return propertyId;
    }
    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    /**
    * property name.
    **/
    @ApiModelProperty("property name.")
    public String getPropertyName() {
        return propertyName;
    }
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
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
    public List<Property> getData() {
        return data;
    }
    public void setData(List<Property> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        // Leaves out selected and prints nested data entries through their own toString.
        return "class Property {\n" +
        "propertyId: " + propertyId + "\n" +
        "propertyName: " + propertyName + "\n" +
        "name: " + name + "\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
