package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the HGOLD side of the app's backend (pre-order totals, pre-orders paid from the
 * balance, the program choice, the staking entries) and for the exchange's public ticker
 * (/digifinex/ticker?symbol=hgold_usdt).
 */
final class HgoldHandlers {

    static void register(StubServer s) {
        s.route("GET", "/api/pre_order_detail/", true, r -> detail(s, r));
        s.route("POST", "/api/pre_order/", true, r -> preOrder(s, r));
        s.route("POST", "/api/select_program/", true, r -> selectProgram(s, r));
        s.route("GET", "/api/list_defi_contract/", true, r -> {
            JsonObject contracts = copy(s.state.getAsJsonObject("defi_contracts"));
            for (JsonElement e : contracts.getAsJsonArray("activities")) {
                JsonObject entry = e.getAsJsonObject();
                entry.addProperty("url", url(str(entry, "url")));
            }
            contracts.addProperty("success", true);
            return contracts;
        });
        s.route("GET", "/digifinex/ticker", false, r -> {
            JsonArray ticker = new JsonArray();
            for (String symbol : s.state.getAsJsonObject("coins").keySet()) {
                JsonObject coin = s.coin(symbol);
                if (!String.valueOf(r.param("symbol")).equalsIgnoreCase(str(coin, "ticker"))) continue;
                ticker.add(obj("symbol", str(coin, "ticker"), "last", new BigDecimal(str(coin, "price_usd")),
                        "low", new BigDecimal(str(coin, "day_low")), "high", new BigDecimal(str(coin, "day_high"))));
            }
            return ticker.size() == 0 ? obj("code", 10002, "ticker", ticker) : obj("code", 0, "ticker", ticker);
        });
    }

    private static JsonObject userPreOrder(JsonObject user, String symbol) {
        return object(object(user, "pre_orders"), symbol);
    }

    /** The pre-order totals of a coin, or null when it has none. */
    private static JsonObject totals(StubServer s, String symbol) {
        return symbol == null ? null : s.state.getAsJsonObject("pre_orders").getAsJsonObject(symbol);
    }

    private static Object detail(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("symbol"));
        JsonObject totals = totals(s, str(coin, "symbol"));
        if (totals == null) return error(400, "pre_order_not_found");
        JsonObject mine = userPreOrder(r.user, str(coin, "symbol"));
        long amount = num(mine, "amount");
        boolean selected = str(mine, "selected_a_program") != null;
        long receive = new BigDecimal(amount).multiply(new BigDecimal(str(totals, "receive_rate"))).setScale(0, RoundingMode.DOWN).longValue();
        return obj("user_pre_order", amount, "current_pre_order", num(totals, "current"), "total_pre_order", num(totals, "total"),
                "selected_a_program", bool(mine, "selected_a_program"),
                "can_select_program", bool(totals, "program_open") && amount > 0 && !selected,
                "user_receive_amount", receive, "coin_info", s.coinInfo(str(coin, "symbol")));
    }

    /** ?coin= with Transfer {"amount"}: the amount leaves the balance and joins the totals. */
    private static Object preOrder(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("coin"));
        JsonObject totals = totals(s, str(coin, "symbol"));
        if (totals == null) return fail("pre_order_not_found");
        String symbol = str(coin, "symbol");
        long amount = r.num("amount");
        JsonObject wallet = s.wallet(r.user, symbol);
        if (amount <= 0) return fail("amount_error");
        if (wallet == null || amount > num(wallet, "amount")) return fail("balance_not_enough");
        if (num(totals, "current") + amount > num(totals, "total")) return fail("pre_order_over_limit");
        s.credit(r.user, symbol, -amount);
        totals.addProperty("current", num(totals, "current") + amount);
        JsonObject mine = userPreOrder(r.user, symbol);
        mine.addProperty("amount", num(mine, "amount") + amount);
        s.history(r.user, obj("coin", symbol, "action", "LogAction.SEND", "amount", amount, "from_address", str(wallet, "address"),
                "to_address", "pre_order", "is_external", false));
        return ok("is_external", false, "user_pre_order", num(mine, "amount"), "current_pre_order", num(totals, "current"));
    }

    /** SelectedProgram {"selected_a_program"}: true for A, false for B; once, after a pre-order. */
    private static Object selectProgram(StubServer s, StubServer.Request r) {
        for (String symbol : s.state.getAsJsonObject("pre_orders").keySet()) {
            JsonObject mine = userPreOrder(r.user, symbol);
            if (num(mine, "amount") <= 0 || !bool(totals(s, symbol), "program_open")) continue;
            if (str(mine, "selected_a_program") != null) return fail("program_already_selected");
            mine.addProperty("selected_a_program", bool(r.body, "selected_a_program"));
            return ok();
        }
        return fail("program_not_available");
    }
}
