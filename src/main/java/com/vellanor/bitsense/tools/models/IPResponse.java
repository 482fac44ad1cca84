/*
 * Reply parsed by Gson that carries an IP address and a time zone, both kept as strings and
 * returned unchanged.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class IPResponse {

    @SerializedName("ip")
    String ip;

    @SerializedName("time_zone")
    String time_zone;

    public String getIp() {
        return ip;
    }

    public String getTime_zone() {
        return time_zone;
    }
}
