/*
 * Reply listing DeFi contract activities with a success flag and a title; getActivities returns
 * the parsed list itself, or null if the key is absent.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDefiContractResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("title")
    String title;

    @SerializedName("activities")
    List<DefiContractActivity> activities;

    public boolean isSuccess() {
        return success;
    }

    public String getTitle() {
        return title;
    }

    public List<DefiContractActivity> getActivities() {
        return activities;
    }
}
