// Stand-in for the Matisse picker library (com.zhihu.matisse), which no registry serves.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts a pick through the system's own picker and turns its result into readable file paths.
 */
public class Matisse {

    static Context context;
    static int maxSelectable = 1;
    private static int nextDir;

    public static SelectionCreator from(Fragment fragment) {
        return new SelectionCreator(fragment);
    }

    /**
     * The picked files' paths, at most maxSelectable of the last pick: a file: uri gives its path,
     * a content: uri is copied into the cache dir under its display name.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        List<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            if (paths.size() >= maxSelectable) {
                break;
            }
            if ("file".equals(uri.getScheme())) {
                paths.add(uri.getPath());
            } else {
                try {
                    paths.add(copyToCache(uri));
                } catch (IOException e) {
                    Log.e("Matisse", "cannot read " + uri, e);
                }
            }
        }
        return paths;
    }

    private static String copyToCache(Uri uri) throws IOException {
        String name = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                name = new File(cursor.getString(0)).getName();
            }
            cursor.close();
        }
        if (name == null || name.isEmpty()) {
            name = "picked";
        }
        // A folder of its own for each copy, so that two picks of the same name both stay.
        File dir;
        do {
            dir = new File(context.getCacheDir(), "picked/" + nextDir++);
        } while (dir.exists());
        dir.mkdirs();
        File file = new File(dir, name);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream");
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }
}
