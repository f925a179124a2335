/*
 * Reply wrapper whose "data" array Gson binds to a list of Messages.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class MessagesData implements Serializable {

    /**
     * Stays null, not empty, when the reply has no "data" key, so check before looping.
     */
    @SerializedName("data")
    private List<Messages> data = null;


    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<Messages> getData() {
        return data;
    }
    public void setData(List<Messages> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        return "class MessagesData {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
