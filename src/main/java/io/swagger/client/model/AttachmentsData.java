/*
 * Wraps a list of Attachments under the JSON key data, so Gson can read a body that is an object
 * holding that list; the list stays null until it is set or filled from JSON.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class AttachmentsData implements Serializable {

    @SerializedName("data")
    private List< Attachments> data = null;




    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<Attachments> getData() {
        return data;
    }
    public void setData(List<Attachments> data) {
        this.data = data;
    }



    @Override
    public String toString()  {
        return "class AttachmentsData {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
