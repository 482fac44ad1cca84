/*
 * The static caches are filled from outside: setRateData takes the exchange-rates reply,
 * setHGOLDTicker a price, coinPrices the per-coin rates and getSupportMainnets the server's
 * network list. The rate helpers only read these caches and never fetch. calcRate and
 * calcRateTotalV2 convert through priceOf, which takes a coin to the base currency, and rateOf,
 * which takes the base to the display currency. Until rates arrive, conversions give "" or "0".
 * The server helpers enqueue APIService calls whose callbacks land on the main thread.
 */
package com.vellanor.bitsense.tools.method;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.api.APIService;
import com.vellanor.bitsense.tools.api.RetrofitInstance;
import com.vellanor.bitsense.tools.interfaces.IRefreshCallback;
import com.vellanor.bitsense.tools.interfaces.StarClubCallback;
import com.vellanor.bitsense.tools.interfaces.TimeZoneCallback;
import com.vellanor.bitsense.tools.manager.LocaleManager;
import com.vellanor.bitsense.tools.manager.PrefManager;
import com.vellanor.bitsense.tools.models.CoinPrice;
import com.vellanor.bitsense.tools.models.CryptoCurrencies;
import com.vellanor.bitsense.tools.models.FCMDevice;
import com.vellanor.bitsense.tools.models.IPResponse;
import com.vellanor.bitsense.tools.models.MyResponse;
import com.vellanor.bitsense.tools.models.PhaseData;
import com.vellanor.bitsense.tools.models.StarClubDetailResponse;
import com.vellanor.bitsense.tools.models.SupportMainnetResponse;
import com.vellanor.bitsense.tools.models.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * String, resource, number and rate helpers, and the app's process-wide caches: the exchange
 * rates, coin prices, HGOLD price and the supported mainnets.
 */
public class StrMethod {

    /** Networks the wallet shows, spelt as the server spells CoinInfo.mainnet; the server's list replaces it. */
    public static String[] MAINNETS = {"Ethereum", "Trongrid", "Bitcoin"};
    /** Block-explorer pages of a transaction: the hash is appended. */
    public static final String ERC20_SEARCH = "https://etherscan.io/tx/";
    public static final String BITCOIN_SEARCH = "https://www.blockchain.com/btc/tx/";
    /** Addresses that hand out HGOLD; their transfers are not listed in the HGOLD history. */
    public static final String[] HGOLD_ADMIN_ADDRESS = {"0x000000000000000000000000000000000000ad01"};

    /**
     * A shared pattern with grouping and exactly two decimals: 1234.5 becomes "1,234.50". Its
     * symbols follow the default locale at creation.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
    /** The home pop-up shows once per process. */
    public static boolean justOpenApp_POPUP = true;
    /** Last prices in USD of coins fetched one by one (APIService.get_rate). */
    public static List<CoinPrice> coinPrices = new ArrayList<>();

    /** {"currency":"USD","rates":{"TWD":"31.5","BTC":"0.000016",...}}: units of each per 1 currency. */
    private static volatile JSONObject rateData;
    /**
     * 0 stands for no ticker set; priceOf then falls back to the rates.
     */
    private static double hgoldTicker;

    //region strings and resources

    private static int getStringId(Context context, String name) {
        // Returning 0 matches getIdentifier's own answer for an unknown name, so callers treat
        // both alike.
        if (name == null) return 0;
        // resource names hold letters, digits and '_' only: server keys such as
        // "SimplexLogAction.APPROVED" are looked up as "SimplexLogAction_APPROVED"
        String resourceName = name.replaceAll("[^A-Za-z0-9_]", "_");
        // A resource name cannot start with a digit, and an empty one cannot be looked up, so both
        // count as missing.
        if (resourceName.isEmpty() || Character.isDigit(resourceName.charAt(0))) return 0;
        return context.getResources().getIdentifier(resourceName, "string", context.getPackageName());
    }

    /**
     * The string resource of that name, or the name itself when there is none.
     */
    public static String getStringResourceByName(Context context, String name) {
        // A null name has no resource, so "" is returned.
        return getStringResourceByNameDefault(context, name, name == null ? "" : name);
    }

    public static String getStringResourceByNameDefault(Context context, String name, String defaultText) {
        int id = getStringId(context, name);
        // An id of 0 means this package has no resource of that name, so the fallback text is
        // returned unchanged.
        return id == 0 ? defaultText : context.getString(id);
    }

