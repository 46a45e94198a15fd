/*
 * Lists messages through HomePresenter.getArticleList in pages of PAGE_SIZE, tracking the page in
 * pageNum. Refresh resets it to 1, load more adds one, and a failed load takes the increment back.
 * setArticleData replaces the list for page 1 and appends to it otherwise, then closes the refresh
 * or load-more spinner according to the page that came back. Taps on an item's root layout lead to
 * login, a toast or the detail screen.
 */
package com.peldevia.zheng.module.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ArticleAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yechaoa.yutils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All messages of every category, 10 a page, with pull to refresh and load more. A tap opens the
 * detail under the same login rule as the home list.
 */
public class AllCommitActivity extends BaseActivity<HomePresenter> implements IHomeView, BaseQuickAdapter.OnItemChildClickListener {

    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout refreshLayout;
    private List<Article> mArticles = new ArrayList<>();
    private ArticleAdapter mArticleAdapter;
    /**
     * The 1-based page requested last; setArticleData and showArticleError read it to tell whether
     * a refresh or a load more answered.
     */
    private int pageNum = 1;

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_commit;
    }

    @Override
    protected void initView() {
        defaultInit(this, "全部留言", true);
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mArticleAdapter = new ArticleAdapter(R.layout.item_home_list, mArticles, this);
        mArticleAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(mArticleAdapter);
        refreshLayout.setOnRefreshListener(layout -> {
            pageNum = 1;
            presenter.getArticleList(pageNum, PAGE_SIZE, 0, "");
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            pageNum += 1;
            presenter.getArticleList(pageNum, PAGE_SIZE, 0, "");
        });
    }

    @Override
    protected void initData() {
        presenter.getArticleList(pageNum, PAGE_SIZE, 0, "");
    }

    @Override
    public void setArticleData(BaseListBean<Article> list) {
        // Page 1 replaces the list, so a refresh does not duplicate what was already shown.
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(list.data);
        mArticleAdapter.notifyDataSetChanged();
        // A short page is the last one.
        boolean more = list.data.size() >= PAGE_SIZE;
        // With PAGE_SIZE 10, a first page of 10 items ends the refresh normally. A first page of 7
        // also marks no more data, so load more stops asking.
        if (pageNum == 1) {
            if (more) {
                refreshLayout.finishRefresh();
            } else {
                refreshLayout.finishRefreshWithNoMoreData();
            }
        } else if (more) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        // The empty view is set only when nothing at all has been loaded.
        if (mArticles.isEmpty()) {
            View empty = View.inflate(this, R.layout.view_nodata, null);
            ((TextView) empty.findViewById(R.id.content)).setText("暂无项目");
            mArticleAdapter.setEmptyView(empty);
        }
    }

    @Override
    public void showArticleError(String errorMessage) {
        ToastUtils.show(this, errorMessage);
        // Undo the increment of a failed load more: at page 3 the counter goes back to 2, so the
        // next pull asks for page 3 again. Page 1 stays at 1.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        // Both spinners are closed as failed because this handler cannot tell whether a refresh or
        // a load more was running.
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() != R.id.root_layout) {
            return;
        }
        Article article = mArticles.get(position);
        // Open messages always go to the detail screen. A closed message sends a guest to login
        // with flag 1. For a logged-in user it opens only when getOneselfMessage is nonzero;
        // otherwise the toast is shown.
        if (!article.isOpen() && !SpUtil.getBoolean("isLogin")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        } else if (!article.isOpen() && article.getOneselfMessage() == 0) {
            ToastUtils.show(this, "该留言用户设置不公开。");
        } else {
            Intent intent = new Intent(this, MessageDetailActivity.class);
            intent.putExtra("id", article.getMhId());
            startActivity(intent);
        }
    }

    /**
     * This screen calls only getArticleList, and these collect, news and start callbacks do
     * nothing here.
     */
    @Override
    public void showCollectSuccess(String successMessage) {
    }

    @Override
    public void showCollectError(String errorMessage) {
    }

    @Override
    public void showUncollectSuccess(String successMessage) {
    }

    @Override
    public void showUncollectError(String errorMessage) {
    }

    @Override
    public void setNewsData(BaseListBean<News> list) {
    }

    @Override
    public void start(Voided voided) {
    }
}
