/*
 * Chooses the app's interface language and pushes it into Android resources, the default Locale
 * and the network request layer. onCreate decides the language once: a stored preference wins;
 * otherwise non-QIWIBONUS builds map the device language through localeMap, falling back to
 * English, and QIWIBONUS builds use Russian. It then calls setLocale, which saves the choice,
 * records it in the static selectedLocale and updates resources. getBaseWithCurrLocale,
 * applyLocale and applyLocaleNew reuse selectedLocale, so they depend on one of the resolving
 * methods having run first.
 */
package com.midatia.common.localisation;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.midatia.ApplicationMidatia;
import com.midatia.common.Customization;
import com.midatia.common.network.NetworkManager;
import com.midatia.db.Preferences;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleHelper {
    /**
     * Keys are upper-case language codes, matched against Locale.getDefault().getLanguage() after
     * upper-casing. For example device "kk" becomes "KK" and maps to RUSSIAN, while "de" is absent
     * and ends in ENGLISH.
     */
    private static Map<String, SupportedLocale> localeMap = makeLocaleMap();
    /**
     * Stays null until onCreate, setLocale or getBaseWithCurrLocale assigns it; applyLocale and
     * applyLocaleNew dereference it, so calling them earlier throws NullPointerException.
     */
    private static SupportedLocale selectedLocale = null;

    private static Map<String, SupportedLocale> makeLocaleMap() {
        Map<String, SupportedLocale> map = new HashMap<String, SupportedLocale>();
        map.put("RU", SupportedLocale.RUSSIAN); //Russian
        map.put("ET", SupportedLocale.RUSSIAN); //Estonian
        map.put("LT", SupportedLocale.RUSSIAN); //Lithuanian
        map.put("LV", SupportedLocale.RUSSIAN); //Latvian
        map.put("BE", SupportedLocale.RUSSIAN); //Belarusian
        map.put("UK", SupportedLocale.UKRAINIAN); //Ukrainian
        map.put("AB", SupportedLocale.RUSSIAN); //Abkhazian
        map.put("KA", SupportedLocale.RUSSIAN); //Georgian
        map.put("HY", SupportedLocale.RUSSIAN); //Armenian
        map.put("AZ", SupportedLocale.RUSSIAN); //Azerbaijani
        map.put("TK", SupportedLocale.RUSSIAN); //Turkmen
        map.put("UZ", SupportedLocale.RUSSIAN); //Uzbek
        map.put("TG", SupportedLocale.RUSSIAN); //Tajik
        map.put("KY", SupportedLocale.RUSSIAN); //Kyrgyz
        map.put("KK", SupportedLocale.RUSSIAN); //Kazakh
        return map;
    }

    public static void onCreate(Context context) {
        // A null default means an empty or missing preference falls into the device-language
        // branch below.
        String defLanguage = Preferences.getLocale(null);
        if (TextUtils.isEmpty(defLanguage)) {
            if (Customization.getAppType() != Customization.QIWIBONUS) {
                String countryCode = Locale.getDefault().getLanguage().toUpperCase();
                if (localeMap.containsKey(countryCode)) {
                    selectedLocale = localeMap.get(countryCode);
                } else {
                    selectedLocale = SupportedLocale.ENGLISH;
                }
            } else {
                selectedLocale = SupportedLocale.RUSSIAN;
            }
        } else {
            // A stored value that matches no supported language resolves to ENGLISH.
            selectedLocale = SupportedLocale.getLocaleByLanguage(defLanguage);
        }
        setLocale(context, selectedLocale);
    }

    public static String getLanguage(Context context) {
        return Preferences.getLocale(Locale.getDefault().getLanguage());
    }

    /**
     * Order matters: the language is persisted in lower case (Locale lowercases "RU" to "ru"),
     * then the static field is set, then resources change, and only then is the request layer told
     * which language to send.
     */
    public static void setLocale(Context context, SupportedLocale locale) {
        Preferences.setLocale(locale.getAndroidLocale().getLanguage());
        selectedLocale = locale;
        updateResources(context, locale);

        // The application context is updated as well, so resources reached through it follow the
        // new language too; it is skipped only when the caller already passed the application
        // itself.
        if (context != ApplicationMidatia.getInstance()) {
            updateResources(ApplicationMidatia.getInstance(), locale);
        }
        NetworkManager.getInstance().requests().setLocale(locale.getAndroidLocale().getLanguage());
    }

    public static Context getBaseWithCurrLocale(Context context) {
        // Resolves lazily when onCreate has not run yet, reading the "defaultLocale" key straight
        // from shared preferences. Unlike onCreate it has no QIWIBONUS branch.
        if (null == selectedLocale) {
            String defLanguage = context.getSharedPreferences("midatia", Context.MODE_MULTI_PROCESS).getString("defaultLocale", null);
            if (TextUtils.isEmpty(defLanguage)) {
                String countryCode = Locale.getDefault().getLanguage().toUpperCase();
                if (localeMap.containsKey(countryCode)) {
                    selectedLocale = localeMap.get(countryCode);
                } else {
                    selectedLocale = SupportedLocale.ENGLISH;
                }
            } else {
                selectedLocale = SupportedLocale.getLocaleByLanguage(defLanguage);
            }
        }
        // getLangCode is upper case, such as "EN"; the Locale constructor turns it into "en".
        Locale l = new Locale(selectedLocale.getLangCode());
        Locale.setDefault(l);
        Resources resources = context.getResources();
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(l);
        // The caller must use the returned context, because the passed context's own resources are
        // left unchanged.
        return context.createConfigurationContext(config);
    }

    public static void applyLocale(final Context context) {
        updateResources(context, selectedLocale);
    }

    public static Context applyLocaleNew(final Context context) {
        return updateResources(context, selectedLocale.getLangCode());
    }

    public static SupportedLocale getCurrentLocale() {
        return selectedLocale;
    }

    private static void updateResources(final Context context, final SupportedLocale locale) {
        final Locale androidLocale = locale.getAndroidLocale();
        Locale.setDefault(androidLocale);
        forceLocale(context, androidLocale);
    }

    /**
     * Unlike getBaseWithCurrLocale, this both returns a new configured context and applies the
     * configuration to the original context's Resources through updateConfiguration.
     */
    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);

        Resources res = context.getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        Context context1 = context.createConfigurationContext(config);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context1;
    }

    /**
     * Always works on the application context, whatever context is passed. It edits the live
     * Configuration object from getResources() in place and lowercases the language first.
     */
    public static void forceLocale(Context context, Locale locale) {
        final Context appCtx = context.getApplicationContext();
        final Resources res = appCtx.getResources();
        final Configuration conf = res.getConfiguration();
        conf.setLocale(new Locale(locale.getLanguage().toLowerCase()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appCtx.createConfigurationContext(conf);
        } else {
            // Before Android N the change is applied through updateConfiguration, with null
            // display metrics.
            res.updateConfiguration(conf, null);
        }
    }
}
