/*
 * Names five Android runtime permissions, gives each a numeric request code, and forwards
 * single-permission requests to the MPermissions library.
 */
package cn.com.telvabex.stk.util;

import android.app.Activity;

import com.zhy.m.permission.MPermissions;

public class PermissionUtil {
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String CAMERA = "android.permission.CAMERA";
    public static final String LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    /**
     * Codes 1 to 5 pair with the permission constants above, one distinct code per permission, so
     * a result callback can tell the requests apart.
     */
    public static final int RECORD_AUDIO_REQUEST_CODE = 1;
    public static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2;
    public static final int READ_EXTERNAL_STORAGE_REQUEST_CODE = 3;
    public static final int CAMERA_REQUEST_CODE = 4;
    public static final int LOCATION_REQUEST_CODE = 5;

    /**
     * 授权
     *
     * @param activity
     * @param permission
     * @param requestCode
     */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
        // The library call takes the request code before the permission, the reverse of this
        // method's parameter order.
        MPermissions.requestPermissions(activity, requestCode, permission);
    }

}
