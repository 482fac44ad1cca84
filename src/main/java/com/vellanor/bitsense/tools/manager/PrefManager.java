/*
 * Stores login, profile, settings and feature flags for the user in one private SharedPreferences
 * file. Every setter writes through a single Editor created in the constructor and commits
 * immediately, so each value is on disk when the call returns. Getters read from the same file and
 * supply defaults when a key is absent. clearAuthProfile removes the account-specific keys in one
 * commit.
 */
package com.vellanor.bitsense.tools.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    SharedPreferences pref;

    /**
     * A single Editor shared by all setters; since each setter commits right after its put,
     * changes never accumulate between calls.
     */
    SharedPreferences.Editor editor;
    Context _context;

    /**
     * Zero equals Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "mano-preference";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_FIRST_TIME_LAUNCH_V2 = "IsFirstTimeLaunch_v2";
    private static final String IS_USER_LOGIN = "IsUserLogin";
    private static final String USER_TOKEN = "userToken";
    private static final String USER_NAME = "userName";
    private static final String USER_MAIL = "userMail";
    private static final String USER_PHONE = "userPhone";
    private static final String AGREE_DISCLAIMER = "agree_disclaimer";
    private static final String VERIFIED_MAIL = "verified_mail";
    private static final String VERIFIED_PHONE = "verified_phone";
    private static final String BEEL_LAST_DATETIME = "beel_last_datetime";
    private static final String CURRENCY_SYMBOL = "currency_symbol";
    private static final String SIMPLEX_DISCLAIMER = "simplex_disclaimer";
    private static final String SIMPLEX_FIRST_COIN = "simplex_first_coin";
    private static final String SIMPLEX_SECOND_COIN = "simplex_second_coin";
    private static final String PERM_SALES = "perm_sales";
    private static final String COOLBEE_ACCOUNT = "coolbee_account";
    private static final String STAR_CLUB_LEVEL = "star_club_level";
    private static final String STAR_CLUB_LEVEL_TEXT = "star_club_level_text";
    private static final String WALLET_NETWORK = "wallet_network";

    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Removes the session and account keys in one commit. First-launch flags, disclaimer
     * agreements, phone number, verified-mail flag, Simplex coin choices and the BEEL datetime are
     * kept and stay stored.
     */
    public void clearAuthProfile() {
        editor.remove(IS_USER_LOGIN);
        editor.remove(USER_MAIL);
        editor.remove(USER_NAME);
        editor.remove(USER_TOKEN);
        editor.remove(VERIFIED_PHONE);
        editor.remove(CURRENCY_SYMBOL);
        editor.remove(PERM_SALES);
        editor.remove(COOLBEE_ACCOUNT);
        editor.remove(STAR_CLUB_LEVEL);
        editor.remove(STAR_CLUB_LEVEL_TEXT);
        editor.remove(WALLET_NETWORK);
        // commit writes to disk synchronously on the calling thread, so a call from the main
        // thread blocks until the write finishes.
        editor.commit();
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public void setFirstTimeLaunchV2(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH_V2, isFirstTime);
        editor.commit();
    }

    public void setIsUserLogin(boolean isUserLogin) {
        editor.putBoolean(IS_USER_LOGIN, isUserLogin);
        editor.commit();
    }

    public void setUserToken(String token) {
        editor.putString(USER_TOKEN, token);
        editor.commit();
    }

    public void setUserName(String name) {
        editor.putString(USER_NAME, name);
        editor.commit();
    }

    public void setUserMail(String email) {
        editor.putString(USER_MAIL, email);
        editor.commit();
    }

    public void setUserPhone(String phone) {
        editor.putString(USER_PHONE, phone);
        editor.commit();
    }

    public void setBeelLastDatetime(String last_datetime) {
        editor.putString(BEEL_LAST_DATETIME, last_datetime);
        editor.commit();
    }

    public void setVerifiedPhone(boolean verified) {
        editor.putBoolean(VERIFIED_PHONE, verified);
        editor.commit();
    }

    public void setCurrencySymbol(String symbol) {
        editor.putString(CURRENCY_SYMBOL, symbol);
        editor.commit();
    }

    /**
     * Only ever sets the flag to true; no method here resets it, and clearAuthProfile keeps it.
     */
    public void user_agree_simplex_disclaimer(){
        editor.putBoolean(SIMPLEX_DISCLAIMER, true);
        editor.commit();
    }

    public void setSimplexFirstCoin(String from) {
        editor.putString(SIMPLEX_FIRST_COIN, from);
        editor.commit();
    }

    public void setSimplexSecondCoin(String to){
        editor.putString(SIMPLEX_SECOND_COIN, to);
        editor.commit();
    }

    public void setPermSales(boolean permSales){
        editor.putBoolean(PERM_SALES, permSales);
        editor.commit();
    }

    public void setCoolBeeAccount(boolean coolBee){
        editor.putBoolean(COOLBEE_ACCOUNT, coolBee);
        editor.commit();
    }

    public void setStarClubLevel(String star) {
        editor.putString(STAR_CLUB_LEVEL, star);
        editor.commit();
    }

    public void setStarClubLevelText(String starText) {
        editor.putString(STAR_CLUB_LEVEL_TEXT, starText);
        editor.commit();
    }

    public void setWalletNetwork(String network) {
        editor.putString(WALLET_NETWORK, network);
        editor.commit();
    }

    public boolean isVerifiedPhone() {
        return pref.getBoolean(VERIFIED_PHONE, false);
    }

    public void setVerifiedMail(boolean verified) {
        editor.putBoolean(VERIFIED_MAIL, verified);
        editor.commit();
    }

    public boolean isVerifiedMail() {
        return pref.getBoolean(VERIFIED_MAIL, false);
    }

    /**
     * Defaults to true, so a fresh install reports a first launch until setFirstTimeLaunch(false)
     * is stored.
     */
    public boolean isFirstTimeLaunch() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * A separate key with the same true default; setting one flag leaves the other unchanged.
     */
    public boolean isFirstTimeLaunchV2() {
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH_V2, true);
    }

    public boolean isUserLogin(){
        return pref.getBoolean(IS_USER_LOGIN, false);
    }

    /**
     * An empty string means no token is stored, for example after clearAuthProfile.
     */
    public String getUserToken(){ return pref.getString(USER_TOKEN, "");}

    public String getUserName(){
        return pref.getString(USER_NAME, "anonymous");
    }

    public String getUserMail(){
        // Falls back to a non-empty placeholder address, so the result is empty only when an empty
        // string was explicitly stored.
        return pref.getString(USER_MAIL, "anon@ymo.us");
    }

    public String getUserPhone(){
        return pref.getString(USER_PHONE, "");
    }

    public String getBeelLastDatetime(){ return pref.getString(BEEL_LAST_DATETIME, ""); }

    /**
     * USD is the default currency until one is saved; clearAuthProfile removes the saved value,
     * which restores this default.
     */
    public String getCurrencySymbol(){ return pref.getString(CURRENCY_SYMBOL, "USD"); }

    /**
     * The default pair is USD to BTC when no Simplex coins were chosen.
     */
    public String getSimplexFirstCoin() { return pref.getString(SIMPLEX_FIRST_COIN, "USD"); }

    public String getSimplexSecondCoin(){
        return pref.getString(SIMPLEX_SECOND_COIN, "BTC");
    }

    public boolean isPermSales(){
        return pref.getBoolean(PERM_SALES, false);
    }

    public boolean isCoolBeeAccount(){
        return pref.getBoolean(COOLBEE_ACCOUNT, false);
    }

    /**
     * Set only by user_agree_disclaimer at the end of the class; no setter clears it.
     */
    public boolean is_user_agree_disclaimer(){ return pref.getBoolean(AGREE_DISCLAIMER, false); }

    public boolean is_user_agree_simplex_disclaimer(){ return pref.getBoolean(SIMPLEX_DISCLAIMER, false); }


    public String getStarClubLevel(){
        return pref.getString(STAR_CLUB_LEVEL, "");
    }

    /**
     * Returns the level text, or an empty string when none is stored.
     */
    public String getStarClubLevelTExt(){
        return pref.getString(STAR_CLUB_LEVEL_TEXT, "");
    }

    /**
     * Returns an email-like identifier. It uses the stored mail when non-empty, otherwise the
     * username if it already contains an @, otherwise the username with a fixed placeholder domain
     * appended. Because getUserMail has a non-empty default, the username branches run only when
     * an empty mail was stored. For example, a stored mail of "" and a username of trader1 gives
     * trader1 plus the domain suffix.
     */
    public String getSecuxEmail(){
        if (getUserMail().isEmpty()) {
            String userName = getUserName();
            if (userName.contains("@")) {
                return userName;
            } else {
                return userName + "@users.example";
            }
        } else {
            return getUserMail();
        }
    }

    public String getWalletNetwork() {
        // Ethereum is the default network, and it is also what this returns after clearAuthProfile
        // removes the key.
        return pref.getString(WALLET_NETWORK, "Ethereum");
    }

    public void user_agree_disclaimer(){
        editor.putBoolean(AGREE_DISCLAIMER, true);
        editor.commit();
    }
}
