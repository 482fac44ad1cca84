/*
 * Wraps the list of history rows found under the key "history".
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SimplexHistoryResponse {

    @SerializedName("history")
    List<SimplexHistoryData> historyData = null;

    public List<SimplexHistoryData> getHistoryData() {
        return historyData;
    }

}
