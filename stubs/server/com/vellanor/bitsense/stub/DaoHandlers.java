package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the DAO side of the app's backend: proposals by state (check, reject, second,
 * vote, vote_second, success, fail), the fee of a proposal, creating one (its spend and lock
 * amounts leave the balance, its gas is paid in the fee coin), seconding and voting once a round.
 */
final class DaoHandlers {

    static void register(StubServer s) {
        s.route("GET", "/api/list_dao/", true, r -> list(s, r));
        s.route("GET", "/api/get_dao_fee/", true, r -> {
            JsonObject coin = s.coin(r.param("coin"));
            JsonObject fee = fee(s, coin);
            if (fee == null) return fail("coin_not_found");
            JsonObject daoFee = copy(fee);
            daoFee.add("coin_info", s.coinInfo(str(coin, "symbol")));
            daoFee.addProperty("terms_in_use_url", url(str(dao(s), "terms_in_use_url")));
            daoFee.addProperty("url", url(str(dao(s), "url")));
            daoFee.addProperty("banner", url(str(dao(s), "banner")));
            return ok("dao_fee", daoFee);
        });
        s.route("POST", "/api/create_dao/", true, r -> create(s, r));
        s.route("POST", "/api/vote_dao/", true, r -> vote(s, r));
    }

    private static JsonObject dao(StubServer s) {
        return s.state.getAsJsonObject("dao");
    }

    /** A proposal's fee in a coin, or null when proposals can't be paid in it. */
    private static JsonObject fee(StubServer s, JsonObject coin) {
        return coin == null ? null : dao(s).getAsJsonObject("fees").getAsJsonObject(str(coin, "symbol"));
    }

