/*
 * Request body that registers a device by registration id and type, with an optional language.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class FCMDevice {

    @SerializedName("registration_id")
    String registration_id;

    @SerializedName("type")
    String type;

    @SerializedName("lang")
    String lang;

    /**
     * Leaves lang null; Gson skips null fields by default, so no "lang" key is written.
     */
    public FCMDevice(String registration_id, String type) {
        this.registration_id = registration_id;
        this.type = type;
    }

    public FCMDevice(String registration_id, String type, String lang) {
        this.registration_id = registration_id;
        this.type = type;
        this.lang = lang;
    }
}
