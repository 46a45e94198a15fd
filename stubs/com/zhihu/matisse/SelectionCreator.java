// Stand-in for the Matisse picker library (com.zhihu.matisse), which no registry serves.
package com.zhihu.matisse;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

/**
 * The options of one pick; forResult hands it on to the system's own picker. The look options
 * (countable, orientation, thumbnail scale, engine, single type) mean nothing to that picker.
 */
public class SelectionCreator {

    private final Fragment fragment;
    private String type = "*/*";
    private int maxSelectable = 1;

    SelectionCreator(Fragment fragment) {
        this.fragment = fragment;
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        type = mimeTypes.size() == 1 ? mimeTypes.iterator().next().type : "*/*";
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine engine) {
        return this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        return this;
    }

    /** Starts ACTION_GET_CONTENT from the fragment; its result comes back to onActivityResult. */
    public void forResult(int requestCode) {
        Matisse.context = fragment.requireContext().getApplicationContext();
        Matisse.maxSelectable = maxSelectable;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(type);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (maxSelectable > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
