/*
 * Connects HomeFragment2's view fields to the views of its inflated layout, and clears them again.
 * The constructor looks up each of the nine views by id and casts it to the field's type. unbind
 * drops the link to the fragment and sets those same nine fields to null, so the fragment stops
 * holding the views. unbind can succeed only once per binding.
 */
package com.peldevia.zheng.module.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.peldevia.zheng.R;
import com.youth.banner.Banner;

public class HomeFragment2_ViewBinding implements Unbinder {
    private HomeFragment2 target;

    /**
     * Must run on the UI thread, after the layout passed as source is inflated.
     */
    @UiThread
    public HomeFragment2_ViewBinding(HomeFragment2 target, View source) {
        this.target = target;


        // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
        // field name appears in that error.
        target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'",
                RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                SmartRefreshLayout.class);


        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'",
                Banner.class);
        target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'",
                TabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'",
                CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'",
                AppBarLayout.class);
        target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'",
                NestedScrollView.class);


        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'",
                CoordinatorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking and clearing target first makes a second unbind throw instead of silently doing
        // nothing.
        HomeFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;


        // Every bound field is set to null so the views can be released once the fragment's view
        // is gone.
        target.mHomeRecyclerView = null;
        target.refreshLayout = null;
        target.banner = null;
        target.toolbarTab = null;
        target.toolbar = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.nsv = null;

        target.rootLayout = null;

    }
}
