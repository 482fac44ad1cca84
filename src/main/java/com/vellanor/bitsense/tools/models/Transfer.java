/*
 * Builds the body for a transfer request. It has three constructors, and each one fills a
 * different subset of the fields. Fields that a constructor skips keep their defaults: null
 * strings, and 0 for fee and amount. With Gson's default settings the null strings are left out of
 * the JSON, but a fee of 0 is still sent as 0.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class Transfer{
    /**
     * Sent under the JSON key "to".
     */
    @SerializedName("to")
    private String to_address;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("amount")
    private long amount;

    @SerializedName("phase")
    private String phase;

    @SerializedName("fee")
    private long fee;

    /**
     * The parameters come as longitude then latitude; mixing up the order would swap the
     * coordinates. fee is not set here and stays 0.
     */
    public Transfer(String to_address,double longitude,double latitude,long amount,String phase) {
        this.to_address       = to_address;
        this.latitude         = latitude;
        this.longitude        = longitude;
        this.amount           = amount;
        this.phase            = phase;
    }

    /**
     * The only constructor that sets fee.
     */
    public Transfer(String to_address,double longitude,double latitude,long amount,String phase,long fee) {
        this.to_address       = to_address;
        this.latitude         = latitude;
        this.longitude        = longitude;
        this.amount           = amount;
        this.phase            = phase;
        this.fee              = fee;
    }

    /**
     * Sets only the amount and the coordinates; the address and phase stay null.
     */
    public Transfer(long amount,double longitude,double latitude) {
        this.amount           = amount;
        this.longitude        = longitude;
        this.latitude         = latitude;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }
}
