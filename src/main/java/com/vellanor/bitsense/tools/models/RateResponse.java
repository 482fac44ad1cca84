/*
 * Holds a rate lookup result: a success flag, the last price as a string, and an error string.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class RateResponse {

    @SerializedName("success")
    boolean success;

    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    @SerializedName("last_price")
    String last_price;

    @SerializedName("error")
    String error;

    public String getError() {
        return this.error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getLast_price() {
        return last_price;
    }

}
