package com.evsanex.nkmusic.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, so that after a login or a password change every earlier screen can
 * be closed at once.
 */
public class FinishAllActivity {

    /**
     * Holds strong references; each activity must remove itself when destroyed or it stays listed.
     */
    private static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * Finishes every registered activity. Callers start the next screen first; startActivity is
     * asynchronous, so that screen registers only later in its onCreate and is not finished here.
     */
    public static void finishActivity() {
        // Copied and cleared first, so removeActivity called during the loop cannot change the
        // list being iterated.
        List<Activity> list = new ArrayList<>(activityList);
        activityList.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
