/*
 * Holds a deal number and subject plus a data list of further ContractType objects, so one
 * instance can be both a list holder and a list entry.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class ContractType implements Serializable {

    @SerializedName("dealNumber")
    private String dealNumber = null;
    @SerializedName("dealSubject")
    private String dealSubject = null;
    /**
     * Because data has its owner's type, JSON can nest entries to any depth, and toString recurses
     * into each one.
     */
    @SerializedName("data")
    private List< ContractType> data = null;

    public Boolean selected = false;



    /**
    * deal number.
    **/
    @ApiModelProperty("submissionTypeID.")
    public String getDealNumber() {
        return dealNumber;
    }
    public void setDealNumber(String dealNumber) {
        this.dealNumber = dealNumber;
    }

    /**
    * deal subject.
    **/
    @ApiModelProperty("Question.")
    public String getDealSubject() {
        return dealSubject;
    }
    public void setDealSubject(String dealSubject) {
        this.dealSubject = dealSubject;
    }

    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<ContractType> getData() {
        return data;
    }
    public void setData(List<ContractType> data) {
        this.data = data;
    }



    @Override
    public String toString()  {
        return "class ContractType {\n" +
        "dealNumber: " + dealNumber + "\n" +
        "dealSubject: " + dealSubject + "\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
