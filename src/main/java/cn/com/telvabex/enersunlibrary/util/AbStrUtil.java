package cn.com.telvabex.enersunlibrary.util;

public class AbStrUtil {

    /**
     * True for null and for text that is empty once trimmed.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
