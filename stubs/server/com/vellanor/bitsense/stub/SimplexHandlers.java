package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.UUID;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for card purchases: the backend's proxy of Simplex (coins, rates and limits per fiat,
 * quotes with a fee and a validity time, payments and their history) and Simplex's payment page
 * (/simplex/payments/new), a plain form that returns to the success or failure address (they
 * carry "bitsense", the marker at which the app closes the page, and no & or =). Card
 * payment is billing: a payment stays pending until a test calls StubServer.markPaid.
 */
final class SimplexHandlers {

    static final String SUBMITTED = "SimplexLogAction.SUBMITTED";
    static final String APPROVED = "SimplexLogAction.APPROVED";
    static final String DECLINED = "SimplexLogAction.DECLINED";

    static void register(StubServer s) {
        s.route("GET", "/api/simplex_support_coin/", true, r -> ok("support_coin", config(s).get("coins")));
        s.route("POST", "/api/simplex_rate/", true, r -> {
            String fiat = r.str("first_coin");
            String coin = r.str("second_coin");
            if (!supported(s, fiat, coin)) return fail("simplex_pair_not_supported");
            JsonObject limits = limits(s, fiat);
            return ok("first_coin", fiat, "second_coin", coin, "simplex_rate_data", obj("currency_rate", rate(s, fiat, coin).toPlainString(),
                    "support_min", num(limits, "min"), "support_max", num(limits, "max"), "support_month_max", num(limits, "month_max")));
        });
        s.route("POST", "/api/simplex_quote/", true, r -> quote(s, r));
        s.route("POST", "/api/simplex_data/", true, r -> payment(s, r));
        s.route("GET", "/api/simplex_history/", true, r -> {
            JsonArray history = new JsonArray();
            JsonArray all = array(r.user, "simplex");
            for (int i = all.size() - 1; i >= 0; i--) history.add(all.get(i));
            return ok("history", history);
        });
        s.route("POST", "/simplex/payments/new", false, r -> page(s, r));
        s.route("GET", "/simplex/bitsense/return/success", false, r -> html("Payment", "<p>Payment submitted. It is being processed.</p>"));
        s.route("GET", "/simplex/bitsense/return/fail", false, r -> {
            JsonObject payment = find(s, r.param("payment_id"));
            if (payment != null && str(payment, "action").equals(SUBMITTED)) payment.addProperty("action", DECLINED);
            return html("Payment", "<p>Payment cancelled.</p>");
        });
    }

    private static JsonObject config(StubServer s) {
        return s.state.getAsJsonObject("simplex");
    }

    private static JsonObject limits(StubServer s, String fiat) {
        return fiat == null ? null : config(s).getAsJsonObject("limits").getAsJsonObject(fiat);
    }

    private static boolean supported(StubServer s, String fiat, String coin) {
        return limits(s, fiat) != null && coin != null && config(s).getAsJsonArray("coins").contains(json(coin));
    }

    /** Units of the coin one unit of the fiat buys, from the seed's prices. */
    private static BigDecimal rate(StubServer s, String fiat, String coin) {
        BigDecimal fiatPerUsd = new BigDecimal(str(s.state.getAsJsonObject("fiat_rates"), fiat));
        // The rate is fixed by the seed's fiat_rates and price_usd, so a quote for the same amount
        // stays the same for as long as the seed is loaded, unlike Simplex, whose rates follow the
        // market.
        return BigDecimal.ONE.divide(fiatPerUsd.multiply(new BigDecimal(str(s.coin(coin), "price_usd"))), 8, RoundingMode.HALF_UP);
    }

    /**
     * SimplexQuoteRequest {"exchanged_coin","requested_coin","requested_amount"}: the amount is
     * the fiat total; the fee comes off it and the rest buys the coin.
     */
    private static Object quote(StubServer s, StubServer.Request r) {
        String coin = r.str("exchanged_coin");
        String fiat = r.str("requested_coin");
        if (!supported(s, fiat, coin)) return fail("simplex_pair_not_supported");
        BigDecimal total = r.body.get("requested_amount").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
        JsonObject limits = limits(s, fiat);
        if (total.compareTo(new BigDecimal(num(limits, "min"))) < 0 || total.compareTo(new BigDecimal(num(limits, "max"))) > 0) {
            return fail("simplex_amount_error");
        }
        String month = s.now().substring(0, 7);
        BigDecimal spent = total;
        for (JsonElement e : array(r.user, "simplex")) {
            JsonObject payment = e.getAsJsonObject();
            if (fiat.equals(str(payment, "requested_coin")) && str(payment, "datetime").startsWith(month)
                    && !str(payment, "action").equals(DECLINED)) {
                spent = spent.add(new BigDecimal(str(payment, "requested_amount")));
            }
        }
        if (spent.compareTo(new BigDecimal(num(limits, "month_max"))) > 0) return fail("simplex_month_limit");
        BigDecimal fee = total.multiply(new BigDecimal(str(config(s), "fee_percent"))).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        BigDecimal base = total.subtract(fee);
        BigDecimal amount = base.multiply(rate(s, fiat, coin)).setScale(8, RoundingMode.DOWN);
        String quoteId = UUID.randomUUID().toString();
        JsonObject data = obj("quote_id", quoteId, "valid_until", date(s.nowMillis() + num(config(s), "quote_seconds") * 1000),
                "digital_money", obj("currency", coin, "amount", amount),
                "fiat_money", obj("currency", fiat, "base_amount", base, "total_amount", total));
        JsonObject stored = copy(data);
        stored.addProperty("user", str(r.user, "username"));
        object(config(s), "quotes").add(quoteId, stored);
        return ok("exchanged_coin", coin, "requested_coin", fiat, "requested_amount", total, "data", data);
    }

