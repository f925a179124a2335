/*
 * Wraps the brand list reply: Gson binds the JSON "data" array to a list of BrandItem.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class Brand implements Serializable {

    /**
     * Stays null, not empty, when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<BrandItem> data = null;


    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<BrandItem> getData() {
        return data;
    }
    public void setData(List<BrandItem> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        // The list prints through its own toString.
        return "class Brand {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
