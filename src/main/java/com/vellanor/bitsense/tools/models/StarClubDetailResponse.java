/*
 * Gson fills both fields from the star_club and levels keys, and StarClub serves for each level
 * entry too, so the user's club and the level table share one shape.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of star_club_detail, handed to the Star Club screen in a bundle: the user's Star Club
 * (null when the user has no level) and every level with the amount it needs.
 */
public class StarClubDetailResponse implements Serializable {

    @SerializedName("star_club")
    StarClub star_club;

    /**
     * Null when the reply has no levels key.
     */
    @SerializedName("levels")
    List<StarClub> levels;

    public StarClub getStar_club() {
        return star_club;
    }

    public List<StarClub> getLevels() {
        return levels;
    }
}
