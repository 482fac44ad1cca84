/*
 * Serializable Gson model of a contract. It keeps address, name, schema_name and created_at as
 * plain strings with read-only getters, so instances can travel wherever Java serialization is
 * required.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssetContract implements Serializable {
    @SerializedName("address")
    String address;
    @SerializedName("name")
    String name;
    @SerializedName("schema_name")
    String schema_name;
    @SerializedName("created_at")
    String created_at;

    public String getAddress() {
        return address;
    }

    public String getSchema_name() {
        return schema_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }
}
