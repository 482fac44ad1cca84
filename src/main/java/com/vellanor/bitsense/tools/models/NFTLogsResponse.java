/*
 * Reply holding a success flag and a list of NFTModel entries read from the "nfts" key and
 * returned as nftModelList.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NFTLogsResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("nfts")
    List<NFTModel> nftModelList;

    public boolean isSuccess() {
        return success;
    }

    public List<NFTModel> getNftModelList() {
        return nftModelList;
    }
}
