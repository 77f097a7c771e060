/*
 * Defines the fixed set of app languages as enum constants, each pairing a country code with a
 * Locale, for use in a spinner through the itemLanguage interface. getCountry maps a Locale back
 * to a constant. The title shown is the two-letter code and the subtitle is a flag emoji built
 * from it.
 */
package com.selrerio.smc.Adapter;

import android.graphics.drawable.Drawable;

import com.selrerio.smc.Models.itemLanguage;

import java.util.Locale;

public class CountryAdapter {

    public enum COUNTRY implements itemLanguage {
        en("1", "US", Locale.US, "English"),
        kr("82", "KR", Locale.KOREA, "Korean"),
        jp("81", "JP", Locale.JAPAN, "Japanese"),
        cn("86", "CN", Locale.CHINA, "Chinese");
        public String zip;
        public String code;
        public Locale locale;
        public String title;

        private COUNTRY(String zip, String code, Locale locale, String title) {
            this.zip = zip;
            this.code = code;
            this.locale = locale;
            this.title = title;
        }

        /**
         * Compares by reference, not equals, so only the very Locale instance held by a constant
         * matches; any other locale falls back to en.
         */
        public static COUNTRY getCountry(Locale locale) {
            for (COUNTRY c : COUNTRY.values()) {
                if (c.locale == locale) return c;
            }
            return en;
        }

        /**
         * Returns the country code field, not the title field.
         */
        @Override
        public String getTitle() {
            return this.code;
        }

        /**
         * Maps each uppercase letter to a Unicode regional indicator symbol by offsetting it from
         * 'A' (0x41) onto 0x1F1E6, e.g. "US": 'U' 0x55 gives 0x1F1FA and 'S' 0x53 gives 0x1F1F8,
         * and the pair renders as a flag. The country code must have at least two characters.
         */
        private String localeToEmji(Locale locale) {
            String countryCode = locale.getCountry();
            int firstLetter = Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6;
            int secondtLetter = Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6;
            return new String(Character.toChars(firstLetter)) + new String(Character.toChars(secondtLetter));
        }


        @Override
        public String getSubtitle() {
            return localeToEmji(locale);
        }

        @Override
        public Drawable getIconDrawable() {
            return null;
        }

        @Override
        public int getColor() {
            return 0;
        }
    }

}
