/*
 * Sends exchanged_coin, requested_coin and requested_amount, and receives success, error and a
 * SimplexQuoteData under "data".
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SimplexQuoteRequest implements Serializable {
    @SerializedName("exchanged_coin")
    String exchanged_coin;

    @SerializedName("requested_coin")
    String requested_coin;

    @SerializedName("requested_amount")
    double requested_amount;

    @SerializedName("data")
    SimplexQuoteData data;

    @SerializedName("success")
    boolean success;

    @SerializedName("error")
    String error;

    /**
     * Only the three request fields are set; data stays null until a response is deserialized into
     * this object.
     */
    public SimplexQuoteRequest(String exchanged_coin, String requested_coin, double requested_amount) {
        this.exchanged_coin = exchanged_coin;
        this.requested_coin = requested_coin;
        this.requested_amount = requested_amount;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public SimplexQuoteData getData() {
        return this.data;
    }
}
