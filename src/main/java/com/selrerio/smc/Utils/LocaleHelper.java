package com.selrerio.smc.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.selrerio.smc.Adapter.CountryAdapter.COUNTRY;

import java.util.Locale;

/**
 * Applies the language stored under "language" (a COUNTRY name) to each screen's context.
 */
public class LocaleHelper {

    /**
     * The Locale of the stored language, or the device's when none is stored yet.
     */
    public static Locale getSavedLocale(Context context) {
        String language = SharedPrefManager.getInstance(context.getApplicationContext()).getStringExtra("language");
        if (MiscUtils.isEmpty(language)) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return COUNTRY.valueOf(language).locale;
    }

    /**
     * Returns a context whose resources use the language, which also becomes Locale.getDefault().
     * A language of one of the COUNTRY entries takes that entry's own Locale, so that
     * COUNTRY.getCountry finds it.
     */
    public static Context updateBaseContextLocale(Context context, String language) {
        Locale locale = new Locale(language);
        for (COUNTRY country : COUNTRY.values()) {
            if (country.locale.getLanguage().equals(language)) {
                locale = country.locale;
            }
        }
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
