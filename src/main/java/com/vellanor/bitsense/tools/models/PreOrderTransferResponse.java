/*
 * Holds the result of a pre-order transfer: a success flag, an is_external flag, an error string,
 * and the updated user and current pre-order counts.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class PreOrderTransferResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * The JSON key is "is_external" but the field is named external, so it is read through
     * isExternal.
     */
    @SerializedName("is_external")
    private boolean external;

    @SerializedName("error")
    String error;

    @SerializedName("user_pre_order")
    long user_pre_order;

    @SerializedName("current_pre_order")
    long current_pre_order;

    public boolean isSuccess() {
        return success;
    }

    public boolean isExternal() {
        return external;
    }

    public String getError() {
        return error;
    }

    public long getCurrent_pre_order() {
        return current_pre_order;
    }

    public long getUser_pre_order() {
        return user_pre_order;
    }
}
