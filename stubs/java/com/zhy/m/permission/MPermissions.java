// Small stand-in for MPermissions, which no registry here serves: only what the app uses.
package com.zhy.m.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for runtime permissions and hands the outcome to the activity's
 * ActivityName$$PermissionProxy, which calls its @PermissionGrant / @PermissionDenied methods.
 */
public class MPermissions {

    /**
     * Grants at once when every permission is already held; otherwise asks the user, and the
     * answer comes back through the activity's onRequestPermissionsResult.
     */
    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
                return;
            }
        }
        findProxy(activity).grant(activity, requestCode);
    }

    /**
     * To be called from the activity's onRequestPermissionsResult: grant when every permission
     * was granted, denied otherwise (also when the request was cancelled and no result came).
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionProxy<Activity> proxy = findProxy(activity);
        if (granted) {
            proxy.grant(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    private static PermissionProxy<Activity> findProxy(Activity activity) {
        String name = activity.getClass().getName() + "$$PermissionProxy";
        try {
            return (PermissionProxy<Activity>) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new RuntimeException("cannot create " + name, e);
        }
    }
}
