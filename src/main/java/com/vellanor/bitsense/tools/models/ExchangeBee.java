package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Request body. source_amount is in the coin's smallest units, so it is a long. The constructor
 * takes longitude before latitude.
 */
public class ExchangeBee {

    @SerializedName("receiver")
    String receiver;

    @SerializedName("source_amount")
    long source_amount;

    @SerializedName("bee_amount")
    int bee_amount;

    @SerializedName("longitude")
    double longitude;

    @SerializedName("latitude")
    double latitude;

    public ExchangeBee(String receiver, long source_amount, int bee_amount, double longitude, double latitude) {
        this.receiver = receiver;
        this.source_amount = source_amount;
        this.bee_amount = bee_amount;
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
