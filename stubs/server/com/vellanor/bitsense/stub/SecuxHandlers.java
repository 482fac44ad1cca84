package com.vellanor.bitsense.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the SecuX server (/secux/): accounts with passwords and coin balances, log-in
 * tokens, and the exchange that credits BEE to an account. The payment kit's endpoints go in a
 * handler class of their own, listed in StubServer.GROUPS, using account() and credit() here.
 */
final class SecuxHandlers {

    static void register(StubServer s) {
        s.route("POST", "/secux/login", false, r -> {
            JsonObject account = account(s, r.str("account"));
            if (account == null || !str(account, "password").equals(r.str("password"))) return error(401, "login_failed");
            String token = randomHex(32);
            object(s.state.getAsJsonObject("secux"), "tokens").addProperty(token, str(account, "account"));
            return obj("account", str(account, "account"), "token", token);
        });
        s.route("POST", "/secux/exchange", false, r -> {
            if (accountForAuthorization(s, r.authorization) == null) return error(401, "invalid_token");
            JsonObject reply = copy(r.body);
            JsonObject receiver = account(s, r.str("receiver"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.str("destAmount"));
            } catch (RuntimeException e) {
                amount = BigDecimal.ZERO;
            }
            if (receiver == null) {
                reply.addProperty("statusCode", 404);
            } else if (amount.signum() <= 0) {
                reply.addProperty("statusCode", 400);
            } else {
                credit(receiver, r.str("destSymbol"), amount.longValue());
                reply.addProperty("statusCode", 200);
            }
            return reply;
        });
    }

    static JsonObject account(StubServer s, String name) {
        if (name == null) return null;
        for (JsonElement e : s.state.getAsJsonObject("secux").getAsJsonArray("accounts")) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "account"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The account a "Bearer x" header logged in as, or null. */
    static JsonObject accountForAuthorization(StubServer s, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String name = str(object(s.state.getAsJsonObject("secux"), "tokens"), authorization.substring(7).trim());
        return account(s, name);
    }

    static void credit(JsonObject account, String coin, long amount) {
        JsonObject balances = object(account, "balances");
        balances.addProperty(coin, num(balances, coin) + amount);
    }
}
