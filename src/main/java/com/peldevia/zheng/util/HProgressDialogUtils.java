package com.peldevia.zheng.util;

import android.app.Dialog;

/**
 * Keeps the progress dialog being shown, so it can be closed from anywhere.
 */
public class HProgressDialogUtils {

    private static Dialog shown;

    static void register(Dialog dialog) {
        shown = dialog;
    }

    public static void cancel() {
        if (shown != null) {
            shown.dismiss();
            shown = null;
        }
    }
}
