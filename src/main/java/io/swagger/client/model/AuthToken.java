package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Reply holder whose "data" carries a single string: the public token from appauth, or a
 * message text from other calls.
 */
@ApiModel(description = "")
public class AuthToken implements Serializable {

    @SerializedName("data")
    private String data = null;


    /**
    * data.
    **/
    @ApiModelProperty("data.")
    public String getData() {
        return data;
    }
    public void setData(String data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        return "class AuthToken {\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
