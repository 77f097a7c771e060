/*
 * Wraps one SharedPreferences file named preference_nm behind a lazily created singleton. The
 * preferences object and its editor are static and set by the first getInstance call, so
 * getInstance must run before any other method, including the static getId and getNo. Getters
 * return false, 0 or an empty string for missing keys, and each put commits at once.
 */
package com.selrerio.smc.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;
    private static SharedPrefManager sharedPrefManager;

    public static SharedPrefManager getInstance(Context mContext) {
        if (sharedPrefManager == null) {
            sharedPrefManager = new SharedPrefManager();
        }
        // The file is opened only once; later calls ignore the context they pass.
        if (pref == null) {
            pref = mContext.getSharedPreferences("preference_nm", Context.MODE_PRIVATE);
            editor = pref.edit();
        }
        return sharedPrefManager;
    }

    /**
     * Always reads USER_ID; the key argument is not used.
     */
    public static String getId(String key) {
        return sharedPrefManager.getStringExtra("USER_ID");
    }

    /**
     * Reads USER_UNIQUE_ID, the same key that removeUserUniqueId deletes.
     */
    public static String getNo(String key) {
        return sharedPrefManager.getStringExtra("USER_UNIQUE_ID");
    }

    public boolean containCheck(String key) {
        return pref.contains(key);
    }

    public boolean getBooleanExtra(String key) {
        return pref.getBoolean(key, false);
    }

    public int getIntExtra(String key) {
        return pref.getInt(key, 0);
    }

    public long getLongExtra(String key) {
        return pref.getLong(key, 0);
    }

    public String getStringExtra(String key) {
        return pref.getString(key, "");
    }

    public void putBooleanExtra(String key, boolean isAllow) {
        editor.putBoolean(key, isAllow);
        // commit writes synchronously, and its boolean result is discarded here as in the other
        // put methods.
        editor.commit();
    }

    public void putIntExtra(String key, int data) {
        editor.putInt(key, data);
        editor.commit();
    }

    public void putLongExtra(String key, long data) {
        editor.putLong(key, data);
        editor.commit();
    }

    public void putStringExtra(String key, String data) {
        editor.putString(key, data);
        editor.commit();
    }

    public void removeUserUniqueId() {
        editor.remove("USER_UNIQUE_ID");
        editor.commit();
    }

    public void removePreference(String key) {
        editor.remove(key).commit();
    }
}