    private static JsonObject find(StubServer s, String id) {
        for (JsonElement e : array(dao(s), "daos")) {
            if (String.valueOf(num(e.getAsJsonObject(), "id")).equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean listed(String listAction, JsonObject dao, JsonObject user) {
        String action = str(dao, "action");
        switch (listAction) {
            case "second":
                return action.equals("second");
            case "vote":
                return action.equals("vote") || action.equals("vote_second");
            case "finish":
                return action.equals("success") || action.equals("fail");
            case "my":
                return str(user, "username").equals(str(dao, "created_by"));
            default:
                return false;
        }
    }

    /** ?id= gives one proposal as "dao"; ?action=second|vote|finish|my gives a list as "daos". */
    private static Object list(StubServer s, StubServer.Request r) {
        JsonObject reply = ok("banner", url(str(dao(s), "banner")), "url", url(str(dao(s), "url")));
        if (r.param("id") != null) {
            JsonObject dao = find(s, r.param("id"));
            if (dao == null) return fail("dao_not_found");
            reply.add("dao", daoJson(s, dao, r.user));
            return reply;
        }
        JsonArray daos = new JsonArray();
        JsonArray all = array(dao(s), "daos");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject dao = all.get(i).getAsJsonObject();
            if (listed(String.valueOf(r.param("action")), dao, r.user)) daos.add(daoJson(s, dao, r.user));
        }
        reply.add("daos", daos);
        return reply;
    }

    private static String count(JsonObject votes, String option) {
        int n = 0;
        for (String voter : votes.keySet()) {
            if (str(votes, voter).equals(option)) n++;
        }
        return String.valueOf(n);
    }

    /** The proposal as the app's Dao reads it; counts are numbers of voters, as text. */
    private static JsonObject daoJson(StubServer s, JsonObject dao, JsonObject user) {
        JsonObject votes = object(dao, "votes");
        JsonObject votesSecond = object(dao, "votes_second");
        String coin = str(dao, "coin");
        JsonObject wallet = s.wallet(user, coin);
        String canUse = wallet == null ? "0" : new BigDecimal(num(wallet, "amount"))
                .divide(new BigDecimal(num(s.coin(coin), "denominator"))).stripTrailingZeros().toPlainString();
        return obj("id", num(dao, "id"), "uuid", str(dao, "uuid"), "title", str(dao, "title"), "content", str(dao, "content"),
                "action", str(dao, "action"), "created_address", str(dao, "created_address"), "created_at", str(dao, "created_at"),
                "start_date", str(dao, "start_date"), "end_date", str(dao, "end_date"),
                "second_turnout", str(dao(s), "second_turnout"), "vote_turnout", str(dao(s), "vote_turnout"),
                "terms_in_use_url", url(str(dao(s), "terms_in_use_url")),
                "server_announcement_url", url(str(dao(s), "server_announcement_url")),
                "current_dao_second", String.valueOf(array(dao, "seconds").size()),
                "current_dao_vote_agree", count(votes, "agree"), "current_dao_vote_disagree", count(votes, "disagree"),
                "current_dao_vote_second_agree", count(votesSecond, "agree"), "current_dao_vote_second_disagree", count(votesSecond, "disagree"),
                "current_can_use", canUse, "coin_info", s.coinInfo(coin), "billlog", null);
    }

    /** CreateDao: a new proposal under check. */
    private static Object create(StubServer s, StubServer.Request r) {
        JsonObject coin = s.coin(r.str("coin"));
        JsonObject fee = fee(s, coin);
        if (fee == null) return fail("coin_not_found");
        if (isEmpty(r.str("title")) || isEmpty(r.str("content"))) return fail("field_required");
        String symbol = str(coin, "symbol");
        long charge = num(fee, "spend_amount") + num(fee, "lock_amount");
        JsonObject wallet = s.wallet(r.user, symbol);
        if (wallet == null || num(wallet, "amount") < charge) return fail("balance_not_enough");
        String feeCoin = str(fee, "fee_coin");
        long gas = Long.parseLong(str(fee, "FastGasPrice")) * num(fee, "gasLimit") * (num(s.coin(feeCoin), "denominator") / 1000000000L);
        JsonObject feeWallet = s.wallet(r.user, feeCoin);
        if (feeWallet == null || num(feeWallet, "amount") < gas) return fail("fee_not_enough");
        s.credit(r.user, symbol, -charge);
        s.credit(r.user, feeCoin, -gas);
        long id = 0;
        for (JsonElement e : array(dao(s), "daos")) id = Math.max(id, num(e.getAsJsonObject(), "id"));
        id++;
        array(dao(s), "daos").add(obj("id", id, "uuid", String.format("DAO-%04d", id), "title", r.str("title"),
                "content", r.str("content"), "action", "check", "coin", symbol, "created_by", str(r.user, "username"),
                "created_address", str(wallet, "address"), "created_at", s.now(), "start_date", null, "end_date", null,
                "locked", num(fee, "lock_amount"), "seconds", new JsonArray(), "votes", new JsonObject(), "votes_second", new JsonObject()));
        return ok();
    }

    /** VoteDao {"id","vote_option"}: "second" while seconding, "agree"/"disagree" while voting; once a round. */
    private static Object vote(StubServer s, StubServer.Request r) {
        JsonObject dao = find(s, String.valueOf(r.num("id")));
        if (dao == null) return fail("dao_not_found");
        String option = r.str("vote_option");
        String action = str(dao, "action");
        String username = str(r.user, "username");
        JsonObject wallet = s.wallet(r.user, str(dao, "coin"));
        if (wallet == null || num(wallet, "amount") <= 0) return fail("vote_amount_not_enough");
        if ("second".equals(option) && action.equals("second")) {
            JsonArray seconds = array(dao, "seconds");
            for (JsonElement e : seconds) {
                if (e.getAsString().equals(username)) return fail("dao_already_voted");
            }
            seconds.add(username);
            return ok();
        }
        if (("agree".equals(option) || "disagree".equals(option)) && (action.equals("vote") || action.equals("vote_second"))) {
            JsonObject votes = object(dao, action.equals("vote") ? "votes" : "votes_second");
            if (votes.has(username)) return fail("dao_already_voted");
            votes.addProperty(username, option);
            return ok();
        }
        return fail("dao_closed");
    }
}
