/*
 * Maps one stage of the brand filter to and from JSON, with its id, name and a list of sections.
 * Filter holds these entries in its stages list. The selected flag lives only on the Java side.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class Stage implements Serializable {

    @SerializedName("stageId")
    private Integer stageId = null;
    @SerializedName("stageName")
    private String stageName = null;
    /**
     * Section entries are User models, so each section is read with the User fields; the list
     * stays null if the key is absent.
     */
    @SerializedName("sections")
    private List<User> sections = null;

    public Boolean selected = false;


    /**
    * stage id.
    **/
    @ApiModelProperty("stage id.")
    public Integer getStageId() {
        return stageId;
    }
    public void setStageId(Integer stageId) {
        this.stageId = stageId;
    }

    /**
    * stage name.
    **/
    @ApiModelProperty("stage name.")
    public String getStageName() {
        return stageName;
    }
    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
    * sections.
    **/
    @ApiModelProperty("sections.")
    public List<User> getSections() {
        return sections;
    }
    public void setSections(List<User> sections) {
        this.sections = sections;
    }


    @Override
    public String toString()  {
        // Leaves out selected and prints the sections through the User entries' own toString.
        return "class Stage {\n" +
        "stageId: " + stageId + "\n" +
        "stageName: " + stageName + "\n" +
        "sections: " + sections + "\n" +
        "}\n";
    }
}
