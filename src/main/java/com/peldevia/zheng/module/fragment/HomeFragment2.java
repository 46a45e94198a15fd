/*
 * Runs the home screen: a banner of news items above a paged article list that three tabs filter,
 * with a HomePresenter doing the loading. initView wires up pull to refresh, load more, the
 * scroll-to-bottom trigger and the tabs. Each of these sets the shared pageNum and type fields and
 * then calls presenter.getArticleList. Results come back through the IHomeView callbacks:
 * setArticleData either replaces or appends depending on pageNum, and showArticleError steps the
 * page back. initData asks for the first page and the banner news. Item taps lead to the detail
 * screen, the login screen or a toast, depending on the article and the login state.
 */
package com.peldevia.zheng.module.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.adapter.HomeBannerAdapter;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;
import com.peldevia.zheng.module.home.HomePresenter;
import com.peldevia.zheng.module.home.IHomeView;
import com.peldevia.zheng.module.home.MessageDetailActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends BaseFragment<HomePresenter> implements IHomeView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Request code sent with the storage permission request; the result comes back to the activity
     * tagged with this value.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, but verifyStoragePermissions checks only the write
     * permission to decide whether to ask.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;

    /**
     * Built in initView over mArticles, so the adapter shows the same list the callbacks change;
     * changes appear only after notifyDataSetChanged.
     */
    private ArticleAdapter mArticleAdapter;

    private List<Article> mArticles = new ArrayList<>();

    /**
     * Category sent with every list request: 1, 2 or 3 for the first, second or third tab, as set
     * in onTabSelected.
     */
    private int type = 1;
    /**
     * One-based page of the latest request. Refresh and a tab change reset it to 1, load more adds
     * one and a failed load more takes one off. setArticleData reads it to choose between
     * replacing and appending.
     */
    private int pageNum = 1;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_content_main;
    }

    @Override
    protected void initView() {
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to page 1 makes setArticleData clear the list before adding the fresh
                // results.
                pageNum = 1;
                presenter.getArticleList(pageNum, 10, type, "");
            }

        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page goes up before the request, so showArticleError can step it back if the
                // request fails.
                pageNum++;
                presenter.getArticleList(pageNum, 10, type, "");
                // Schedules the load-more footer to close after 2000 ms, so it stops even when no
                // response arrives.
                refreshLayout.finishLoadMore(2000);
            }
        });
        // The list moves with the enclosing NestedScrollView rather than scrolling on its own, so
        // reaching the end is detected on nsv below.
        mHomeRecyclerView.setNestedScrollingEnabled(false);
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // 滚动到底部时自动加载更多
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {

                    // The bottom is reached when scrollY equals the content height minus the
                    // viewport height. For example, with 3000 and 1800 this fires at 1200 and runs
                    // the load-more listener above.
                    refreshLayout.autoLoadMore();

                }
            }
        });


        // The layout must already hold at least three tabs, or getTabAt returns null here. The
        // first tab starts bold at 19sp to look selected, matching type 1.
        toolbarTab.getTabAt(0).setCustomView(R.layout.main_top_item);
        TextView tabItemText = toolbarTab.getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        tabItemText.setText("实活实说");
        tabItemText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabItemText.setTextColor(getResources().getColor(R.color.bk_text));
        tabItemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

        // 加载导航条目中的每个子tab， 也是自定义的。
        toolbarTab.getTabAt(1).setCustomView(R.layout.main_top_item);
        TextView tabItemText1 = toolbarTab.getTabAt(1).getCustomView().findViewById(R.id.tv_top_item);
        tabItemText1.setText("实事实办");

        toolbarTab.getTabAt(2).setCustomView(R.layout.main_top_item);
        TextView tabItemText2 = toolbarTab.getTabAt(2).getCustomView().findViewById(R.id.tv_top_item);
        tabItemText2.setText("满意留言");

        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println(">>> tag >>>" + tab.getText().toString());
                // Restarting at page 1 makes the next setArticleData replace the previous tab's
                // articles instead of appending to them.
                pageNum = 1;
                // The category follows the tab's text. Text that matches none of the three labels
                // leaves type unchanged, and the request still goes out with the old type.
                if ("实活实说".equals(tab.getText().toString())) {
                    type = 1;
                } else if ("实事实办".equals(tab.getText().toString())) {
                    type = 2;
                } else if ("满意留言".equals(tab.getText().toString())) {
                    type = 3;
                }
                // Marks the label as selected for any state-based resources in the item layout.
                // The bold 19sp style repeats the look given to the first tab at start.
                tab.getCustomView().findViewById(R.id.tv_top_item)
                        .setSelected(true);
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_top_item);
                tabText.setText(tab.getText().toString());
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tabText.setTextColor(getResources().getColor(R.color.bk_text));
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                tabText.invalidate();
                presenter.getArticleList(pageNum, 10, type, "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the label to the unselected look: normal weight, 17sp, same color.
                tab.getCustomView().findViewById(R.id.tv_top_item)
                        .setSelected(false);
                TextView tabText = tab.getCustomView().findViewById(R.id.tv_top_item);
                tabText.setText(tab.getText().toString());
                tabText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tabText.setTextColor(getResources().getColor(R.color.bk_text));
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                tabText.invalidate();
            }

            // Tapping the current tab again neither resets paging nor reloads.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mArticleAdapter = new ArticleAdapter(R.layout.item_home_list, mArticles, getActivity());

        mHomeRecyclerView.setAdapter(mArticleAdapter);
        // Child clicks in each row are handled by onItemChildClick below.
        mArticleAdapter.setOnItemChildClickListener(this);


        // 开启剪裁
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline covers the whole view and is worked out on each call, so it follows
                // the banner's current size; the corner radius of 10 is in pixels.
                Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
                outline.setRoundRect(rect, 10.0f);
            }
        });

        // 设置剪裁可见（必填）
        banner.setClipToOutline(true);
    }

    /**
     * 检查存储写权限，未授予时申请读写存储权限。
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked; if it is missing, both read and write are
        // requested.
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，这样就能弹出对话框供用户选择
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void initData() {
        // First load: page 1 of category 1 articles, plus the banner news.
        presenter.getArticleList(pageNum, 10, type, "");
        presenter.getNewsList();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void start(Voided voided) {

    }

    @Override
    public void setArticleData(BaseListBean<Article> data) {
        // A first-page result replaces the old list; any later page is appended.
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(data.data);

        // The total size is used as a page-size test: a multiple of 10 means more pages may
        // follow. For example, 20 keeps load more on, while 23 marks the end; 0 also counts as a
        // multiple.
        if (mArticles.size() % 10 == 0) {
            System.out.println(">>>>>> finishLoadMore >>>>>");
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mArticleAdapter.notifyDataSetChanged();
        // Closes the refresh header 1000 ms later, whether this came from a refresh or a load
        // more.
        refreshLayout.finishRefresh(1000);
        // Only an empty result list installs the placeholder view.
        if (mArticles.size() == 0) {
            View emptyView = View.inflate(mContext, R.layout.view_nodata, null);
            TextView content = emptyView.findViewById(R.id.content);
            content.setText("暂无项目");
            mArticleAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showArticleError(String errMsg) {
        ToastUtil.showToast(errMsg);
        // A failed page is asked for again on the next load more.
        if (pageNum > 1) {
            pageNum--;
        }
        // A failed first page stays at 1, and the refresh header closes marked as failed.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showCollectSuccess(String data) {
        ToastUtil.showToast(data);
        // Redraws every row after a collect succeeds; no single row is updated on its own.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectError(String data) {
        ToastUtil.showToast(data);
    }

    @Override
    public void showUncollectSuccess(String data) {
        ToastUtil.showToast(data);
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUncollectError(String data) {
        ToastUtil.showToast(data);
    }

    @Override
    public void setNewsData(BaseListBean<News> list) {
        // Each news result builds a new adapter and replaces whatever the banner showed before.
        HomeBannerAdapter bannerAdapter = new HomeBannerAdapter(list.data, getActivity());

        banner.setAdapter(bannerAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // The click position indexes list.data, the same list the adapter was built from,
                // so banner positions and items line up. The item's url goes to WebActivity under
                // "url".
                System.out.println(">>>> docid >>>>" + list.data.get(position).getDocid());
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", list.data.get(position).getUrl());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Only clicks on the child with id root_layout are handled; other child ids do nothing.
        switch (view.getId()) {
            case R.id.root_layout:
                Article article = mArticles.get(position);
                // Open articles show the detail screen to anyone. Otherwise a logged-out user goes
                // to login with flag 1. A logged-in user gets the detail screen unless
                // getOneselfMessage() is 0, which shows a toast instead. The detail screen
                // receives getMhId() under "id".
                if (article.isOpen()) {
                    Intent intent = new Intent(mContext, MessageDetailActivity.class);
                    intent.putExtra("id", mArticles.get(position).getMhId());
                    startActivity(intent);

                } else {
                    if (!SpUtil.getBoolean("isLogin")) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("flag", 1);
                        startActivity(intent);
                    } else {
                        if (article.getOneselfMessage() == 0) {
                            ToastUtils.show(mContext, "该留言用户设置不公开。");
                        } else {
                            Intent intent = new Intent(mContext, MessageDetailActivity.class);
                            intent.putExtra("id", mArticles.get(position).getMhId());
                            startActivity(intent);
                        }

                    }

                }

                break;

        }

    }
}
