/*
 * Gson model of a transfer check reply. It holds whether the target is external, the fee with a
 * CoinInfo describing its coin, and success and error, all read-only.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class CheckTransferResponse {
    @SerializedName("is_external")
    private boolean is_external;
    /**
     * An int, so the fee is limited to the int range.
     */
    @SerializedName("fee")
    private int fee;
    @SerializedName("fee_info")
    private CoinInfo fee_info;
    @SerializedName("error")
    private String error;
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public boolean isIs_external() {
        return is_external;
    }

    public int getFee() {
        return fee;
    }

    public CoinInfo getFee_info() {
        return fee_info;
    }

    public String getError() {
        return error;
    }
}
