// Stand-in for the XUpdate library (com.xuexiang.xupdate), which no registry serves.
package com.xuexiang.xupdate.service;

import java.io.File;

/**
 * Told, on the main thread, how a download goes.
 */
public interface OnFileDownloadListener {
    void onStart();

    /** progress runs from 0 to 1; total is the size in bytes. */
    void onProgress(float progress, long total);

    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
