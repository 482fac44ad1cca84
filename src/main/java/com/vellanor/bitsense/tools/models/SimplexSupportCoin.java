/*
 * Holds the success flag and the list of supported coin codes.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimplexSupportCoin {

    @SerializedName("success")
    boolean success;

    @SerializedName("support_coin")
    List<String> support_coin;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getSupport_coin() {
        return support_coin;
    }
}
