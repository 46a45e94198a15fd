// Stand-in for the YUtils library (com.yechaoa.yutils), which no registry serves.
package com.yechaoa.yutils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the activity in front, from the lifecycle callbacks that YUtils.init registers.
 */
public class ActivityUtil {

    private static Activity current;

    static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            current = activity;
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = activity;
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
            if (current == activity) {
                current = null;
            }
        }
    };

    public static Activity getCurrentActivity() {
        return current;
    }
}
