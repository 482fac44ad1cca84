package com.vellanor.bitsense.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the SecuX server (/secux/): accounts with passwords and balances per coin account
 * and token ({"balances": {"DCT": {"BEE": 1000}}}), log-in tokens, and the exchange that credits
 * BEE to an account. The payment kit's endpoints are in SecuxPayHandlers.
 */
final class SecuxHandlers {

    static void register(StubServer s) {
        s.route("POST", "/secux/login", false, r -> {
            JsonObject account = account(s, r.str("account"));
            if (account == null || !str(account, "password").equals(r.str("password"))) return error(401, "login_failed");
            String token = randomHex(32);
            object(secux(s), "tokens").addProperty(token, str(account, "account"));
            return obj("account", str(account, "account"), "token", token);
        });
        s.route("POST", "/secux/exchange", false, r -> {
            if (accountForAuthorization(s, r.authorization) == null) return error(401, "invalid_token");
            JsonObject reply = copy(r.body);
            JsonObject receiver = account(s, r.str("receiver"));
            BigDecimal amount = decimal(r.str("destAmount"));
            if (receiver == null) {
                reply.addProperty("statusCode", 404);
            } else if (amount.signum() <= 0) {
                reply.addProperty("statusCode", 400);
            } else {
                exchangePoint(s, receiver, r.str("destSymbol"), amount);
                reply.addProperty("statusCode", 200);
            }
            return reply;
        });
    }

    static JsonObject secux(StubServer s) {
        return s.state.getAsJsonObject("secux");
    }

    static JsonObject account(StubServer s, String name) {
        if (name == null) return null;
        for (JsonElement e : secux(s).getAsJsonArray("accounts")) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "account"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account a "Bearer x" header logged in as, or null. */
    static JsonObject accountForAuthorization(StubServer s, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String name = str(object(secux(s), "tokens"), authorization.substring(7).trim());
        return account(s, name);
    }

    /** An amount as the request writes it; zero when it is no number. */
    static BigDecimal decimal(String text) {
        try {
            return new BigDecimal(text);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    /** Adds amount (takes it when negative) to a token of a coin account, made when missing. */
    static void credit(JsonObject account, String coinType, String token, BigDecimal amount) {
        JsonObject tokens = object(object(account, "balances"), coinType);
        tokens.addProperty(token, balance(account, coinType, token).add(amount));
    }

    /** A token's balance on a coin account; zero when it has none. */
    static BigDecimal balance(JsonObject account, String coinType, String token) {
        JsonObject tokens = object(account, "balances").getAsJsonObject(coinType);
        return tokens == null || !tokens.has(token) ? BigDecimal.ZERO : tokens.get(token).getAsBigDecimal();
    }

    /** Credits an exchange's points to the account's DCT coin account, with its history entry. */
    static void exchangePoint(StubServer s, JsonObject account, String token, BigDecimal amount) {
        credit(account, "DCT", token, amount);
        array(account, "history").add(obj("transactionType", "ExchangePoint", "amount", amount.toPlainString(),
                "storeName", "", "transactionTime", s.now()));
    }
}
