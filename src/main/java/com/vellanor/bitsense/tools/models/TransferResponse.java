/*
 * Gson fills the fields from the reply; a missing success or is_external reads as false, Java's
 * default for boolean.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sendCoin and sendCoin_v2. error is a code that also names a string resource.
 */
public class TransferResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("is_external")
    boolean is_external;

    /**
     * Null when the reply carries no error key.
     */
    @SerializedName("error")
    String error;

    public boolean isSuccess() {
        return success;
    }

    public boolean isIs_external() {
        return is_external;
    }

    public String getError() {
        return error;
    }
}
