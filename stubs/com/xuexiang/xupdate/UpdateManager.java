// Stand-in for the XUpdate library (com.xuexiang.xupdate), which no registry serves.
package com.xuexiang.xupdate;

import android.os.Handler;
import android.os.Looper;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file with OkHttp on a background thread into the cache folder, named after the
 * url's last path segment, and reports to the listener on the main thread.
 */
public class UpdateManager {

    private final String apkCacheDir;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateManager(String apkCacheDir) {
        this.apkCacheDir = apkCacheDir;
    }

    public static class Builder {

        private String apkCacheDir;

        public Builder apkCacheDir(String dir) {
            apkCacheDir = dir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(apkCacheDir);
        }
    }

    public void download(final String url, final OnFileDownloadListener listener) {
        main.post(listener::onStart);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File partial = null;
                try {
                    List<String> segments = HttpUrl.get(url).pathSegments();
                    String name = segments.get(segments.size() - 1);
                    File dir = new File(apkCacheDir);
                    dir.mkdirs();
                    final File file = new File(dir, name.isEmpty() ? "download" : name);
                    // Each download here makes its own OkHttpClient; XUpdate itself downloads
                    // through the IUpdateHttpService the app sets when initialising it.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    try (ResponseBody body = response.body()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        final long total = body.contentLength();
                        long done = 0;
                        int reported = -1;
                        partial = file;
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                final int percent = total > 0 ? (int) (done * 100 / total) : -1;
                                if (percent > reported) {
                                    reported = percent;
                                    main.post(() -> listener.onProgress(percent / 100f, total));
                                }
                            }
                        }
                    }
                    main.post(() -> listener.onCompleted(file));
                } catch (final Exception e) {
                    if (partial != null) {
                        partial.delete();
                    }
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }
}
