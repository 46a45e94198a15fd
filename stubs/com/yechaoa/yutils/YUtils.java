// Stand-in for the YUtils library (com.yechaoa.yutils), which no registry serves: the members this
// app calls, written from its callers.
package com.yechaoa.yutils;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds the application, shows and hides the loading dialog, closes the soft keyboard.
 */
public class YUtils {

    private static Application application;
    private static ProgressDialog loading;

    public static void init(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(ActivityUtil.CALLBACKS);
    }

    public static Application getApplication() {
        return application;
    }

    public static void showLoading(Activity activity, String message) {
        dismissLoading();
        loading = new ProgressDialog(activity);
        loading.setMessage(message);
        loading.setCancelable(false);
        loading.show();
    }

    /** Safe from any thread. */
    public static void dismissLoading() {
        final ProgressDialog dialog = loading;
        loading = null;
        if (dialog != null) {
            new Handler(Looper.getMainLooper()).post(dialog::dismiss);
        }
    }

    public static void closeSoftKeyboard() {
        Activity activity = ActivityUtil.getCurrentActivity();
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
