/*
 * Holds a user's star club level, the level text, and the amount, all kept as strings.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StarClub implements Serializable {

    @SerializedName("level")
    String level;

    @SerializedName("level_text")
    String level_text;

    @SerializedName("amount")
    String amount;

    public String getLevel() {
        return level;
    }

    public String getLevel_text() {
        return level_text;
    }

    public String getAmount() {
        return amount;
    }
}
