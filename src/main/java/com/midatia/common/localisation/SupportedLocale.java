/*
 * Lists the three interface languages the app supports. Each constant carries a string resource id
 * for its display name, an upper-case language code, and a Locale built once from that code.
 */
package com.midatia.common.localisation;

import com.dorvolor.R;

import java.util.Locale;

public enum  SupportedLocale {
    ENGLISH(R.string.fl_english, "EN"),
    RUSSIAN(R.string.fl_russian, "RU"),
    UKRAINIAN(R.string.fl_ukrainian, "UK");

    private final int resourceName;
    private final String langCode;
    private final Locale androidLocale;

    SupportedLocale(int resourceName, String langCode) {
        this.resourceName = resourceName;
        this.langCode = langCode;
        this.androidLocale = new Locale(langCode);
    }

    /**
     * Compares case-insensitively against the Locale's lower-case language, so "ru" and "RU" both
     * give RUSSIAN. Any other value, including null, for which equalsIgnoreCase is false, gives
     * ENGLISH.
     */
    public static SupportedLocale getLocaleByLanguage(String language) {
        for (SupportedLocale locale : SupportedLocale.values()) {
            if (locale.getAndroidLocale().getLanguage().equalsIgnoreCase(language)) {
                return locale;
            }
        }
        return ENGLISH;
    }

    public String getLangCode() {
        return langCode;
    }

    public int getResourceName() {
        return resourceName;
    }

    public Locale getAndroidLocale() {
        return androidLocale;
    }
}
