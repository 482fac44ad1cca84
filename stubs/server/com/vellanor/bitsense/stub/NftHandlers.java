package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the NFT side of the app's backend: the user's NFT logs and assets, the airdrops
 * with their open times per region (asia, eu, us; the region follows the time zone sent) and
 * redeem codes that each give the NFT once.
 */
final class NftHandlers {

    static void register(StubServer s) {
        s.route("GET", "/api/nft_logs/", true, r -> {
            JsonArray nfts = new JsonArray();
            JsonArray logs = array(r.user, "nft_logs");
            for (int i = logs.size() - 1; i >= 0; i--) {
                JsonObject log = copy(logs.get(i).getAsJsonObject());
                String symbol = str(log, "symbol");
                log.addProperty("current_user_total_quantity", num(object(r.user, "nfts"), symbol));
                log.add("nft_asset", asset(s, symbol));
                nfts.add(log);
            }
            return ok("nfts", nfts);
        });
        s.route("GET", "/api/me_nft_asset/", true, r -> {
            JsonArray nfts = new JsonArray();
            JsonObject owned = object(r.user, "nfts");
            for (String symbol : owned.keySet()) {
                if (num(owned, symbol) > 0) nfts.add(nft(s, r.user, symbol));
            }
            return ok("nfts", nfts);
        });
        s.route("GET", "/api/airdrop_list/", true, r -> {
            JsonArray data = new JsonArray();
            for (JsonElement e : s.state.getAsJsonArray("airdrops")) {
                data.add(asset(s, str(e.getAsJsonObject(), "symbol")));
            }
            return ok("title", str(s.state, "airdrop_list_title"), "data", data);
        });
        s.route("POST", "/api/airdrop_time/", true, r -> airdropTime(s, r));
        s.route("POST", "/api/nft_airdrop/", true, r -> redeem(s, r));
    }

    private static JsonObject asset(StubServer s, String symbol) {
        return copy(s.state.getAsJsonObject("nft_assets").getAsJsonObject(symbol));
    }

    /** The user's NFT of a symbol as NFTModel. */
    private static JsonObject nft(StubServer s, JsonObject user, String symbol) {
        long quantity = num(object(user, "nfts"), symbol);
        return obj("action", "LogAction.RECEIVE", "quantity", quantity, "current_user_total_quantity", quantity,
                "success", true, "to_address", str(s.wallet(user, "ETH"), "address"), "from_address", "",
                "created_at", str(asset(s, symbol), "created_at"), "nft_asset", asset(s, symbol));
    }

    private static JsonObject airdrop(StubServer s, String symbol) {
        for (JsonElement e : s.state.getAsJsonArray("airdrops")) {
            if (str(e.getAsJsonObject(), "symbol").equals(symbol)) return e.getAsJsonObject();
        }
        return null;
    }

    static String region(String timeZone) {
        if (timeZone == null) return "asia";
        if (timeZone.startsWith("America/") || timeZone.startsWith("US/") || timeZone.startsWith("Canada/")) return "us";
        if (timeZone.startsWith("Europe/") || timeZone.startsWith("Africa/")) return "eu";
        return "asia";
    }

    private static boolean open(StubServer s, JsonObject window) {
        long now = s.nowMillis();
        return window != null && parseDate(str(window, "start")) <= now && now < parseDate(str(window, "end"));
    }

    /**
     * Per region: the start time (counted down to; a start already past reads as started),
     * "airdrop_end" after the end, "airdrop_coming_soon" with no window. Redeeming shows while
     * the caller's region is open.
     */
    private static Object airdropTime(StubServer s, StubServer.Request r) {
        JsonObject airdrop = airdrop(s, r.str("symbol"));
        if (airdrop == null) return fail("airdrop_not_found");
        JsonObject regions = object(airdrop, "regions");
        JsonObject reply = ok("display", open(s, regions.getAsJsonObject(region(r.str("time_zone")))));
        boolean anyToCome = false;
        for (String region : new String[]{"asia", "eu", "us"}) {
            JsonObject window = regions.getAsJsonObject(region);
            String text;
            if (window == null) {
                text = "airdrop_coming_soon";
            } else if (s.nowMillis() >= parseDate(str(window, "end"))) {
                text = "airdrop_end";
            } else {
                text = str(window, "start");
                anyToCome = true;
            }
            reply.addProperty(region, text);
        }
        reply.addProperty("display_timer", anyToCome);
        for (String key : new String[]{"title_en", "detail_en", "link_en", "title_zh", "detail_zh", "link_zh", "title_cn", "detail_cn", "link_cn"}) {
            reply.add(key, airdrop.get(key));
        }
        return reply;
    }

    /** AirdropResponse {"code","name","birthday","time_zone","symbol"}: a right, unused code gives the NFT. */
    private static Object redeem(StubServer s, StubServer.Request r) {
        JsonObject airdrop = airdrop(s, r.str("symbol"));
        if (airdrop == null) return fail("airdrop_not_found");
        if (isEmpty(r.str("name")) || isEmpty(r.str("birthday"))) return fail("field_required");
        if (!open(s, object(airdrop, "regions").getAsJsonObject(region(r.str("time_zone"))))) return fail("airdrop_not_open");
        JsonObject code = null;
        for (JsonElement e : array(airdrop, "codes")) {
            if (str(e.getAsJsonObject(), "code").equals(r.str("code"))) code = e.getAsJsonObject();
        }
        if (code == null) return fail("airdrop_code_error");
        if (str(code, "used_by") != null) return fail("airdrop_code_used");
        code.addProperty("used_by", str(r.user, "username"));
        String symbol = str(airdrop, "symbol");
        JsonObject owned = object(r.user, "nfts");
        owned.addProperty(symbol, num(owned, symbol) + 1);
        array(r.user, "nft_logs").add(obj("created_at", s.now(), "action", "LogAction.REDEEM", "quantity", 1, "success", true,
                "from_address", "", "to_address", str(s.wallet(r.user, "ETH"), "address"), "symbol", symbol));
        return ok("nft", nft(s, r.user, symbol));
    }
}
