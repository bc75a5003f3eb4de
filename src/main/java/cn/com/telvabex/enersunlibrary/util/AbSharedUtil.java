/*
 * Static helpers that read and write strings and booleans in one private SharedPreferences file
 * named "ab_shared". Each call looks the file up again through the Context it is given.
 */
package cn.com.telvabex.enersunlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings kept in one SharedPreferences file.
 */
public class AbSharedUtil {

    private static final String SHARED_NAME = "ab_shared";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    /** Returns the saved text, or null when the key was never saved. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but a get made right after already sees the new
        // value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
