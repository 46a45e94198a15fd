package com.peldevia.zheng.util;

import android.os.Environment;

/**
 * Folders on the device.
 */
public class PathUtils {

    /** The public Downloads folder. */
    public static String getExtDownloadsPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
