/*
 * Carries per-state tallies of submissions as boxed integers, each read by Gson from its own JSON
 * key and printed in that order by toString. total is stored as received; nothing here derives it
 * from, or checks it against, the other counts.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(description = "")
public class SubmissionCount implements Serializable {

    /**
     * Every count starts null and stays null when the reply omits its key; unboxing such a value
     * into an int, as in arithmetic, throws NullPointerException.
     */
    @SerializedName("total")
    private Integer total = null;
    @SerializedName("awaitingApproval")
    private Integer awaitingApproval = null;
    @SerializedName("approved")
    private Integer approved = null;
    @SerializedName("rejected")
    private Integer rejected = null;
    @SerializedName("resubmit")
    private Integer resubmit = null;
    @SerializedName("cancelled")
    private Integer cancelled = null;
    @SerializedName("onHold")
    private Integer onHold = null;
    /**
     * awaiting and awaitingApproval are separate keys; neither is computed from the other.
     */
    @SerializedName("awaiting")
    private Integer awaiting = null;


    /**
    * total.
    **/
    @ApiModelProperty("total.")
    public Integer getTotal() {
        // Example: with total 10 and approved 4, approved * 100 / total gives 40; with total 0
        // that integer division throws ArithmeticException, and a null in either fails on unboxing
        // first.
        return total;
    }
    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
    * awaiting approval.
    **/
    @ApiModelProperty("awaiting approval.")
    public Integer getAwaitingApproval() {
        return awaitingApproval;
    }
    public void setAwaitingApproval(Integer awaitingApproval) {
        this.awaitingApproval = awaitingApproval;
    }

    /**
    * approved.
    **/
    @ApiModelProperty("approved.")
    public Integer getApproved() {
        return approved;
    }
    public void setApproved(Integer approved) {
        this.approved = approved;
    }

    /**
    * rejected.
    **/
    @ApiModelProperty("rejected.")
    public Integer getRejected() {
        return rejected;
    }
    public void setRejected(Integer rejected) {
        this.rejected = rejected;
    }

    /**
    * resubmit.
    **/
    @ApiModelProperty("resubmit.")
    public Integer getResubmit() {
        return resubmit;
    }
    public void setResubmit(Integer resubmit) {
        this.resubmit = resubmit;
    }

    /**
    * cancelled.
    **/
    @ApiModelProperty("cancelled.")
    public Integer getCancelled() {
        return cancelled;
    }
    public void setCancelled(Integer cancelled) {
        this.cancelled = cancelled;
    }

    /**
    * on hold.
    **/
    @ApiModelProperty("on hold.")
    public Integer getOnHold() {
        return onHold;
    }
    public void setOnHold(Integer onHold) {
        this.onHold = onHold;
    }

    /**
    * awaiting.
    **/
    @ApiModelProperty("awaiting.")
    public Integer getAwaiting() {
        return awaiting;
    }
    public void setAwaiting(Integer awaiting) {
        this.awaiting = awaiting;
    }


    @Override
    public String toString()  {
        // Boxed values print as their number or "null", so a missing count reads "onHold: null"
        // rather than 0.
        return "class SubmissionCount {\n" +
        "total: " + total + "\n" +
        "awaitingApproval: " + awaitingApproval + "\n" +
        "approved: " + approved + "\n" +
        "rejected: " + rejected + "\n" +
        "resubmit: " + resubmit + "\n" +
        "cancelled: " + cancelled + "\n" +
        "onHold: " + onHold + "\n" +
        "awaiting: " + awaiting + "\n" +
        "}\n";
    }
}
