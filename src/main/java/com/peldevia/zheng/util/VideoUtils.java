package com.peldevia.zheng.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.yechaoa.yutils.YUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * Takes a frame of a video as its thumbnail and saves thumbnails in the cache folder.
 */
public class VideoUtils {

    private static VideoUtils instance;

    public static synchronized VideoUtils getInstance() {
        if (instance == null) {
            instance = new VideoUtils();
        }
        return instance;
    }

    /**
     * A frame of the video at url (a file path or an http(s) address) scaled to width x height,
     * or null when none can be read.
     */
    public Bitmap createVideoThumbnail2(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null ? null : Bitmap.createScaledBitmap(frame, width, height, true);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG at the cache folder + name + ".jpg" (name starts with "/") and
     * returns its path, or null when it cannot be written.
     */
    public String saveBitmap(Bitmap bitmap, String name) {
        File file = new File(YUtils.getApplication().getCacheDir().getPath() + name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
