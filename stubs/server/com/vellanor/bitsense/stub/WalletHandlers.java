/*
 * Registers the wallet, rate and explorer routes, which all work on the users and coins held in
 * the StubServer state. fee() puts a transfer's cost in its mainnet's fee coin, and refusal()
 * checks the address, amount, phase, balance and fee, so check_transfer and both send routes
 * accept and refuse the same cases. A send takes the amount from the phase or wallet and the fee
 * from the fee-coin wallet. A receiver inside the wallet is credited at once with a RECEIVE row.
 * Any other address gets a PROCESSING row with a random hash, which /explorer/tx finds by
 * searching every user's history. The SOX game needs get_otp and check_otp to link the account
 * before send_game_sox. The HGOLD exchange converts the amount at the coin's bee_rate and credits
 * the BEE to the named SecuxHandlers account. /rates divides the fiat table by the chosen currency
 * and gives each coin as one over its value in that currency.
 */
package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the wallet side of the app's backend (fees, rates, transfers between accounts and
 * their history, the SOX send game, HGOLD to BEE), for the exchange-rate service (/rates, in the
 * shape of a public exchange-rates API: {"data":{"currency","rates":{code: units of code per
 * one currency}}}) and for a block explorer's transaction page (/explorer/tx).
 */
final class WalletHandlers {

    static void register(StubServer s) {
        s.route("GET", "/api/get_coin_history/", true, r -> history(s, r));
        s.route("GET", "/api/get_rate/", true, r -> {
            JsonObject coin = s.coin(r.param("symbol"));
            return coin == null ? fail("coin_not_found") : ok("last_price", str(coin, "price_usd"));
        });
        s.route("GET", "/api/get_exchange_bee_rate/", true, r -> {
            JsonObject coin = s.coin(r.param("coin"));
            return coin == null || !coin.has("bee_rate") ? fail("coin_not_found") : ok("last_price", str(coin, "bee_rate"));
        });
        s.route("POST", "/api/check_transfer/", true, r -> checkTransfer(s, r));
        s.route("POST", "/api/send_coin/", true, r -> send(s, r));
        s.route("POST", "/api/send_coin_v2/", true, r -> send(s, r));
        s.route("POST", "/api/get_fee_by_coin/", true, r -> {
            JsonObject coin = s.coin(r.str("coin"));
            return coin == null ? fail("coin_not_found")
                    : ok("coin", str(coin, "symbol"), "price", str(coin, "fee_price"), "gasLimit", num(coin, "gas_limit"));
        });
        s.route("GET", "/api/get_fee/", true, r -> {
            long price = Long.parseLong(str(s.coin("BTC"), "fee_price"));
            return obj("fast", price, "slow", price / 2);
        });
        s.route("GET", "/api/get_gas/", true, r -> {
            JsonObject eth = s.coin("ETH");
            long price = Long.parseLong(str(eth, "fee_price"));
            return obj("FastGasPrice", "" + price, "ProposeGasPrice", "" + price * 4 / 5, "SafeGasPrice", "" + price / 2,
                    "gasLimit", num(eth, "gas_limit"));
        });
        s.route("POST", "/api/get_otp/", true, r -> getOtp(r));
        s.route("POST", "/api/check_otp/", true, r -> checkOtp(r));
        s.route("POST", "/api/send_game_sox/", true, r -> sendGame(s, r));
        s.route("POST", "/api/exchange_hgold_to_bee/", true, r -> exchangeBee(s, r));
        s.route("GET", "/rates", false, r -> rates(s, r));
        s.route("GET", "/explorer/tx", false, r -> explorer(s, r));
    }

    // ---- history ----

