/*
 * Holds one point entry from JSON; the amount arrives under the key "value" and is kept as a
 * string.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class PointDetail {

    /**
     * The JSON key is "value" but the field is named point, so code has to use getPoint to read
     * it.
     */
    @SerializedName("value")
    String point;

    @SerializedName("note")
    String note;

    @SerializedName("updated_at")
    String updated_at;

    @SerializedName("created_at")
    String created_at;

    public String getPoint() {
        return point;
    }

    public String getNote() {
        return note;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getCreated_at() {
        return created_at;
    }


}
