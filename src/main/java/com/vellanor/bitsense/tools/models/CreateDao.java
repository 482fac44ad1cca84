/*
 * Gson request body named CreateDao, carrying a coin, spend and lock amounts as longs, an int fee,
 * coordinates, a title and content. The single constructor sets every field and there are no
 * getters, so the object only serves to be serialized.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class CreateDao {
    @SerializedName("coin")
    String coin;
    @SerializedName("spend_amount")
    long spend_amount;
    @SerializedName("lock_amount")
    long lock_amount;
    @SerializedName("fee")
    int fee;
    @SerializedName("longitude")
    double longitude;
    @SerializedName("latitude")
    double latitude;
    @SerializedName("title")
    String title;
    @SerializedName("content")
    String content;

    public CreateDao(String coin, long spend_amount, long lock_amount, int fee, double longitude, double latitude, String title, String content) {
        this.coin = coin;
        this.spend_amount = spend_amount;
        this.lock_amount = lock_amount;
        this.fee = fee;
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.content = content;
    }
}
