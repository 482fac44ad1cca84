/*
 * Builds the request body for an OTP call. The only way to set the four fields is the constructor,
 * and there are no getters, so the object exists to be serialized by Gson.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class OTPRequest {

    @SerializedName("key")
    String key;

    @SerializedName("vendor")
    String vendor;

    @SerializedName("mobile_number")
    String mobile_number;

    @SerializedName("hash")
    String hash;

    /**
     * The arguments are stored as given, with no checks, so any null is passed on into the
     * serialized body.
     */
    public OTPRequest(String key,String vendor, String mobile_number, String hash) {
        this.key = key;
        this.vendor = vendor;
        this.mobile_number = mobile_number;
        this.hash = hash;
    }
}
