/*
 * Gson maps the reply's title, content, created_at and url keys onto these fields, which only the
 * getters read; any missing key leaves its field null.
 */
package com.vellanor.bitsense.tools.models;

import com.google.gson.annotations.SerializedName;

/**
 * One news entry of NewsAdapter; url is null for news shown as text.
 */
public class NewsResponse {

    @SerializedName("title")
    String title;

    @SerializedName("content")
    String content;

    /**
     * Kept as the raw text the server sends; nothing here parses it as a date.
     */
    @SerializedName("created_at")
    String created_at;

    @SerializedName("url")
    String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUrl() {
        return url;
    }
}
