package cn.com.telvabex.enersunlibrary.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AbDateUtil {

    /** Formats date with a SimpleDateFormat pattern such as "yyyy-MM-dd". */
    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }
}
