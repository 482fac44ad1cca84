package com.vellanor.bitsense.tools.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Keeps the chosen language and country in default SharedPreferences and applies them to a
 * Context's resources.
 */
public class LocaleManager {

    public static final String LANGUAGE_CHINESE = "zh";
    public static final String LANGUAGE_ENGLISH = "en";
    public static final String LANGUAGE_KOREA = "ko";
    public static final String LANGUAGE_JAPAN = "ja";

    public static final String COUNTRY_TW = "TW";
    public static final String COUNTRY_CN = "CN";
    public static final String COUNTRY_JP = "JP";

    private static final String LANGUAGE_KEY = "language_key";
    private static final String COUNTRY_KEY = "country_key";
    private final SharedPreferences prefs;

    public LocaleManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Locale getLocale(Resources res) {
        Configuration config = res.getConfiguration();
        // From API 24 the configuration holds a locale list; entry 0 is the primary locale.
        return Utility.isAtLeastVersion(Build.VERSION_CODES.N) ? config.getLocales().get(0) : config.locale;
    }

    /**
     * Set the saved Locale for this app, if it exists.  Otherwise, use the device default.
     */
    public Context setLocale(Context context) {
        return updateResources(context, getLanguage(), getCountry());
    }

    /**
     * Set the Locale to the new value and save the Locale to SharedPreferences.
     * @return Context updated Context with new Locale
     */
    public Context setNewLocale(Context context, String language, String country) {
        // commit() writes synchronously, so getLanguage() and getCountry() return the new values
        // right after this call.
        persistLanguage(language, country);
        return updateResources(context, language, country);
    }

    /**
     * Retrieves the saved language code, or the device default language.
     */
    public String getLanguage() {
        // Locale.getDefault() is changed by updateResources, so once a locale has been applied in
        // this process the fallback is that locale, not the device one.
        return prefs.getString(LANGUAGE_KEY, Locale.getDefault().getLanguage());
    }

    public String getCountry() {
        return prefs.getString(COUNTRY_KEY, Locale.getDefault().getCountry());
    }

    /**
     * Persist the Locale language and country to SharedPreferences
     */
    private void persistLanguage(String language, String country) {
        prefs.edit()
                .putString(LANGUAGE_KEY, language)
                .putString(COUNTRY_KEY, country)
                .commit();
    }

    /**
     * Update resources with the new Locale
     * @return   Context  updated Context with new Locale
     */
    private Context updateResources(Context context, String language, String country) {

        // Example: ("zh", "TW") gives zh_TW. setDefault changes the JVM-wide default, which
        // affects formatting everywhere in the process.
        Locale locale = new Locale(language, country);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        // A copy, so the live configuration is not mutated on the API 17+ path.
        Configuration config = new Configuration(res.getConfiguration());

        // On API 17+ only the returned Context carries the locale, so callers must use it. Below
        // 17 the shared Resources are changed in place and the same Context is returned.
        if (Utility.isAtLeastVersion(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            config.locale = locale;
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        return context;
    }
}
