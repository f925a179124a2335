/*
 * Reply wrapper whose "data" array Gson binds to a list of NotificationItem.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class NotificationList implements Serializable {

    /**
     * Stays null, not empty, when the reply has no "data" key.
     */
    @SerializedName("data")
    private List<NotificationItem> data = null;


    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<NotificationItem> getData() {
        return data;
    }
    public void setData(List<NotificationItem> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        return "class NotificationList {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
