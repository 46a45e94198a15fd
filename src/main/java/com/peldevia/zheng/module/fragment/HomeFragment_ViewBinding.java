/*
 * Assigns HomeFragment's eight views, from the tab strip and collapsing toolbar to the list,
 * refresh layout and banner, out of its root view. Unbind sets them back to null, so the fragment
 * keeps none of those views afterwards.
 */
package com.peldevia.zheng.module.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.peldevia.zheng.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds HomeFragment's annotated views; written by hand in the form of the ButterKnife processor's
 * output.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and so also serves as the flag that the bindings were cleared.
     */
    private HomeFragment target;

    /**
     * Every lookup is required: a missing id or a view of the wrong class makes ButterKnife throw
     * here, and the field named in the description appears in the message.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.toolbarTab = Utils.findRequiredViewAsType(source, R.id.toolbar_tab, "field 'toolbarTab'", TabLayout.class);
        target.searchrl = Utils.findRequiredViewAsType(source, R.id.searchrl, "field 'searchrl'", RelativeLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.mHomeRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_recycler_view, "field 'mHomeRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // Unbinding twice throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTab = null;
        target.searchrl = null;
        target.collapsingToolbarLayout = null;
        target.toolbar = null;
        target.appBarLayout = null;
        target.mHomeRecyclerView = null;
        target.refreshLayout = null;
        target.banner = null;
    }
}
