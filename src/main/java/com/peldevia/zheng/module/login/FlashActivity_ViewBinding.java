/*
 * Finds the loading text view in FlashActivity's window and stores it in loadingTv; binding throws
 * if the layout lacks that id or the view there is not a TextView. With no listeners to remove,
 * unbind only clears the field, and it throws if called a second time.
 */
package com.peldevia.zheng.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds FlashActivity's annotated views; written by hand in the form of the ButterKnife
 * processor's output.
 */
public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    public FlashActivity_ViewBinding(FlashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FlashActivity_ViewBinding(final FlashActivity target, View source) {
        this.target = target;

        target.loadingTv = Utils.findRequiredViewAsType(source, R.id.loading_tv, "field 'loadingTv'", TextView.class);
    }

    @Override
    public void unbind() {
        FlashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingTv = null;
    }
}
