/*
 * Reply wrapper whose "data" key holds a single Filter object, not a list.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class FilterData implements Serializable {

    /**
     * Stays null if the reply omits "data".
     */
    @SerializedName("data")
    private Filter data = null;


    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public Filter getData() {
        return data;
    }
    public void setData(Filter data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        return "class FilterData {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
