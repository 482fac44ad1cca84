/*
 * Gson model of a bill reply. It carries the BillModel, validity and success flags, an error
 * message, whether redemption is not needed, and the outcome of an automatic redeem with its own
 * error text.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillResponse {
    @SerializedName("bill")
    private BillModel bill;
    @SerializedName("valid")
    private boolean valid;
    @Expose
    @SerializedName("error")
    private String error;
    @SerializedName("success")
    private boolean success;
    @SerializedName("not_need_redeem")
    private boolean not_need_redeem;
    /**
     * auto_redeem_success and auto_redeem_error are separate from success and error, so callers
     * must read both pairs to learn the full outcome.
     */
    @SerializedName("auto_redeem_success")
    private boolean auto_redeem_success;
    @SerializedName("auto_redeem_error")
    private String auto_redeem_error;

    public String getError() {
        return error;
    }

    public boolean isNot_need_redeem() {
        return not_need_redeem;
    }

    public BillModel getBill() {
        return bill;
    }

    public void setBill(BillModel bill) {
        this.bill = bill;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isAuto_redeem_success() {
        return auto_redeem_success;
    }

    public void setAuto_redeem_success(boolean auto_redeem_success) {
        this.auto_redeem_success = auto_redeem_success;
    }

    public String getAuto_redeem_error() {
        return auto_redeem_error;
    }

    public void setAuto_redeem_error(String auto_redeem_error) {
        this.auto_redeem_error = auto_redeem_error;
    }

}
