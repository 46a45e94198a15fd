/*
 * Looks up ExamFragment's title text, list and refresh layout in the given root view and assigns
 * them to its fields, then clears those fields on unbind.
 */
package com.peldevia.zheng.module.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds ExamFragment's annotated views; written by hand in the form of the ButterKnife processor's
 * output.
 */
public class ExamFragment_ViewBinding implements Unbinder {
    private ExamFragment target;

    /**
     * Each lookup throws if the id is missing or the view has another class, so the layout must
     * hold all three views.
     */
    public ExamFragment_ViewBinding(final ExamFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ExamFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mHomeRecyclerView = null;
        target.refreshLayout = null;
    }
}
