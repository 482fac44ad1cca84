/*
 * One NFT asset as Gson parses it: its contract, names, descriptions, links, images, token id,
 * total quantity and creation time, each returned unchanged by a getter. Since the class is
 * Serializable, a parsed asset can be passed along as one object, provided AssetContract is
 * serializable too.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NFTAsset implements Serializable {

    @SerializedName("asset_contract")
    AssetContract assetContract;

    @SerializedName("short_description")
    String short_description;

    @SerializedName("airdrop_banner")
    String airdrop_banner;

    /**
     * token_id and total_quantity are ints, so their JSON values must be whole numbers within int
     * range, or Gson fails to parse them.
     */
    @SerializedName("token_id")
    int token_id;

    @SerializedName("total_quantity")
    int total_quantity;

    @SerializedName("youtube_link")
    String youtube_link;

    @SerializedName("external_link")
    String external_link;

    @SerializedName("image_url")
    String image_url;

    @SerializedName("name")
    String name;

    @SerializedName("symbol")
    String symbol;

    @SerializedName("description")
    String description;

    /**
     * Creation time stays as the server's string; no date parsing happens here.
     */
    @SerializedName("created_at")
    String created_at;

    public String getAirdrop_banner() {
        return airdrop_banner;
    }

    public int getToken_id() {
        return token_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getDescription() {
        return description;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getExternal_link() {
        return external_link;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public int getTotal_quantity() {
        return total_quantity;
    }

    public AssetContract getAssetContract() {
        return assetContract;
    }

    public String getShort_description() {
        return short_description;
    }
}
