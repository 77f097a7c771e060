/*
 * Requests the given permissions on API 23 and above and reports whether a request was made.
 */
package com.selrerio.smc.Utils;

import android.app.Activity;
import android.os.Build;

public class PermissionCheck {
    private static final String TAG = PermissionCheck.class.getSimpleName();

    public static int check(Activity mActivity, String[] permission) {
        boolean result = false;

        for(String p : permission) {
            Ti2Log.d(TAG, p);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is asynchronous and uses request code 1000. A return of 1 means the
            // request was issued, not that it was granted; below API 23 nothing is requested and 0
            // is returned.
            mActivity.requestPermissions(permission, 1000);
            result = true;
        }
        return result?1:0;
    }
}
