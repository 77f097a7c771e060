/*
 * Small static helpers for activity state, empty checks and logging POST parameters.
 */
package com.selrerio.smc.Utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.NameValuePair;

public class MiscUtils extends Thread {
    private static final String TAG = MiscUtils.class.getSimpleName();

    /**
     * Returns true when the referenced activity has been collected or is finishing.
     */
    public static boolean isActivityFinish(WeakReference<Activity> mActivity) {
        return mActivity.get() == null || mActivity.get().isFinishing();
    }

    public static boolean isEmpty(final CharSequence c) {
        if (c == null) return true;
        return c.length() == 0;
    }

    public static void printParam(String TAG, String host, List<NameValuePair> postParameter) {
        StringBuilder paramList = new StringBuilder();
        for(NameValuePair p : postParameter){
            // Every pair, the last one included, is followed by "&", so a=1 and b=2 give
            // "a=1&b=2&"; values are not URL-encoded.
            paramList.append(p.getName()).append("=").append(p.getValue()).append("&");
        }
        Ti2Log.i(TAG, "====> curl'"+host+"' -d " +"'"+ paramList +"'");
    }
}