    /**
     * The string resource of that name, or the "unknown error" text when there is none.
     */
    public static String getStringResourceByNameUnknow(Context context, String name) {
        return getStringResourceByNameDefault(context, name, context.getString(R.string.unknow_error));
    }

    /**
     * The value of the field of that name in an R class (e.g. R.drawable.class), or -1.
     */
    public static int getResId(String name, Class<?> rClass) {
        try {
            // getInt(null) reads a static field. A missing name, a non-int field and a null name
            // all land in the catch.
            return rClass.getField(name).getInt(null);
        } catch (Exception e) {
            return -1;
        }
    }

    public static Locale getLocale(Resources res) {
        return LocaleManager.getLocale(res);
    }

    /**
     * The language the app shows, e.g. "zh" or "en", for the server's texts.
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean stringContainsItemFromList(String input, String[] items) {
        // This is substring matching: "0xAbc" matches an item "Abc", and an empty item matches any
        // non-null input.
        if (input == null) return false;
        for (String item : items) {
            if (input.contains(item)) return true;
        }
        return false;
    }

    /**
     * The onboarding pages, as drawable ids.
     */
    public static ArrayList<Integer> getWelcomePageImages(Resources res, String type) {
        return new ArrayList<>(Arrays.asList(R.drawable.welcome_page_1, R.drawable.welcome_page_2, R.drawable.welcome_page_3));
    }

    //endregion

    //region models

    /**
     * The balance of the coin with that name (CoinInfo.name), or null.
     */
    public static UserModel findUserModel(List<UserModel> balances, String coinName) {
        if (balances == null) return null;
        for (UserModel balance : balances) {
            // Matches CoinInfo.name exactly and case-sensitively and returns the first balance
            // found; balances without CoinInfo are passed over.
            if (balance.getCoinInfo() != null && balance.getCoinInfo().getName().equals(coinName)) return balance;
        }
        return null;
    }

    public static PhaseData findPhase(List<PhaseData> phases, String name) {
        if (phases == null) return null;
        for (PhaseData phase : phases) {
            // Returns the first phase whose name equals the given one; a null name never matches,
            // because equals(null) is false.
            if (phase.getName().equals(name)) return phase;
        }
        return null;
    }

    //endregion

    //region fees

    /**
     * A gas price in gwei times the gas limit, in ETH, e.g. "50" and 21000 give "0.00105".
     */
    public static String gweiToETH(String gwei, int gasLimit) {
        return new BigDecimal(gwei).multiply(BigDecimal.valueOf(gasLimit)).movePointLeft(9).stripTrailingZeros().toPlainString();
    }

    public static String satoshiToBTC(String satoshi) {
        // BigDecimal keeps the digits exact. "150000" satoshi moves eight places to "0.00150000",
        // and stripTrailingZeros leaves "0.0015". Text that is not a number throws
        // NumberFormatException.
        return new BigDecimal(satoshi).movePointLeft(8).stripTrailingZeros().toPlainString();
    }

    /**
     * A fee in sun, in TRX.
     */
    public static String tronFeeToTRX(String sun) {
        // Moves six places: "1100000" sun gives "1.1" TRX.
        return new BigDecimal(sun).movePointLeft(6).stripTrailingZeros().toPlainString();
    }

    //endregion

    //region rates

