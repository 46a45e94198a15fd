/*
 * Drives the home screen: a four-tab list of articles fetched from HomePresenter in pages of 10,
 * and a banner of news items. Choosing a tab sets the type code and reloads page 1.
 * Pull-to-refresh and load more change the shared pageNum and send the same loadingTime timestamp
 * for every page after the first. setArticleData fills mArticles, which both list adapters share,
 * and attaches the hot adapter for type 5 or the article adapter for the others. setNewsData
 * builds the banner, and item taps open MessageDetailActivity with the article's id or the login
 * screen.
 */
package com.peldevia.zheng.module.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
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
import com.peldevia.zheng.adapter.HomeHotAdapter;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;
import com.peldevia.zheng.module.home.AllCommitActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements IHomeView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.toolbar_tab)
    TabLayout toolbarTab;
    @BindView(R.id.searchrl)
    RelativeLayout searchrl;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<Article> mArticles = new ArrayList<>();
    private ArticleAdapter mArticleAdapter;
    private HomeHotAdapter homeHotAdapter;
    /**
     * Category code sent to the presenter: 5 for 热点关注 (the starting tab), and 1, 2 and 3 for the
     * other three tabs in order.
     */
    private int type = 5;
    private int pageNum = 1;
    /**
     * A 14-digit yyyyMMddHHmmss timestamp, renewed only when page 1 is requested, so later pages
     * of one listing reuse the time of its first page.
     */
    private String loadingTime = "";
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * The permission group that verifyStoragePermissions asks for under request code 1.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.banner)
    Banner banner;

    /**
     * 检查是否拥有SDcard权限
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked, but when it is missing both read and write are
        // requested together.
        if (ActivityCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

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
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // A refresh starts a new listing, so it takes a fresh timestamp before requesting
                // page 1.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                loadingTime = format.format(new Date());
                presenter.getArticleList(pageNum, 10, type, loadingTime);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum += 1;
                presenter.getArticleList(pageNum, 10, type, loadingTime);
                // Stops the load-more animation after 2000 ms whatever the response. This is the
                // only place load more is finished on failure, because showArticleError finishes
                // only the refresh.
                refreshLayout.finishLoadMore(2000);
            }
        });
        mHomeRecyclerView.setNestedScrollingEnabled(false);
        // Tabs 0 to 3 must already exist in the layout, because each getTabAt result is used
        // without a null check.
        toolbarTab.getTabAt(0).setCustomView(R.layout.main_top_item);
        // The first tab gets the selected style here (bold, 17sp, selected colour), because it
        // starts out selected without a selection callback.
        TextView view1 = toolbarTab.getTabAt(0).getCustomView().findViewById(R.id.tv_top_item);
        view1.setText("热点关注");
        view1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        view1.setTextColor(getResources().getColor(R.color.home_tab_sel_text));
        view1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        toolbarTab.getTabAt(1).setCustomView(R.layout.main_top_item);
        TextView view2 = toolbarTab.getTabAt(1).getCustomView().findViewById(R.id.tv_top_item);
        view2.setText("实活实说");
        toolbarTab.getTabAt(2).setCustomView(R.layout.main_top_item);
        TextView view3 = toolbarTab.getTabAt(2).getCustomView().findViewById(R.id.tv_top_item);
        view3.setText("实事实办");
        toolbarTab.getTabAt(3).setCustomView(R.layout.main_top_item);
        TextView view4 = toolbarTab.getTabAt(3).getCustomView().findViewById(R.id.tv_top_item);
        view4.setText("满意留言");
        toolbarTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The category is matched against the tab's own text, which must equal these four
                // labels. Unmatched text keeps the previous type but still reloads page 1.
                System.out.println(">>> tag >>>" + tab.getText().toString());
                pageNum = 1;
                if ("实活实说".equals(tab.getText().toString())) {
                    type = 1;
                } else if ("实事实办".equals(tab.getText().toString())) {
                    type = 2;
                } else if ("满意留言".equals(tab.getText().toString())) {
                    type = 3;
                } else if ("热点关注".equals(tab.getText().toString())) {
                    type = 5;
                }
                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(true);
                TextView view = tab.getCustomView().findViewById(R.id.tv_top_item);
                view.setText(tab.getText().toString());
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setTextColor(getResources().getColor(R.color.home_tab_sel_text));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                view.invalidate();
                // pageNum was just reset to 1, so a tab switch always takes a new timestamp.
                if (pageNum == 1) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    loadingTime = format.format(new Date());
                }
                presenter.getArticleList(pageNum, 10, type, loadingTime);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverts the tab to the unselected style: normal weight, 16sp, plain tab colour.
                tab.getCustomView().findViewById(R.id.tv_top_item).setSelected(false);
                TextView view = tab.getCustomView().findViewById(R.id.tv_top_item);
                view.setText(tab.getText().toString());
                view.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view.setTextColor(getResources().getColor(R.color.home_tab_text));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                view.invalidate();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both adapters wrap the same mArticles list, so switching adapters in setArticleData
        // needs no copying.
        mArticleAdapter = new ArticleAdapter(R.layout.item_home_list, mArticles, getActivity());
        homeHotAdapter = new HomeHotAdapter(R.layout.item_home_hot_list, mArticles, getActivity());
        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mHomeRecyclerView.setNestedScrollingEnabled(false);
        mArticleAdapter.setOnItemChildClickListener(this);
        homeHotAdapter.setOnItemChildClickListener(this);
        // Clips the banner to a rounded rectangle with a corner radius of 10 px.
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
            }
        });
        banner.setClipToOutline(true);
        searchrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, AllCommitActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        // pageNum is still 1 on first load, so a timestamp is set before the first request.
        if (pageNum == 1) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            loadingTime = format.format(new Date());
        }
        presenter.getArticleList(pageNum, 10, type, loadingTime);
        // Fetches the news shown in the banner, and the response arrives in setNewsData.
        presenter.getNewsList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setArticleData(BaseListBean<Article> articles) {
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(articles.data);
        // Same paging rule as a multiple of the page size, here 10: 20 items keep load more open,
        // while 13 items or an empty page end it.
        if (mArticles.size() % 10 == 0 && articles.data.size() != 0) {
            System.out.println(">>>>>> finishLoadMore >>>>>");
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The adapter is attached again on every response, so a tab switch between hot (type 5)
        // and the other categories changes the item layout.
        if (type == 5) {
            mHomeRecyclerView.setAdapter(homeHotAdapter);
            homeHotAdapter.notifyDataSetChanged();
        } else {
            mHomeRecyclerView.setAdapter(mArticleAdapter);
            mArticleAdapter.notifyDataSetChanged();
        }
        refreshLayout.finishRefresh(1000);
        if (mArticles.size() == 0) {
            View empty_view = View.inflate(mContext, R.layout.view_nodata, null);
            ((TextView) empty_view.findViewById(R.id.content)).setText("暂无项目");
            // The empty view goes on whichever adapter was just attached.
            if (type == 5) {
                homeHotAdapter.setEmptyView(empty_view);
            } else {
                mArticleAdapter.setEmptyView(empty_view);
            }
        }
    }

    @Override
    public void showArticleError(String s) {
        ToastUtil.showToast(s);
        // A failed page is asked for again on the next load more.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        // Only the refresh is finished as failed, and the load-more state is left to the 2000 ms
        // timeout set in onLoadMore.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void showCollectSuccess(String s) {
        ToastUtil.showToast(s);
        // Only the article adapter is redrawn, so the hot list shows no change until its next
        // refresh.
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCollectError(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void showUncollectSuccess(String s) {
        ToastUtil.showToast(s);
        mArticleAdapter.notifyDataSetChanged();
    }

    @Override
    public void showUncollectError(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void setNewsData(BaseListBean<News> list) {
        // The banner click handler indexes the same list.data by position to read the url and
        // docid it passes to WebActivity.
        HomeBannerAdapter homeBannerAdapter = new HomeBannerAdapter(list.data, getActivity());
        banner.setAdapter(homeBannerAdapter);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                System.out.println(">>>> docid >>>>" + list.data.get(position).getDocid());
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", list.data.get(position).getUrl());
                intent.putExtra("docid", list.data.get(position).getDocid());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the item's root_layout child are handled, and other child views are
        // ignored.
        if (view.getId() == R.id.root_layout) {
            Article article = mArticles.get(position);
            // Same access rule as the video list: open items go straight through, closed ones need
            // a login and then a nonzero getOneselfMessage. The detail screen gets only the
            // article's mhId.
            if (!article.isOpen()) {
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
            } else {
                Intent intent = new Intent(mContext, MessageDetailActivity.class);
                intent.putExtra("id", mArticles.get(position).getMhId());
                startActivity(intent);
            }
        }
    }

    @Override
    public void start(Voided voided) {

    }
}
