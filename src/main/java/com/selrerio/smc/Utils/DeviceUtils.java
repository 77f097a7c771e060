/*
 * Small static device helpers: mapping the SIM's country to a calling code through the COUNTRY
 * entries, formatting the current time, and copying text to the clipboard. Each method that needs
 * a system service reads it from the given Context.
 */
package com.selrerio.smc.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.selrerio.smc.Adapter.CountryAdapter.COUNTRY;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceUtils {

    /**
     * The calling code of the SIM's country among the COUNTRY entries, or "" when it is unknown.
     */
    public static String getCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = manager.getSimCountryIso();
        for (COUNTRY country : COUNTRY.values()) {
            // The match ignores case, so a lowercase ISO code still matches. A null ISO matches
            // nothing, so the loop falls through to the empty result.
            if (country.code.equalsIgnoreCase(iso)) {
                return country.zip;
            }
        }
        return "";
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        // Produces the same pattern that AddressBook's createDate uses, in the device's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static void setClipBoardLink(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("address", link));
    }
}
