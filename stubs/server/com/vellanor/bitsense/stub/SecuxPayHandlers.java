package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Map;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the SecuX server's side of the payment kit (stubs/libs/com/secuxtech/paymentkit):
 * registration, coin accounts and balances, the payment devices and stores of the seed, payments
 * and the history of each account. Every kit request is a JSON POST; all but login and register
 * carry "Authorization: Bearer <token>" from /secux/login. A paid entry of the history links to
 * its receipt, a plain page (GET /secux/receipt). A payment is billing: it stays unpaid until a
 * test calls StubServer.markSecuxPaid, which takes the amount from the balance then.
 */
final class SecuxPayHandlers {

    static void register(StubServer s) {
        s.route("POST", "/secux/register", false, r -> {
            String name = r.str("account");
            String password = r.str("password");
            if (SecuxHandlers.account(s, name) != null) return error(400, "Account already exists");
            if (name == null || !name.contains("@") || password == null || password.isEmpty()) {
                return error(400, "Invalid account or password");
            }
            if (r.str("coinType") == null || r.str("token") == null) return error(400, "Invalid coin type or token");
            JsonObject account = obj("account", name, "password", password);
            SecuxHandlers.credit(account, r.str("coinType"), r.str("token"), BigDecimal.ZERO);
            SecuxHandlers.secux(s).getAsJsonArray("accounts").add(account);
            return obj("account", name);
        });
        s.route("POST", "/secux/coinaccounts", false, r -> signedIn(s, r, account -> {
            JsonArray coinAccounts = new JsonArray();
            for (Map.Entry<String, JsonElement> coin : object(account, "balances").entrySet()) {
                JsonArray tokens = new JsonArray();
                for (Map.Entry<String, JsonElement> token : coin.getValue().getAsJsonObject().entrySet()) {
                    tokens.add(obj("token", token.getKey(), "balance", token.getValue().getAsBigDecimal().toPlainString()));
                }
                coinAccounts.add(obj("coinType", coin.getKey(), "tokens", tokens));
            }
            return obj("coinAccounts", coinAccounts);
        }));
        s.route("POST", "/secux/balance", false, r -> signedIn(s, r, account -> {
            JsonObject tokens = object(account, "balances").getAsJsonObject(r.str("coinType"));
            if (tokens == null || !tokens.has(r.str("token"))) return error(404, "Coin account not found");
            return obj("balance", tokens.get(r.str("token")).getAsBigDecimal().toPlainString());
        }));
        s.route("POST", "/secux/deviceinfo", false, r -> signedIn(s, r, account -> deviceInfo(s, r)));
        s.route("POST", "/secux/storeinfo", false, r -> signedIn(s, r, account -> {
            JsonObject store = store(s, device(s, r.str("deviceIDhash")));
            if (store == null) return error(404, "Store not found");
            return obj("storeName", str(store, "storeName"), "coinTokens", store.get("coinTokens"));
        }));
        s.route("POST", "/secux/pay", false, r -> signedIn(s, r, account -> pay(s, r, account)));
        s.route("POST", "/secux/paymentstatus", false, r -> signedIn(s, r, account -> {
            JsonObject payment = payment(s, r.str("paymentId"));
            if (payment == null || !str(payment, "account").equalsIgnoreCase(str(account, "account"))) {
                return error(404, "Payment not found");
            }
            return obj("paymentId", str(payment, "paymentId"), "status", str(payment, "status"));
        }));
        s.route("POST", "/secux/history", false, r -> signedIn(s, r, account -> {
            JsonArray history = new JsonArray();
            JsonArray all = array(account, "history");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject entry = all.get(i).getAsJsonObject();
                String paymentId = str(entry, "paymentId");
                history.add(obj("transactionType", str(entry, "transactionType"), "amount", str(entry, "amount"),
                        "storeName", str(entry, "storeName"), "transactionTime", str(entry, "transactionTime"),
                        "detailsUrl", paymentId == null ? null : HOST + "/secux/receipt?id=" + paymentId));
            }
            return obj("history", history);
        }));
        s.route("GET", "/secux/receipt", false, r -> {
            JsonObject payment = payment(s, r.param("id"));
            if (payment == null) return html("Receipt", "<p>No such payment.</p>");
            return html("Receipt", "<h1>" + escape(str(payment, "storeName")) + "</h1><p>" + escape(str(payment, "amount")) + " "
                    + escape(str(payment, "token")) + "</p><p>" + escape(str(payment, "time")) + "</p><p>" + escape(str(payment, "status")) + "</p>");
        });
    }

    private interface AccountHandler {
        Object handle(JsonObject account) throws Exception;
    }

    private static Object signedIn(StubServer s, StubServer.Request r, AccountHandler handler) throws Exception {
        JsonObject account = SecuxHandlers.accountForAuthorization(s, r.authorization);
        return account == null ? error(401, "Unauthorized") : handler.handle(account);
    }

    private static JsonObject device(StubServer s, String hash) {
        for (JsonElement e : array(SecuxHandlers.secux(s), "devices")) {
            if (hash != null && hash.equals(str(e.getAsJsonObject(), "deviceIDhash"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The open store of a device, or null. */
    private static JsonObject store(StubServer s, JsonObject device) {
        if (device == null) return null;
        for (JsonElement e : array(SecuxHandlers.secux(s), "stores")) {
            JsonObject store = e.getAsJsonObject();
            if (str(store, "storeName").equals(str(device, "store")) && !bool(store, "closed")) return store;
        }
        return null;
    }

    private static JsonObject payment(StubServer s, String paymentId) {
        for (JsonElement e : array(SecuxHandlers.secux(s), "payments")) {
            if (str(e.getAsJsonObject(), "paymentId").equals(paymentId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The QR code's JSON: the device it names, with the amount and coin the code asks for. */
    private static Object deviceInfo(StubServer s, StubServer.Request r) {
        JsonObject qr;
        try {
            qr = JsonParser.parseString(r.str("paymentInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            return error(400, "Invalid payment information");
        }
        String hash = str(qr, "deviceIDhash");
        JsonObject device = device(s, hash);
        return obj("deviceIDhash", hash, "deviceID", device == null ? "" : str(device, "deviceID"),
                "amount", str(qr, "amount"), "coinType", str(qr, "coinType"), "token", str(qr, "token"));
    }

    private static Object pay(StubServer s, StubServer.Request r, JsonObject account) {
        JsonObject device = device(s, r.str("deviceIDhash"));
        if (device == null) return error(404, "Device not found");
        JsonObject store = store(s, device);
        if (store == null) return error(404, "Store not found");
        String coinType = r.str("coinType");
        String token = r.str("token");
        if (!store.getAsJsonArray("coinTokens").contains(obj("coinType", coinType, "token", token))) {
            return error(400, "Coin/Token not accepted");
        }
        BigDecimal amount = SecuxHandlers.decimal(r.str("amount"));
        if (amount.signum() <= 0) return error(400, "Invalid amount");
        if (SecuxHandlers.balance(account, coinType, token).compareTo(amount) < 0) return error(400, "Insufficient balance");
        String paymentId = "pay-" + randomHex(12);
        array(SecuxHandlers.secux(s), "payments").add(obj("paymentId", paymentId, "account", str(account, "account"),
                "storeName", str(store, "storeName"), "coinType", coinType, "token", token, "amount", amount.toPlainString(),
                "nonce", r.str("nonce"), "status", "unpaid", "time", s.now()));
        return obj("paymentId", paymentId, "status", "unpaid");
    }

    /**
     * Billing: marks the account's latest unpaid payment paid, taking its amount from the balance,
     * with its history entry. Null when there is none or the balance no longer covers it.
     */
    static String markPaid(StubServer s, String accountName) {
        JsonArray payments = array(SecuxHandlers.secux(s), "payments");
        for (int i = payments.size() - 1; i >= 0; i--) {
            JsonObject payment = payments.get(i).getAsJsonObject();
            if (!str(payment, "account").equalsIgnoreCase(accountName) || !"unpaid".equals(str(payment, "status"))) continue;
            JsonObject account = SecuxHandlers.account(s, accountName);
            BigDecimal amount = new BigDecimal(str(payment, "amount"));
            String coinType = str(payment, "coinType");
            String token = str(payment, "token");
            if (SecuxHandlers.balance(account, coinType, token).compareTo(amount) < 0) return null;
            SecuxHandlers.credit(account, coinType, token, amount.negate());
            payment.addProperty("status", "paid");
            array(account, "history").add(obj("transactionType", "General", "amount", amount.toPlainString(),
                    "storeName", str(payment, "storeName"), "transactionTime", s.now(), "paymentId", str(payment, "paymentId")));
            return str(payment, "paymentId");
        }
        return null;
    }
}
