/*
 * Request body that holds only a brand id, sent under the key "brandId".
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class CountRequest implements Serializable {

    /**
     * An Integer, so it can stay null when no brand is chosen; unboxing it without a check would
     * throw.
     */
    @SerializedName("brandId")
    private Integer brandId = null;


    /**
    * brand id.
    **/
    @ApiModelProperty("brand id.")
    public Integer getBrandId() {
        return brandId;
    }
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }


    @Override
    public String toString()  {
        return "class CountRequest {\n" +
        "brandId: " + brandId + "\n" +
        "}\n";
    }
}
