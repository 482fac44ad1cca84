package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of star_club_detail, handed to the Star Club screen in a bundle: the user's level text and
 * the amount it rests on, kept as Strings exactly as sent.
 */
public class StarClubDetailResponse implements Serializable {

    @SerializedName("level_text")
    String level_text;

    @SerializedName("amount")
    String amount;

    public String getLevel_text() {
        return level_text;
    }

    public String getAmount() {
        return amount;
    }
}
