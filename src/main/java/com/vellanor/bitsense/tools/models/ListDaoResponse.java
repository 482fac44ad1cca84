/*
 * Reply to proposal queries as Gson parses it, with a success flag, banner, link, a list of Dao
 * records under "daos" and a single Dao under "dao"; a missing key leaves its field null.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListDaoResponse {

    @SerializedName("success")
    boolean success;

    @SerializedName("banner")
    String banner;

    @SerializedName("url")
    String url;

    @SerializedName("daos")
    List<Dao> daos;

    @SerializedName("dao")
    Dao dao;

    public boolean isSuccess() {
        return success;
    }

    public String getBanner() {
        return banner;
    }

    public String getUrl() {
        return url;
    }

    public List<Dao> getDaos() {
        return daos;
    }

    public Dao getDao() {
        return dao;
    }
}
