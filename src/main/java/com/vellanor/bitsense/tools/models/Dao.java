/*
 * Holds one proposal record that Gson fills from JSON. The record carries timing, text, a linked
 * history entry, coin details and vote counts, all kept as the strings the server sends. Getters
 * return fields unchanged, except the two final-vote getters, which choose between first-round and
 * second-round counts. Because it is Serializable, a whole record, with its nested HistoryModel
 * and CoinInfo, can be passed where Java serialization is used.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Dao implements Serializable {

    @SerializedName("id")
    int id;

    @SerializedName("terms_in_use_url")
    String terms_in_use_url;

    public String getSecond_turnout() {
        return second_turnout;
    }

    public String getVote_turnout() {
        return vote_turnout;
    }

    @SerializedName("second_turnout")
    String second_turnout;

    @SerializedName("vote_turnout")
    String vote_turnout;

    public String getTerms_in_use_url() {
        return terms_in_use_url;
    }

    @SerializedName("uuid")
    String uuid;

    @SerializedName("created_address")
    String created_address;

    @SerializedName("created_at")
    String created_at;

    @SerializedName("start_date")
    String start_date;

    @SerializedName("end_date")
    String end_date;

    @SerializedName("action")
    String action;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getCreated_address() {
        return created_address;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getAction() {
        return action;
    }

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    /**
     * Nested history entry read from the "billlog" key; it stays null when the key is absent.
     */
    @SerializedName("billlog")
    HistoryModel billlog;

    @SerializedName("server_announcement_url")
    String server_announcement_url;

    @SerializedName("current_dao_second")
    String current_dao_second;

    @SerializedName("current_dao_vote_agree")
    String current_dao_vote_agree;

    @SerializedName("current_dao_vote_disagree")
    String current_dao_vote_disagree;

    @SerializedName("current_dao_vote_second_agree")
    String current_dao_vote_second_agree;

    @SerializedName("current_dao_vote_second_disagree")
    String current_dao_vote_second_disagree;

    @SerializedName("current_can_use")
    String current_can_use;

    @SerializedName("coin_info")
    CoinInfo coinInfo;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public HistoryModel getBilllog() {
        return billlog;
    }

    public String getServer_announcement_url() {
        return server_announcement_url;
    }

    public String getCurrent_dao_second() {
        return current_dao_second;
    }

    public String getCurrent_dao_vote_agree() {
        return current_dao_vote_agree;
    }

    /**
     * Returns the first-round agree count while the second round has no votes, which is detected
     * by both second-round strings being exactly "0"; otherwise it returns the second-round agree
     * count. With second agree "0" and second disagree "3", the second round counts as started and
     * "0" is returned. Both second-round fields must be non-null because equals is called on them.
     * The test is textual, so "00" is not treated as zero.
     */
    public String getFinalVoteAgree() {
        if (current_dao_vote_second_agree.equals("0") && current_dao_vote_second_disagree.equals("0")) {
            return current_dao_vote_agree;
        } else {
            return current_dao_vote_second_agree;
        }
    }

    /**
     * Mirrors getFinalVoteAgree for disagree counts and uses the same test, so the two getters
     * always pick from the same round.
     */
    public String getFinalVoteDisAgree() {
        if (current_dao_vote_second_agree.equals("0") && current_dao_vote_second_disagree.equals("0")) {
            return current_dao_vote_disagree;
        } else {
            return current_dao_vote_second_disagree;
        }
    }

    public String getCurrent_dao_vote_disagree() {
        return current_dao_vote_disagree;
    }

    public String getCurrent_dao_vote_second_agree() {
        return current_dao_vote_second_agree;
    }

    public String getCurrent_dao_vote_second_disagree() {
        return current_dao_vote_second_disagree;
    }

    public String getCurrent_can_use() {
        return current_can_use;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }
}