    /**
     * Keeps the exchange rates of a reply shaped {"data":{"currency":"USD","rates":{"TWD":"31.5",...}}}.
     * A null or unreadable reply keeps the rates held before.
     */
    public static void setRateData(String json) {
        if (json == null) return;
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            // Checks that "rates" is an object, so rateOf can read it without a null check. A
            // reply that fails this leaves rateData untouched.
            data.getJSONObject("rates");
            // Assigned last, in one volatile write, so readers see either the old rates or the new
            // ones, never a mix.
            rateData = data;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The rates held, or null before any were loaded.
     */
    public static JSONObject getRateData() {
        return rateData;
    }

    /**
     * The base currency of the rates held, or "" when none are.
     */
    public static String getCurrency() {
        // Copied to a local so a concurrent setRateData cannot swap the object between the null
        // check and the read.
        JSONObject data = rateData;
        return data == null ? "" : data.optString("currency", "");
    }

    private static BigDecimal rateOf(String symbol) {
        JSONObject data = rateData;
        if (data == null || symbol == null) return null;
        // The base currency itself is worth exactly 1, whether or not the rates list it.
        if (symbol.equals(data.optString("currency"))) return BigDecimal.ONE;
        // An absent symbol gives "", hence null below; a non-numeric value is caught as null too.
        String rate = data.optJSONObject("rates").optString(symbol, "");
        try {
            return rate.isEmpty() ? null : new BigDecimal(rate);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Units of the currency per 1 unit of the base currency (USD), "0" when unknown.
     */
    public static String getRate(String currencySymbol) {
        BigDecimal rate = rateOf(currencySymbol);
        // toPlainString never uses exponent notation: a rate of 1E-7 comes out as "0.0000001".
        return rate == null ? "0" : rate.toPlainString();
    }

    public static void setHGOLDTicker(double price) {
        hgoldTicker = price;
    }

    public static CoinPrice getCoinPrice(String symbol) {
        for (CoinPrice coinPrice : coinPrices) {
            // A linear scan returns the first entry with that coin; a later entry for the same
            // coin is never reached.
            if (coinPrice.getCoin().equals(symbol)) return coinPrice;
        }
        return null;
    }

    /**
     * The coin's price in the base currency: HGOLD's ticker, else the rates, else a fetched price.
     */
    private static BigDecimal priceOf(String symbol) {
        // Order matters here: HGOLD's ticker, when positive, overrides any rate the list holds for
        // it.
        if ("HGOLD".equals(symbol) && hgoldTicker > 0) return BigDecimal.valueOf(hgoldTicker);
        BigDecimal rate = rateOf(symbol);
        // Rates give coin units per base unit, so the price is their inverse: a BTC rate of
        // 0.000016 gives 1 / 0.000016 = 62500, kept to 18 decimal places.
        if (rate != null && rate.signum() > 0) return BigDecimal.ONE.divide(rate, 18, RoundingMode.HALF_UP);
        CoinPrice coinPrice = getCoinPrice(symbol);
        // Reached only when the rates lack the coin; a non-numeric last_price throws
        // NumberFormatException.
        if (coinPrice != null && coinPrice.getLast_price() != null && !coinPrice.getLast_price().isEmpty()) {
            return new BigDecimal(coinPrice.getLast_price());
        }
        return null;
    }

    /**
     * The amount of the coin in the user's currency, e.g. "1,234.50 TWD"; "" when a rate is unknown.
     */
    public static String calcRate(Context context, String symbol, double amount) {
        // The display currency comes from stored preferences and is read again on every call.
        String currency = new PrefManager(context).getCurrencySymbol();
        BigDecimal price = priceOf(symbol);
        BigDecimal rate = rateOf(currency);
        // Both values are needed: the price takes the coin to the base currency, and the rate
        // takes that to the user's currency.
        if (price == null || rate == null) return "";
        // 0.5 BTC at a price of 62500 with a TWD rate of 31.5 gives 0.5 × 62500 × 31.5 = 984375,
        // shown as "984,375.00 TWD".
        return decimalFormat.format(BigDecimal.valueOf(amount).multiply(price).multiply(rate)) + " " + currency;
    }

    /**
     * The whole list's worth in the currency as a plain number, e.g. "1234.50"; coins without a
     * price count nothing. "" when no rates are held.
     */
    public static String calcRateTotalV2(Context context, List<CryptoCurrencies> list, String currencySymbol) {
        BigDecimal rate = rateOf(currencySymbol);
        // The rate is null when no rates are held, and also when the currency is not among them.
        if (rate == null) return "";
        BigDecimal total = BigDecimal.ZERO;
        for (CryptoCurrencies currency : list) {
            // Coins without a price are skipped rather than failing the total, so a partial sum
            // can be returned.
            BigDecimal price = priceOf(currency.getCoinInfo().getSymbol());
            if (price != null) {
                total = total.add(BigDecimal.valueOf(currency.getCrypto_amount()).multiply(price));
            }
        }
        // Rounded once, after the base-currency sum is converted: 39.1 USD × 31.5 = 1231.65.
        return total.multiply(rate).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    //endregion

    //region server

    /**
     * Registers the device's push token with the server; the reply is not used.
     */
    public static void addDevice(String token, FCMDevice device) {
        // The token goes into the header unchanged, so unlike the helpers below it must already
        // carry its prefix. Both callbacks are empty, so failures pass silently.
        RetrofitInstance.getRetrofitInstance().create(APIService.class).add_device(token, device).enqueue(new Callback<MyResponse>() {
            @Override
            public void onResponse(Call<MyResponse> call, Response<MyResponse> response) {
            }

            @Override
            public void onFailure(Call<MyResponse> call, Throwable t) {
            }
        });
    }

    /**
     * @param token the user token without the "Token " prefix
     */
    public static void getStarClubDetail(Context context, String token, StarClubCallback callback) {
        // The callback runs on the main thread with the body. It gets failed() for a non-2xx
        // reply, an empty body or a network error.
        RetrofitInstance.getRetrofitInstance().create(APIService.class).star_club_detail("Token " + token).enqueue(new Callback<StarClubDetailResponse>() {
            @Override
            public void onResponse(Call<StarClubDetailResponse> call, Response<StarClubDetailResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    callback.callback(response.body());
                } else {
                    callback.failed();
                }
            }

            @Override
            public void onFailure(Call<StarClubDetailResponse> call, Throwable t) {
                callback.failed();
            }
        });
    }

    /**
     * Takes the server's list of mainnets into MAINNETS, then calls back whatever the outcome.
     *
     * @param token the user token without the "Token " prefix
     */
    public static void getSupportMainnets(Context context, String token, IRefreshCallback callback) {
        RetrofitInstance.getRetrofitInstance().create(APIService.class).support_mainnets("Token " + token).enqueue(new Callback<SupportMainnetResponse>() {
            @Override
            public void onResponse(Call<SupportMainnetResponse> call, Response<SupportMainnetResponse> response) {
                SupportMainnetResponse body = response.body();
                // A failed reply, or a missing or empty list, keeps the current MAINNETS; this
                // method only ever replaces it with a non-empty list.
                if (body != null && body.isSuccess() && body.getMainnets() != null && body.getMainnets().length > 0) {
                    MAINNETS = body.getMainnets();
                }
                // refresh is called on both paths, success and failure, so a caller waiting on it
                // always hears back.
                callback.refresh();
            }

            @Override
            public void onFailure(Call<SupportMainnetResponse> call, Throwable t) {
                callback.refresh();
            }
        });
    }

    /**
     * The time zone of the device's public address, as the server sees it (e.g. "Asia/Taipei").
     */
    public static void getTimeZone(Context context, TimeZoneCallback callback) {
        RetrofitInstance.getRetrofitInstance().create(APIService.class).get_time_zone().enqueue(new Callback<IPResponse>() {
            @Override
            public void onResponse(Call<IPResponse> call, Response<IPResponse> response) {
                // A reply without a time_zone counts as failed, so callback only ever receives a
                // non-null zone.
                if (response.isSuccessful() && response.body() != null && response.body().getTime_zone() != null) {
                    callback.callback(response.body().getTime_zone());
                } else {
                    callback.failed();
                }
            }

            @Override
            public void onFailure(Call<IPResponse> call, Throwable t) {
                callback.failed();
            }
        });
    }

    /**
     * Asks the server for the latest release; when it is newer than this app's version, asks the
     * user to update in the store.
     */
    public static void checkReleaseVersion(Activity activity) {
        RetrofitInstance.getRetrofitInstance().create(APIService.class).latest_release().enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject body = response.body();
                // The isFinishing check skips the dialog when the activity is already closing by
                // the time the reply arrives.
                if (body == null || !body.has("version") || activity.isFinishing()) return;
                String latest = body.get("version").getAsString();
                String current;
                try {
                    // versionName may be null; compareVersions then treats the current version as
                    // 0, so any positive latest version counts as newer.
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    return;
                }
                if (compareVersions(latest, current) > 0) {
                    // The message resource takes the latest version as its format argument.
                    DialogMethod.showMessageEnterGooglePlay(activity, activity.getString(R.string.check_release_message, latest), (dialog, which) -> {
                        String id = activity.getPackageName();
                        try {
                            // The market: scheme opens the store app. When no app handles it, the
                            // store's web page for the same id opens instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
            }
        });
    }

    /**
     * Compares dotted versions part by part as numbers, e.g. "1.10.0" is newer than "1.9.2".
     */
    private static int compareVersions(String a, String b) {
        String[] partsA = a.split("\\.");
        String[] partsB = (b == null ? "" : b).split("\\.");
        // Missing parts count as 0, so "1.2" equals "1.2.0" and "1.2.1" is newer than "1.2".
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int diff = Integer.compare(versionPart(partsA, i), versionPart(partsB, i));
            // The first differing part decides; equal parts move on to the next.
            if (diff != 0) return diff;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3. An empty part, or one too
            // long for an int, falls to 0.
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    //endregion

    /**
     * Tells what buying with a card involves.
     */
    public static void simplexAlert(Context context) {
        // The OK button has no listener; it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(R.string.simplex_info_title)
                .setMessage(R.string.simplex_info_content)
                .setPositiveButton(getStringResourceByNameDefault(context, "ok", "OK"), null)
                .show();
    }
}
