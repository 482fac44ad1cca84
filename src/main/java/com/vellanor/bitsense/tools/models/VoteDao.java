/*
 * Gson writes id and vote_option as the body; the constructor takes the option as free text and
 * does not check it.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * Body of vote_dao: the DAO id and the option "second", "agree" or "disagree".
 */
public class VoteDao {

    @SerializedName("id")
    int id;

    @SerializedName("vote_option")
    String vote_option;

    public VoteDao(int id, String vote_option) {
        this.id = id;
        this.vote_option = vote_option;
    }
}
