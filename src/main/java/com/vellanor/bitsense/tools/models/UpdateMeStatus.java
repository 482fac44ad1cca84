/*
 * Request body that sends a single language code under the key "lang".
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class UpdateMeStatus {
    @SerializedName("lang")
    String lang;

    public UpdateMeStatus(String lang) {
        this.lang = lang;
    }
}
