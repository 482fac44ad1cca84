/*
 * Gson model of an airdrop time reply. It holds title, detail and link text under three language
 * suffixes (zh, en, cn), the display and display_timer flags, a success flag, and three region
 * strings: eu, us and asia. There are no setters and no constructor assignments, so every value
 * comes only from the parsed JSON.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class AirdropTimeResponse {
    @SerializedName("title_zh")
    String title_zh;
    @SerializedName("detail_zh")
    String detail_zh;
    @SerializedName("link_zh")
    String link_zh;

    @SerializedName("title_en")
    String title_en;
    @SerializedName("detail_en")
    String detail_en;
    @SerializedName("link_en")
    String link_en;

    @SerializedName("title_cn")
    String title_cn;
    @SerializedName("detail_cn")
    String detail_cn;
    /**
     * display_timer is declared among the cn text fields but is a separate flag. Like display and
     * success, it stays false when its key is absent from the JSON.
     */
    @SerializedName("display_timer")
    boolean display_timer;
    @SerializedName("link_cn")
    String link_cn;
    @SerializedName("display")
    boolean display;
    @SerializedName("success")
    boolean success;

    /**
     * The three region values are kept as raw strings, and nothing here parses or converts them.
     */
    @SerializedName("eu")
    String eu;
    @SerializedName("us")
    String us;
    @SerializedName("asia")
    String asia;

    public String getTitle_zh() {
        return title_zh;
    }

    public String getDetail_zh() {
        return detail_zh;
    }

    public String getLink_zh() {
        return link_zh;
    }

    public String getTitle_en() {
        return title_en;
    }

    public String getDetail_en() {
        return detail_en;
    }

    public String getLink_en() {
        return link_en;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public String getDetail_cn() {
        return detail_cn;
    }

    public boolean isDisplay_timer() {
        return display_timer;
    }

    public String getLink_cn() {
        return link_cn;
    }

    public boolean isDisplay() {
        return display;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getEu() {
        return eu;
    }

    public String getUs() {
        return us;
    }

    public String getAsia() {
        return asia;
    }
}
