// Stand-in for the XUtil library (com.xuexiang.xutil), which no registry serves.
package com.xuexiang.xutil;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities, from the lifecycle callbacks that init registers.
 */
public class XUtil {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** Called once per application start: a new process has no open activity yet. */
    public static void init(Application application) {
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /** The open activities, oldest first (a copy). */
    public static List<Activity> getActivities() {
        return new ArrayList<>(ACTIVITIES);
    }
}
