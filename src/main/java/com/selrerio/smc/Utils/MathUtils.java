/*
 * Static helpers that format epoch-second strings as dates, split and format decimal strings, test
 * for plain decimal numbers and draw a random number of a given digit count.
 */
package com.selrerio.smc.Utils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MathUtils {

    /**
     * lo is seconds since the epoch, and multiplying by 1000 gives milliseconds. The output uses
     * the default time zone, and a non-numeric string throws NumberFormatException.
     */
    public static String converteLongToDate(String lo) {
        long rawDate = Long.parseLong(lo);
        Date date = new Date(rawDate * 1000L);
        SimpleDateFormat simpf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpf.format(date);
    }

    /**
     * "12.50" gives ["12","50"], while a string without a dot gives a one-element array.
     */
    public static String[] getCoinSlice(String amount) {
        return amount.split("\\.");
    }

    public static String formatNumber(String c_total) {
        // Commas are stripped first, so "1,234.5" parses as 1234.5 and is regrouped by the default
        // locale; by default at most three fraction digits are kept.
        double d = Double.parseDouble(c_total.replace(",",""));
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumIntegerDigits(100);
        return nf.format(d);
    }

    public static boolean isNumeric(String str) {
        if(MiscUtils.isEmpty(str)) return false;
        // Accepts an optional minus, then digits, then optionally a dot and digits: "-3.5" passes,
        // but "+3", ".5", "1e5" and "1,000" fail.
        if(str.matches("-?\\d+(\\.\\d+)?"))
            return true;
        else
            return false;
    }

    /**
     * For size 3 this builds "1000" and "100": nextInt gives 0–999, adding 100 gives 100–1099, and
     * results above 1000 drop by 100. Size 0 returns 1, and size 10 or more throws while parsing.
     */
    public static int generateNumber(int size) {
        String max_num = "1";
        String min_num = "1";

        for(int i=0; i<size; i++) {
            max_num += "0";
            if(i!=size-1) {
                min_num += "0";
            }
        }

        Random generator = new Random();
        int n = generator.nextInt(Integer.parseInt(max_num)) + Integer.parseInt(min_num);

        if(n > Integer.parseInt(max_num))
            return n - Integer.parseInt(min_num);
        else
            return n;
    }
}
