/*
 * Request body carrying a DeFi contract name, an amount as a whole-number long, a longitude and
 * latitude, and a language; the constructor sets every field and there are no getters.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class DefiContractTo {

    @SerializedName("defi_name")
    String defi_name;

    @SerializedName("amount")
    long amount;

    @SerializedName("longitude")
    double longitude;

    @SerializedName("latitude")
    double latitude;

    @SerializedName("lang")
    String lang;

    /**
     * Longitude comes before latitude in the parameter order.
     */
    public DefiContractTo(String defi_name, long amount, double longitude, double latitude, String lang) {
        this.defi_name = defi_name;
        this.amount = amount;
        this.longitude = longitude;
        this.latitude = latitude;
        this.lang = lang;
    }
}
