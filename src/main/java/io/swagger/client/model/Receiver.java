/*
 * Maps a message receiver, with a name and an email, to and from JSON. As a reply holder, data
 * carries a list of User models instead. Both uses share one class, so callers read only the
 * fields their call fills.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A message receiver (name, email); as a reply it holds the user list in data.
 */
@ApiModel(description = "")
public class Receiver implements Serializable {

    @SerializedName("name")
    private String name = null;
    @SerializedName("email")
    private String email = null;
    /**
     * Entries are User models, not Receiver, so this list has a different shape from the name and
     * email fields above.
     */
    @SerializedName("data")
    private List<User> data = null;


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
    * email.
    **/
    @ApiModelProperty("email.")
    public String getEmail() {
        return email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<User> getData() {
        return data;
    }
    public void setData(List<User> data) {
        this.data = data;
    }


    @Override
    public String toString()  {
        // Prints all three fields; data prints through the User entries' own toString.
        return "class Receiver {\n" +
        "name: " + name + "\n" +
        "email: " + email + "\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
