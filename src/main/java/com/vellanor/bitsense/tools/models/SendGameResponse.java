/*
 * Holds the result of a game send: a success flag, an error string, the BillModel entries that
 * failed, and the exchanged amount.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendGameResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("error")
    String error;

    /**
     * Kept as its own list so callers can see exactly which bills failed.
     */
    @SerializedName("failed_bills")
    List<BillModel> failed_bills;

    @SerializedName("exchanged_amount")
    int exchanged_amount;

    public List<BillModel> getFailed_bills() {
        return failed_bills;
    }

    public String getError() {
        return error;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getExchanged_amount() {
        return exchanged_amount;
    }
}
