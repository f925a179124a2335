/*
 * Wraps a JSON object whose "data" key holds an array of SubmissionHistoryItem entries. Gson fills
 * the list and leaves it null when "data" is absent, and toString prints it through each item's
 * own toString.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class SubmissionHistory implements Serializable {

    @SerializedName("data")
    private List<SubmissionHistoryItem> data = null;

    @ApiModelProperty("")
    public List<SubmissionHistoryItem> getData() {
        return data;
    }

    public void setData(List<SubmissionHistoryItem> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "class SubmissionHistory {\n" +
                "data: " + data + "\n" +
                "}\n";
    }
}
