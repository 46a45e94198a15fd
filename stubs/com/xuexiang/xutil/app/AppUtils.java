// Stand-in for the XUtil library (com.xuexiang.xutil), which no registry serves.
package com.xuexiang.xutil.app;

import android.app.Activity;
import android.os.Process;

import com.xuexiang.xutil.XUtil;

import java.util.List;

/**
 * Ends the app.
 */
public class AppUtils {

    /** Finishes every open activity, newest first, then kills the app's process. */
    public static void exitApp() {
        List<Activity> activities = XUtil.getActivities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        Process.killProcess(Process.myPid());
    }
}
