/*
 * Holds the filter choices of one brand as five lists that Gson fills from the JSON keys of the
 * same names. It reaches callers wrapped in FilterData, under that class's "data" key. The entries
 * of the properties, status and stages lists are the Property, Status and Stage models. Any list
 * whose key is missing stays null rather than empty, so callers must check before iterating.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The filter choices of one brand. Companies and stage sections are User entries.
 */
@ApiModel(description = "")
public class Filter implements Serializable {

    /**
     * Property, InstitutesType and Stage carry a public selected flag that starts false, which
     * lets screens mark chosen entries in these lists.
     */
    @SerializedName("properties")
    private List<Property> properties = null;
    @SerializedName("users")
    private List<User> users = null;
    /**
     * Typed as User, so each company is read with the User model's fields.
     */
    @SerializedName("company")
    private List<User> company = null;
    @SerializedName("status")
    private List<Status> status = null;
    /**
     * Each Stage brings its own list of sections, so the stages list is nested two levels deep.
     */
    @SerializedName("stages")
    private List<Stage> stages = null;


    /**
    * properties.
    **/
    @ApiModelProperty("properties.")
    public List<Property> getProperties() {
        return properties;
    }
    public void setProperties(List<Property> properties) {
        this.properties = properties;
    }

    /**
    * users.
    **/
    @ApiModelProperty("users.")
    public List<User> getUsers() {
        return users;
    }
    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
    * company.
    **/
    @ApiModelProperty("company.")
    public List<User> getCompany() {
        return company;
    }
    public void setCompany(List<User> company) {
        this.company = company;
    }

    /**
    * status.
    **/
    @ApiModelProperty("status.")
    public List<Status> getStatus() {
        return status;
    }
    public void setStatus(List<Status> status) {
        this.status = status;
    }

    /**
    * stages.
    **/
    @ApiModelProperty("stages.")
    public List<Stage> getStages() {
        return stages;
    }
    public void setStages(List<Stage> stages) {
        this.stages = stages;
    }


    @Override
    public String toString()  {
        // Prints the five lists one per line; nested entries print through their own toString.
        return "class Filter {\n" +
        "properties: " + properties + "\n" +
        "users: " + users + "\n" +
        "company: " + company + "\n" +
        "status: " + status + "\n" +
        "stages: " + stages + "\n" +
        "}\n";
    }
}
