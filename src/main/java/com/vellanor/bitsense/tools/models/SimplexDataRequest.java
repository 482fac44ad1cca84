/*
 * Sends the timestamp, quote_id and currency, and receives the success flag and a nested data
 * object. The getters check data for null and return null in that case, so callers can read them
 * before a successful response.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class SimplexDataRequest {
    @SerializedName("timestamp")
    String timestamp;

    @SerializedName("quote_id")
    String quote_id;

    @SerializedName("currency")
    String currency;

    @SerializedName("data")
    SimplexData data;

    @SerializedName("success")
    boolean success;

    public SimplexDataRequest(String timestamp, String quote_id, String currency) {
        this.timestamp = timestamp;
        this.quote_id = quote_id;
        this.currency = currency;
    }

    public boolean isSuccess() {
        return success;
    }

    public SimplexData getData() {
        return data;
    }

    public String getPayment_id(){
        if (getData() == null){
            return null;
        }else {
            return getData().payment_id;
        }
    }

    public String getUrl(){
        if (getData() == null){
            return null;
        }else {
            return getData().url;
        }
    }

    /**
     * Returns null when data is absent. Otherwise it delegates to SimplexUrlParams.urlParameter,
     * so url_params has to be present in the response.
     */
    public String getUrlParams(){
        if (getData() == null){
            return null;
        }else {
            return getData().url_params.urlParameter();
        }
    }
}
