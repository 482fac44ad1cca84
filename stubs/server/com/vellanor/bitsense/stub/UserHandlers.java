/*
 * Registers the account routes on the shared StubServer and keeps every account as a JsonObject in
 * its state, which each handler reads and changes in place. Sign-up stores an inactive user with a
 * random token, one address for each coin chosen by its mainnet, a six-digit code and an
 * activation link as the last mail. The phone update stores a pending phone and a new code.
 * verify_otp_code consumes the code, moves any pending phone into place and activates the account,
 * so one of those calls must come first.
 */
package com.vellanor.bitsense.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import static com.vellanor.bitsense.stub.StubServer.*;

/**
 * Stand-in for the accounts side of the app's backend: log-in, sign-up, codes "sent by SMS",
 * passwords, the user with profile and balances, devices, Star Club, mainnets, time zone and the
 * latest release.
 */
final class UserHandlers {

    private static final String BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    static void register(StubServer s) {
        s.route("POST", "/api/token_auth/", false, r -> tokenAuth(s, r));
        s.route("POST", "/api/register/", false, r -> register(s, r));
        s.route("POST", "/api/reset_password/", false, r -> resetPassword(s, r));
        s.route("POST", "/api/change_password/", true, r -> changePassword(r));
        s.route("GET", "/api/get_user/", true, r -> userJson(s, r.user));
        s.route("POST", "/api/resend_otp_code/", false, r -> resendOtp(s, r));
        s.route("POST", "/api/verify_otp_code/", false, r -> verifyOtp(s, r));
        s.route("POST", "/api/update_phone/", true, r -> updatePhone(s, r));
        s.route("POST", "/api/update_me_status/", true, r -> {
            r.user.addProperty("lang", r.str("lang"));
            return ok();
        });
        s.route("POST", "/api/add_device/", true, r -> addDevice(r));
        s.route("GET", "/api/star_club_detail/", true, r -> ok("star_club", object(r.user, "profile").get("star_club"),
                "levels", s.state.get("star_club_levels")));
        s.route("GET", "/api/support_mainnets/", true, r -> {
            JsonArray mainnets = new JsonArray();
            for (String name : s.state.getAsJsonObject("mainnets").keySet()) mainnets.add(name);
            return ok("mainnets", mainnets);
        });
        s.route("GET", "/api/get_time_zone/", false, r -> obj("ip", "127.0.0.1", "time_zone", str(s.state, "time_zone")));
        s.route("GET", "/api/latest_release/", false, r -> obj("version", str(s.state, "latest_version")));
    }

    /** Wrong log-in or password: non-2xx with {"error"}, as the log-in screens decide by status. */
    private static Object tokenAuth(StubServer s, StubServer.Request r) {
        JsonObject user = s.findUser(r.str("username"));
        if (user == null || !str(user, "password").equals(r.str("password"))) {
            return error(400, "login_failed");
        }
        return obj("token", str(user, "token"), "username", str(user, "username"), "email", str(user, "email"),
                "user", userJson(s, user));
    }

    /** The user as getUser returns it: profile (none for a user seeded without one) and one balance a coin. */
    static JsonObject userJson(StubServer s, JsonObject user) {
        JsonObject profile = user.has("profile") ? copy(object(user, "profile")) : null;
        if (profile != null) profile.addProperty("phone", str(user, "phone"));
        JsonArray balance = new JsonArray();
        for (String symbol : s.state.getAsJsonObject("coins").keySet()) {
            JsonObject wallet = s.wallet(user, symbol);
            if (wallet == null) continue;
            JsonObject phase = null;
            if (wallet.has("phases")) {
                phase = obj("is_divided_by_phase", !wallet.has("divided_by_phase") || bool(wallet, "divided_by_phase"), "data", wallet.get("phases"));
            }
            balance.add(obj("coin", symbol, "coin_info", s.coinInfo(symbol), "amount", num(wallet, "amount"),
                    "address", str(wallet, "address"), "phase", phase));
        }
        return obj("username", str(user, "username"), "email", str(user, "email"), "profile", profile,
                "balance", balance, "msg", null);
    }

