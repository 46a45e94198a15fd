// Stand-in for the YUtils library (com.yechaoa.yutils), which no registry serves.
package com.yechaoa.yutils;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(YUtils.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
