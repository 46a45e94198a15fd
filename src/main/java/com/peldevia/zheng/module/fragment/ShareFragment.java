/*
 * Shows the fragment_share layout as it is, with no presenter and empty view and data hooks, so
 * nothing on it is loaded or wired up.
 */
package com.peldevia.zheng.module.fragment;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Page 1 of the main screen (分享): a plain page.
 */
public class ShareFragment extends BaseFragment<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
