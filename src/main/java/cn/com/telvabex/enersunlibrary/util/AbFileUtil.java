package cn.com.telvabex.enersunlibrary.util;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import cn.com.telvabex.enersunlibrary.global.AbAppConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AbFileUtil {

    /** True when external storage is mounted and writable. */
    public static boolean isCanUseSD() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * External storage / DOWNLOAD_ROOT_DIR / db, created when missing.
     */
    public static String getDbDownloadDir(Context context) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), AbAppConfig.DOWNLOAD_ROOT_DIR), "db");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * The file name a download of url is kept under, without extension: the MD5 hex of the url.
     */
    public static String getCacheFileNameFromUrl(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The name from {@link #getCacheFileNameFromUrl(String)} plus the extension the url's path
     * ends with, e.g. ".../stk.DB" gives "&lt;md5&gt;.DB". When the url names none, the extension
     * of the address the connection ended up at (after redirects) is used.
     */
    public static String getCacheFileNameFromUrl(String url, HttpURLConnection conn) {
        String ext = getExtension(url);
        if (ext.length() == 0) {
            ext = getExtension(conn.getURL().toString());
        }
        return getCacheFileNameFromUrl(url) + ext;
    }

    /** The extension with its dot (case kept) of the last path segment of url, or "". */
    private static String getExtension(String url) {
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        return dot < 0 ? "" : last.substring(dot);
    }
}