    /** SimplexDataRequest {"quote_id"}: a pending payment of a live quote, and its payment form. */
    private static Object payment(StubServer s, StubServer.Request r) {
        JsonObject quote = object(config(s), "quotes").getAsJsonObject(String.valueOf(r.str("quote_id")));
        if (quote == null || !str(r.user, "username").equals(str(quote, "user"))) return fail("simplex_quote_error");
        if (parseDate(str(quote, "valid_until")) <= s.nowMillis()) return fail("simplex_quote_expired");
        object(config(s), "quotes").remove(str(quote, "quote_id"));
        String paymentId = UUID.randomUUID().toString();
        JsonObject fiat = quote.getAsJsonObject("fiat_money");
        JsonObject digital = quote.getAsJsonObject("digital_money");
        array(r.user, "simplex").add(obj("action", SUBMITTED, "quote_id", str(quote, "quote_id"),
                "requested_coin", str(fiat, "currency"), "requested_amount", str(fiat, "total_amount"),
                "requested_base_amount", str(fiat, "base_amount"), "coin", str(digital, "currency"), "amount", str(digital, "amount"),
                "datetime", s.now(), "order_id", UUID.randomUUID().toString(), "payment_id", paymentId));
        return ok("quote_id", str(quote, "quote_id"), "currency", str(digital, "currency"),
                "data", obj("payment_id", paymentId, "is_kyc_update_required", false, "url", HOST + "/simplex/payments/new",
                        "url_params", obj("version", 1, "partner", str(config(s), "partner"), "payment_flow_type", "wallet",
                                "return_url_success", HOST + "/simplex/bitsense/return/success", "return_url_fail", HOST + "/simplex/bitsense/return/fail",
                                "payment_id", paymentId)));
    }

    private static JsonObject find(StubServer s, String paymentId) {
        for (JsonElement user : s.users()) {
            for (JsonElement e : array(user.getAsJsonObject(), "simplex")) {
                if (str(e.getAsJsonObject(), "payment_id").equals(paymentId)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The payment page the app posts its form parameters to. */
    private static Object page(StubServer s, StubServer.Request r) {
        String paymentId = r.param("payment_id");
        JsonObject payment = paymentId == null ? null : find(s, paymentId);
        if (payment == null) return new StubServer.Reply(404, "text/html", "<html><body>Unknown payment</body></html>");
        String id = escape(paymentId);
        return html("Simplex", "<h1>Card payment</h1><p>" + escape(str(payment, "amount")) + " " + escape(str(payment, "coin"))
                + " for " + escape(str(payment, "requested_amount")) + " " + escape(str(payment, "requested_coin")) + "</p>"
                + "<form method=\"get\" action=\"" + escape(r.param("return_url_success")) + "\"><input type=\"hidden\" name=\"payment_id\" value=\"" + id + "\">"
                + "<input name=\"card\" placeholder=\"Card number\"><button type=\"submit\">Pay</button></form>"
                + "<form method=\"get\" action=\"" + escape(r.param("return_url_fail")) + "\"><input type=\"hidden\" name=\"payment_id\" value=\"" + id + "\">"
                + "<button type=\"submit\">Cancel</button></form>");
    }

    /** Billing's side: the payment is approved and the coin reaches the buyer's wallet. */
    static boolean pay(StubServer s, String paymentId) {
        for (JsonElement e : s.users()) {
            JsonObject user = e.getAsJsonObject();
            for (JsonElement p : array(user, "simplex")) {
                JsonObject payment = p.getAsJsonObject();
                if (!str(payment, "payment_id").equals(paymentId) || !str(payment, "action").equals(SUBMITTED)) continue;
                payment.addProperty("action", APPROVED);
                String coin = str(payment, "coin");
                s.credit(user, coin, new BigDecimal(str(payment, "amount")).multiply(new BigDecimal(num(s.coin(coin), "denominator"))).longValue());
                return true;
            }
        }
        return false;
    }
}
