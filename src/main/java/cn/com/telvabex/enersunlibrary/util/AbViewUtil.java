package cn.com.telvabex.enersunlibrary.util;

import android.content.Context;

public class AbViewUtil {

    /** Converts dp to pixels using the display density. */
    public static float dip2px(Context context, float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }
}
