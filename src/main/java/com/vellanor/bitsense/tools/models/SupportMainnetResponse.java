/*
 * Holds a success flag and the supported mainnet names as an array. The array is returned as is,
 * so changes made by a caller affect this object.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SupportMainnetResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("mainnets")
    String[] mainnets;

    public boolean isSuccess() {
        return success;
    }

    public String[] getMainnets() {
        return mainnets;
    }

}
