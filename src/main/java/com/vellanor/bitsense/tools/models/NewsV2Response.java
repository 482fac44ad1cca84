/*
 * Wraps one page of news: a success flag, the items under the "data" key, and the last_datetime
 * string.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsV2Response {

    @SerializedName("success")
    boolean success;

    @SerializedName("data")
    List<NewsV2Data> list;

    /**
     * Returned as the raw string, with no parsing here.
     */
    @SerializedName("last_datetime")
    String last_datetime;

    public boolean isSuccess() {
        return success;
    }

    public String getLast_datetime() {
        return last_datetime;
    }

    public List<NewsV2Data> getList() {
        return list;
    }
}