    /**
     * Sign-up {"username","email","phone","password"}: an unverified account with empty wallets; a
     * code goes to the phone and an activation link to the e-mail.
     */
    private static Object register(StubServer s, StubServer.Request r) {
        String username = r.str("username");
        String email = r.str("email");
        String phone = r.str("phone");
        String password = r.str("password");
        if (isEmpty(username) || isEmpty(email) || isEmpty(phone) || isEmpty(password)) {
            return fail("field_required");
        }
        if (s.findUser(username) != null || s.findUser(email) != null || s.findUser(phone) != null) {
            return fail("user_already_exists");
        }
        String token = randomHex(40);
        JsonObject user = obj("username", username, "email", email, "phone", phone, "password", password,
                "token", token, "active", false,
                "profile", obj("coolbee_account", false, "is_coolbee_sales", false, "email_verified", false,
                        "phone_verified", false, "star_club", null));
        String ethAddress = "0x" + randomHex(40);
        JsonObject balances = new JsonObject();
        for (String symbol : s.state.getAsJsonObject("coins").keySet()) {
            JsonObject coin = s.coin(symbol);
            String mainnet = str(coin, "mainnet");
            String address = mainnet.equals("Bitcoin") ? "1" + random(BASE58, 33)
                    : mainnet.equals("Trongrid") ? "T" + random(BASE58, 33) : ethAddress;
            balances.add(symbol, obj("amount", 0, "address", address));
        }
        user.add("balances", balances);
        user.addProperty("otp", randomDigits(6));
        user.addProperty("last_mail", "bitsense://activation/" + token);
        s.users().add(user);
        return ok();
    }

    private static Object resendOtp(StubServer s, StubServer.Request r) {
        JsonObject user = s.findUser(r.str("username"));
        if (user == null) return fail("user_not_found");
        if (bool(user, "active") && !user.has("pending_phone")) return fail("user_already_verified");
        user.addProperty("otp", randomDigits(6));
        return ok();
    }

    /** The code of a sign-up (activates the account) or of a phone update (sets the phone). */
    private static Object verifyOtp(StubServer s, StubServer.Request r) {
        JsonObject user = s.findUser(r.str("username"));
        String code = r.str("code");
        if (user == null || code == null || !code.equals(str(user, "otp"))) {
            return fail("Wrong verification code.");
        }
        user.remove("otp");
        if (user.has("pending_phone")) {
            user.add("phone", user.remove("pending_phone"));
        }
        user.addProperty("active", true);
        object(user, "profile").addProperty("phone_verified", true);
        return ok();
    }

    private static Object updatePhone(StubServer s, StubServer.Request r) {
        // Kept without spaces, in the form the log-in screens send.
        String phone = isEmpty(r.str("phone")) ? "" : r.str("phone").replace(" ", "");
        if (!phone.replace("+", "").matches("\\d{6,15}")) return fail("phone_error");
        JsonObject owner = s.findUser(phone);
        if (owner != null && owner != r.user) return fail("phone_already_used");
        r.user.addProperty("pending_phone", phone);
        r.user.addProperty("otp", randomDigits(6));
        return ok();
    }

    /** {"email"}: a new password is made and mailed. */
    private static Object resetPassword(StubServer s, StubServer.Request r) {
        String email = r.str("email");
        JsonObject user = email == null ? null : s.findUser(email);
        if (user == null || !email.equalsIgnoreCase(str(user, "email"))) return fail("user_not_found");
        String password = randomHex(8);
        user.addProperty("password", password);
        user.addProperty("last_mail", "Your new password: " + password);
        return ok();
    }

    /** {"old_password","new_password"} */
    private static Object changePassword(StubServer.Request r) {
        if (!str(r.user, "password").equals(r.str("old_password"))) return fail("wrong_password");
        String password = r.str("new_password");
        if (password == null || password.length() < 6) return fail("password_too_short");
        r.user.addProperty("password", password);
        return ok();
    }

    /** FCMDevice {"registration_id","type","lang"}: one entry a registration id. */
    private static Object addDevice(StubServer.Request r) {
        String id = r.str("registration_id");
        if (isEmpty(id)) return fail("field_required");
        JsonArray devices = array(r.user, "devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (id.equals(str(devices.get(i).getAsJsonObject(), "registration_id"))) devices.remove(i);
        }
        devices.add(r.body);
        return ok();
    }
}
