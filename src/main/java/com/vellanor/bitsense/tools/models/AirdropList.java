/*
 * Gson model of an airdrop list reply. It holds a title, a success flag, and the NFT assets read
 * from the "data" key into nftAssetList, each exposed by a read-only getter.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AirdropList {
    @SerializedName("title")
    String title;
    @SerializedName("success")
    boolean success;
    @SerializedName("data")
    List<NFTAsset> nftAssetList;

    public String getTitle() {
        return title;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<NFTAsset> getNftAssetList() {
        return nftAssetList;
    }
}
