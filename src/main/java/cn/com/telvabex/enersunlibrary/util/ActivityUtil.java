package cn.com.telvabex.enersunlibrary.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities: the base activity adds itself in onCreate and removes itself in
 * onDestroy. Used from the main thread only.
 */
public class ActivityUtil {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity. */
    public static void finishAllActivity() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
