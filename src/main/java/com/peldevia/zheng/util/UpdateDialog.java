package com.peldevia.zheng.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The download progress of an update: a dialog with a bar from 0 to 100 and the percent.
 */
public class UpdateDialog {

    private final ProgressDialog dialog;

    public UpdateDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setTitle("正在下载");
        dialog.setMax(100);
        dialog.setProgressNumberFormat(null);
        dialog.setCancelable(false);
    }

    public void showHorizontal() {
        dialog.show();
        HProgressDialogUtils.register(dialog);
    }

    public void setProgress(int progress) {
        dialog.setProgress(progress);
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