    /** ?coin=&phase= (phase optional): the user's rows of that coin, newest first. */
    private static Object history(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("coin"));
        if (coin == null) return error(400, "coin_not_found");
        String phase = r.param("phase");
        JsonArray rows = new JsonArray();
        JsonArray all = array(r.user, "history");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject row = all.get(i).getAsJsonObject();
            if (!str(coin, "symbol").equals(str(row, "coin"))) continue;
            if (phase != null && !phase.equals(str(row, "phase"))) continue;
            rows.add(historyJson(s, row));
        }
        return obj("history", rows);
    }

    private static JsonObject historyJson(StubServer s, JsonObject row) {
        JsonObject json = copy(row);
        json.add("coin_info", s.coinInfo(str(row, "coin")));
        String hash = str(row, "transaction");
        json.addProperty("transaction_url", hash == null ? null : HOST + "/explorer/tx?hash=" + hash);
        String action = str(row, "action");
        if (!bool(row, "is_external") && ("LogAction.SEND".equals(action) || "LogAction.RECEIVE".equals(action))) {
            // the other account of a transfer inside the wallet, with its address of this coin
            String other = str(row, "LogAction.SEND".equals(action) ? "to_address" : "from_address");
            JsonObject owner = s.ownerOf(str(row, "coin"), other);
            JsonArray balance = new JsonArray();
            balance.add(obj("coin", str(row, "coin"), "coin_info", s.coinInfo(str(row, "coin")), "address", other));
            json.add("target_user", obj("username", owner == null ? null : str(owner, "username"), "balance", balance));
        }
        return json;
    }

    // ---- transfers ----

    /** The fee of a transfer of a coin: the fee coin, its amount and how the app shows it. */
    private static final class Fee {
        String coin;
        long amount;
        long units;
        long unitDenominator;
    }

    /**
     * Ethereum coins pay gas in ETH (price in gwei times the gas limit), Tron coins in TRX (sun),
     * Bitcoin in BTC (satoshi).
     */
    private static Fee fee(StubServer s, JsonObject coin) {
        Fee fee = new Fee();
        fee.coin = str(s.state.getAsJsonObject("mainnets"), str(coin, "mainnet"));
        long price = Long.parseLong(str(coin, "fee_price"));
        JsonObject feeCoin = s.coin(fee.coin);
        if (str(coin, "mainnet").equals("Ethereum")) {
            fee.units = price * num(coin, "gas_limit");
            fee.unitDenominator = 1000000000L;
            fee.amount = fee.units * (num(feeCoin, "denominator") / fee.unitDenominator);
        } else {
            fee.units = price;
            fee.unitDenominator = num(feeCoin, "denominator");
            fee.amount = price;
        }
        return fee;
    }

    static boolean validAddress(String mainnet, String address) {
        if (address == null) return false;
        switch (mainnet) {
            case "Bitcoin":
                return address.matches("[13][1-9A-HJ-NP-Za-km-z]{25,34}|bc1[0-9a-z]{11,71}");
            case "Trongrid":
                return address.matches("T[1-9A-HJ-NP-Za-km-z]{33}");
            default:
                return address.matches("0x[0-9a-fA-F]{40}");
        }
    }

    /** The reason a transfer can't be made, or null. */
    private static String refusal(StubServer s, StubServer.Request r, JsonObject coin, Fee fee) {
        JsonObject wallet = s.wallet(r.user, str(coin, "symbol"));
        String to = r.str("to");
        long amount = r.num("amount");
        if (wallet == null) return "coin_not_found";
        if (!validAddress(str(coin, "mainnet"), to) || to.equalsIgnoreCase(str(wallet, "address"))) return "address_error";
        if (amount <= 0) return "amount_error";
        JsonObject phase = phase(wallet, r.str("phase"));
        if (r.str("phase") != null && phase == null) return "phase_error";
        if (phase != null && !bool(phase, "open")) return "phase_locked";
        long available = phase != null ? num(phase, "amount") : num(wallet, "amount");
        if (amount > available) return "balance_not_enough";
        long feeBalance = num(s.wallet(r.user, fee.coin), "amount");
        long needed = fee.amount + (fee.coin.equals(str(coin, "symbol")) && phase == null ? amount : 0);
        if (feeBalance < needed) return "fee_not_enough";
        return null;
    }

    static JsonObject phase(JsonObject wallet, String name) {
        if (name == null || !wallet.has("phases")) return null;
        for (JsonElement e : wallet.getAsJsonArray("phases")) {
            if (name.equalsIgnoreCase(str(e.getAsJsonObject(), "name"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** ?coin= with Transfer: the fee and whether the address is outside the wallet. */
    private static Object checkTransfer(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("coin"));
        if (coin == null) return fail("coin_not_found");
        Fee fee = fee(s, coin);
        String refusal = refusal(s, r, coin, fee);
        if (refusal != null) return fail(refusal);
        JsonObject feeInfo = s.coinInfo(fee.coin);
        feeInfo.addProperty("denominator", fee.unitDenominator);
        return ok("is_external", s.ownerOf(str(coin, "symbol"), r.str("to")) == null, "fee", fee.units, "fee_info", feeInfo);
    }

    /**
     * ?coin= with Transfer {"to","amount","phase","fee"}: takes amount (from the phase if named)
     * and the fee; an address of another account is credited at once, any other address gets a
     * transaction that stays processing.
     */
    private static Object send(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("coin"));
        if (coin == null) return fail("coin_not_found");
        String symbol = str(coin, "symbol");
        Fee fee = fee(s, coin);
        String refusal = refusal(s, r, coin, fee);
        if (refusal != null) return fail(refusal);
        long amount = r.num("amount");
        String to = r.str("to");
        JsonObject wallet = s.wallet(r.user, symbol);
        JsonObject phase = phase(wallet, r.str("phase"));
        if (phase != null) {
            phase.addProperty("amount", num(phase, "amount") - amount);
        } else {
            s.credit(r.user, symbol, -amount);
        }
        s.credit(r.user, fee.coin, -fee.amount);
        JsonObject receiver = s.ownerOf(symbol, to);
        String from = str(wallet, "address");
        JsonObject row = obj("coin", symbol, "phase", phase == null ? null : str(phase, "name"), "amount", amount,
                "from_address", from, "to_address", to, "is_external", receiver == null,
                "latitude", r.body.get("latitude"), "longitude", r.body.get("longitude"));
        if (receiver == null) {
            row.addProperty("action", "LogAction.PROCESSING");
            row.addProperty("transaction", randomHex(64));
        } else {
            row.addProperty("action", "LogAction.SEND");
            s.credit(receiver, symbol, amount);
            s.history(receiver, obj("coin", symbol, "action", "LogAction.RECEIVE", "amount", amount,
                    "from_address", from, "to_address", to, "is_external", false));
        }
        s.history(r.user, row);
        return ok("is_external", receiver == null);
    }

    // ---- rates ----

    /** ?currency=USD: units of each fiat and coin worth one unit of the currency. */
    private static Object rates(StubServer s, StubServer.Request r) {
        String currency = r.param("currency") == null ? "USD" : r.param("currency").toUpperCase();
        JsonObject fiat = s.state.getAsJsonObject("fiat_rates");
        if (!fiat.has(currency)) return error(400, "invalid currency");
        BigDecimal perUsd = new BigDecimal(str(fiat, currency));
        JsonObject rates = new JsonObject();
        for (String code : fiat.keySet()) {
            rates.addProperty(code, new BigDecimal(str(fiat, code)).divide(perUsd, 10, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }
        for (String symbol : s.state.getAsJsonObject("coins").keySet()) {
            BigDecimal usdValue = perUsd.multiply(new BigDecimal(str(s.coin(symbol), "price_usd")));
            // enough digits that the app's price (one over the rate) is exact to the cent
            rates.addProperty(symbol, BigDecimal.ONE.divide(usdValue, 20, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
        }
        return obj("data", obj("currency", currency, "rates", rates));
    }

    // ---- SOX send game ----

    /** {"phone"}: a code to the phone; "user_already_exsits" once the game account is linked. */
    private static Object getOtp(StubServer.Request r) {
        JsonObject sox = r.user.getAsJsonObject("sox");
        if (sox == null) return error(400, "coin_not_found");
        if (bool(sox, "linked")) return error(400, "user_already_exsits");
        if (r.str("phone") == null || !r.str("phone").equals(str(r.user, "phone"))) return error(400, "phone_error");
        r.user.addProperty("otp", randomDigits(6));
        return ok();
    }

    /** {"phone","code"}: the right code links the game account. */
    private static Object checkOtp(StubServer.Request r) {
        String code = r.str("code");
        if (code == null || !code.equals(str(r.user, "otp"))) return error(400, "otp_code_error");
        r.user.remove("otp");
        object(r.user, "sox").addProperty("linked", true);
        return ok();
    }

    /** Sends every SOX bill to the game, where it stays; bills already redeemed come back as failed. */
    private static Object sendGame(StubServer s, StubServer.Request r) {
        JsonObject sox = r.user.getAsJsonObject("sox");
        if (sox == null || !bool(sox, "linked")) return fail("sox_not_verified");
        long exchanged = 0;
        JsonArray failed = new JsonArray();
        JsonArray bills = array(sox, "bills");
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i).getAsJsonObject();
            JsonObject billJson = obj("serial_no", str(bill, "serial_no"), "coin", "SOX", "amount", num(bill, "amount"),
                    "is_redeemed", bool(bill, "is_redeemed"), "owner", str(r.user, "username"));
            if (bool(bill, "is_redeemed")) {
                failed.add(billJson);
                continue;
            }
            bills.remove(i);
            exchanged += num(bill, "amount");
            s.credit(r.user, "SOX", -num(bill, "amount"));
            s.history(r.user, obj("coin", "SOX", "action", "LogAction.SOX_EXCHANGE", "amount", num(bill, "amount"),
                    "from_address", str(s.wallet(r.user, "SOX"), "address"), "to_address", "", "is_external", false, "bill", billJson));
        }
        return ok("exchanged_amount", exchanged, "failed_bills", failed);
    }

    // ---- HGOLD to BEE ----

    /** ?coin= with ExchangeBee: takes source_amount of the coin, the SecuX account gets the BEE. */
    private static Object exchangeBee(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.param("coin"));
        if (coin == null || !coin.has("bee_rate")) return fail("coin_not_found");
        JsonObject account = SecuxHandlers.account(s, r.str("receiver"));
        if (account == null) return fail("secux_account_not_found");
        long amount = r.num("source_amount");
        String symbol = str(coin, "symbol");
        JsonObject wallet = s.wallet(r.user, symbol);
        if (amount <= 0) return fail("amount_error");
        if (wallet == null || amount > num(wallet, "amount")) return fail("balance_not_enough");
        long bee = new BigDecimal(amount).multiply(new BigDecimal(str(coin, "bee_rate")).setScale(0, RoundingMode.DOWN))
                .divide(new BigDecimal(num(coin, "denominator")), 0, RoundingMode.DOWN).longValue();
        s.credit(r.user, symbol, -amount);
        SecuxHandlers.exchangePoint(s, account, "BEE", new BigDecimal(bee));
        s.history(r.user, obj("coin", symbol, "action", "LogAction.SEND", "amount", amount,
                "from_address", str(wallet, "address"), "to_address", str(account, "account"), "is_external", false));
        return ok();
    }

    // ---- explorer ----

    private static Object explorer(StubServer s, StubServer.Request r) {
        String hash = r.param("hash");
        for (JsonElement user : s.users()) {
            for (JsonElement e : array(user.getAsJsonObject(), "history")) {
                JsonObject row = e.getAsJsonObject();
                if (hash != null && hash.equals(str(row, "transaction"))) {
                    JsonObject coin = s.coin(str(row, "coin"));
                    String amount = new BigDecimal(num(row, "amount")).divide(new BigDecimal(num(coin, "denominator"))).toPlainString();
                    return html("Transaction", "<h1>Transaction</h1><p>" + escape(hash) + "</p><p>From " + escape(str(row, "from_address"))
                            + "</p><p>To " + escape(str(row, "to_address")) + "</p><p>" + amount + " " + escape(str(coin, "symbol"))
                            + "</p><p>Status: " + ("LogAction.PROCESSING".equals(str(row, "action")) ? "pending" : "confirmed") + "</p>");
                }
            }
        }
        return new StubServer.Reply(404, "text/html", "<html><body>Unknown transaction</body></html>");
    }
}
