package cn.com.telvabex.enersunlibrary.global;

import android.os.Bundle;

/**
 * Settings of the library that the app fills in at start-up.
 */
public class AbAppConfig {

    /** Server address that every method path is appended to, e.g. "http://host:port". */
    public static String BASEURL = "";

    /** Token sent as access_token with the JSON calls. */
    public static String ACCESS_TOKEN = "";

    /** The server's errorMessage telling that the token has expired. */
    public static String ACCESS_ERROR_INFO = "access_token已失效";

    /** Message reported when a response cannot be parsed. */
    public static String ERRORDATA = "数据错误";

    /** Activity opened when the token has expired. */
    public static Class<?> LOGIN_ACTIVITY;

    /** Extras passed to LOGIN_ACTIVITY, or null for none. */
    public static Bundle LOGIN_BUNDLE;

    /** Folder under external storage that downloads go to. */
    public static String DOWNLOAD_ROOT_DIR = "";
}
