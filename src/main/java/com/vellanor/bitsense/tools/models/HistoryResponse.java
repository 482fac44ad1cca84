/*
 * Gson fills the list from the reply's "history" key; when that key is absent the list stays null.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of getCoinHistory.
 */
public class HistoryResponse {

    @SerializedName("history")
    List<HistoryModel> history;

    public List<HistoryModel> getHistory() {
        return history;
    }
}
