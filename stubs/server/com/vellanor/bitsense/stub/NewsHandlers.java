package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the news side of the app's backend (general news for the bell, popup and slide
 * banners, one article by id), for the plain web pages the app opens (/pages/NAME) and for the
 * pictures that the seed names (/images/NAME.png: a placeholder of the colour the seed gives it).
 */
final class NewsHandlers {

    static void register(StubServer s) {
        s.route("GET", "/api/get_news_v2/", true, r -> news(s, r.param("type"), r.param("lang")));
        s.route("GET", "/api/get_news_id_v2/", false, r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("news")) {
                if (String.valueOf(num(e.getAsJsonObject(), "id")).equals(r.param("id"))) data.add(e);
            }
            return ok("data", data);
        });
        for (String name : s.state.getAsJsonObject("pages").keySet()) {
            s.route("GET", "/pages/" + name, false, r -> page(s, name));
        }
        for (String name : s.state.getAsJsonObject("images").keySet()) {
            s.route("GET", "/images/" + name + ".png", false, r -> png(str(s.state.getAsJsonObject("images"), name)));
        }
    }

    /**
     * News of a type in a language, newest first; last_datetime is the newest general news,
     * which lights the bell.
     */
    private static JsonObject news(StubServer s, String type, String lang) {
        String language = lang == null ? "en" : lang.toLowerCase().split("[-_]")[0];
        JsonArray general = select(s, "general", language);
        String last = general.size() == 0 ? null : str(general.get(0).getAsJsonObject(), "created_at");
        return ok("data", select(s, type, language), "last_datetime", last);
    }

    /** The news of a type in a language (English when there is none in it), newest first. */
    private static JsonArray select(StubServer s, String type, String lang) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.state.getAsJsonArray("news")) {
            JsonObject news = e.getAsJsonObject();
            if (str(news, "news_type").equals(type) && str(news, "lang").equals(lang)) list.add(news);
        }
        if (list.isEmpty() && !lang.equals("en")) return select(s, type, "en");
        list.sort((a, b) -> str(b, "created_at").compareTo(str(a, "created_at")));
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        return data;
    }

    private static Object page(StubServer s, String name) {
        JsonObject page = s.state.getAsJsonObject("pages").getAsJsonObject(name);
        return html(str(page, "title"), str(page, "html"));
    }
}
