package cn.com.telvabex.enersunlibrary.util;

import android.util.Log;

public class AbLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Logs an error tagged with the class's simple name. */
    public static void e(Class<?> clazz, String msg) {
        Log.e(clazz.getSimpleName(), msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
