/*
 * Holds one page of approval results as read from JSON: the page counters totalPages, pageNo and
 * hasMore sit beside the data list of BrandApprovalItem entries. The class has no paging logic of
 * its own; it only stores what was deserialized or set. Nothing ties pageNo to totalPages or
 * hasMore, so callers read each value as given.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

@ApiModel(description = "")
public class BrandApproval implements Serializable {

    @SerializedName("totalPages")
    private Integer totalPages = null;
    @SerializedName("pageNo")
    private Integer pageNo = null;
    /**
     * Boxed Boolean: a response that omits hasMore leaves it null, so test it with
     * Boolean.TRUE.equals rather than unboxing it.
     */
    @SerializedName("hasMore")
    private Boolean hasMore = null;
    @SerializedName("data")
    private List< BrandApprovalItem> data = null;



    /**
    * totalPages.
    **/
    @ApiModelProperty("totalPages.")
    public Integer getTotalPages() {
        return totalPages;
    }
    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    /**
    * pageNo.
    **/
    @ApiModelProperty("pageNo.")
    public Integer getPageNo() {
        return pageNo;
    }
    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    /**
    * has more.
    **/
    @ApiModelProperty("is sort desc.")
    public Boolean getHasMore() {
        return hasMore;
    }
    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
    * Get Data
    **/
    @ApiModelProperty("")
    public List<BrandApprovalItem> getData() {
        return data;
    }
    public void setData(List<BrandApprovalItem> data) {
        this.data = data;
    }



    @Override
    public String toString()  {
        return "class BrandApproval {\n" +
        "totalPages: " + totalPages + "\n" +
        "pageNo: " + pageNo + "\n" +
        "hasMore: " + hasMore + "\n" +
        "data: " + data + "\n" +
        "}\n";
    }
}
