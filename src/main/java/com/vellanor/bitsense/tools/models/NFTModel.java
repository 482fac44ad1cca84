/*
 * Holds one NFT activity record that Gson fills from JSON, using the key named in each
 * @SerializedName annotation. There are no setters, so values only arrive through deserialization.
 * Keys missing from the JSON leave the Java defaults: null, 0 or false. The class implements
 * Serializable, so the record can be passed whole in serialized form, and that needs the nested
 * NFTAsset to be serializable as well.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NFTModel implements Serializable {

    @SerializedName("created_at")
    String created_at;

    @SerializedName("action")
    String action;

    @SerializedName("quantity")
    int quantity;

    /**
     * Kept apart from quantity: quantity belongs to this single record, while this field carries
     * the user's running total as the server sends it.
     */
    @SerializedName("current_user_total_quantity")
    int current_user_total_quantity;

    @SerializedName("success")
    boolean success;

    @SerializedName("from_address")
    String from_address;

    @SerializedName("to_address")
    String to_address;

    @SerializedName("nft_asset")
    NFTAsset nftAsset;

    public String getCreated_at() {
        return this.created_at;
    }

    public String getAction() {
        return this.action;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public int getCurrent_user_total_quantity(){
        return this.current_user_total_quantity;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public String getFrom_address() {
        return this.from_address;
    }

    public String getTo_address() {
        return this.to_address;
    }

    public NFTAsset getNftAsset() {
        return this.nftAsset;
    }

}
