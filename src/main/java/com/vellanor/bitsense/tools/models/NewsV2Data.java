/*
 * Holds one news item that Gson fills from JSON; every field is a raw string, and the getters
 * return them unchanged.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

public class NewsV2Data {

    @SerializedName("news_type")
    String news_type;

    /**
     * Kept as the server's text; nothing here parses it into a date.
     */
    @SerializedName("created_at")
    String created_at;

    @SerializedName("title")
    String title;

    @SerializedName("short_content")
    String short_content;

    @SerializedName("content")
    String content;

    /**
     * Holds only the string sent under "photo"; nothing here loads it or checks its form.
     */
    @SerializedName("photo")
    String photo;

    public String getNews_type() {
        return news_type;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getTitle() {
        return title;
    }

    public String getShort_content() {
        return short_content;
    }

    public String getContent() {
        return content;
    }

    public String getPhoto() {
        return photo;
    }
}
