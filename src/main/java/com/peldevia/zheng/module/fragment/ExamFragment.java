/*
 * Shows a paged list of articles as video items, 5 per page, loaded through KaoPresenter, and
 * answers its callbacks. The refresh and load-more listeners set the shared pageNum and ask for
 * that page. setArticleData then reads pageNum again to decide whether to replace or append, and
 * showArticleError rolls it back. Taps on items open ActivityTikTok with the whole list and the
 * tapped position, or send the user to log in. A score result arrives through queryScoreSuccess
 * and is shown in a dialog.
 */
package com.peldevia.zheng.module.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.TestAdapter;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.Score;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.kao.IKaoView;
import com.peldevia.zheng.module.kao.KaoPresenter;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;

import java.util.ArrayList;

public class ExamFragment extends BaseFragment<KaoPresenter> implements IKaoView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title)
    TextView title;
    /**
     * The adapter and the ActivityTikTok intent are given this same list. Clearing or appending
     * here and then calling notifyDataSetChanged is how the screen is updated.
     */
    private ArrayList<Article> mArticles = new ArrayList<>();
    private TestAdapter mArticleAdapter;
    /**
     * One-based page index, shared by the listeners and by the presenter callbacks, which read it
     * to tell a first page from a later one.
     */
    private int pageNum = 1;
    @BindView(R.id.home_recycler_view)
    RecyclerView mHomeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Override
    protected KaoPresenter createPresenter() {
        return new KaoPresenter(this);
    }

    @Override
    protected void initView() {
        title.setText("留言视频");
        mHomeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                presenter.getArticleList(pageNum, 5);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum += 1;
                presenter.getArticleList(pageNum, 5);
            }
        });
        refreshLayout.setEnableLoadMore(true);
        // The refresh listener is registered above, so the refresh started here runs it and
        // requests page 1.
        refreshLayout.autoRefresh();
        // The adapter is built over mArticles itself, so a position it reports indexes mArticles
        // directly.
        mArticleAdapter = new TestAdapter(R.layout.item_video_list, mArticles, getActivity());
        mHomeRecyclerView.setAdapter(mArticleAdapter);
        mArticleAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected void initData() {
        presenter.getArticleList(pageNum, 5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_kao;
    }

    @Override
    public void setArticleData(BaseListBean<Article> articles) {
        // Page 1 comes from a refresh, so it replaces the old items, and a later page is appended
        // to them.
        if (pageNum == 1) {
            mArticles.clear();
        }
        mArticles.addAll(articles.data);
        // Load more stays open only while the total count is a whole multiple of the page size 5
        // and the page was not empty. For example, two full pages give 10 items and paging
        // continues, while 7 items, or an empty page, means the last page was short and paging ends.
        if (mArticles.size() % 5 == 0 && articles.data.size() != 0) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        mArticleAdapter.setOnItemChildClickListener(this);
        mArticleAdapter.notifyDataSetChanged();
        // Ends the refresh animation after a delay of 1000 ms.
        refreshLayout.finishRefresh(1000);
        // The empty view is attached only when nothing at all has loaded, not when a later page
        // comes back empty.
        if (mArticles.size() == 0) {
            View empty_view = View.inflate(mContext, R.layout.view_nodata, null);
            ((TextView) empty_view.findViewById(R.id.content)).setText("暂无数据");
            mArticleAdapter.setEmptyView(empty_view);
        }
    }

    @Override
    public void showArticleError(String s) {
        System.out.println(">>showArticleError>>>>" + s);
        // A failed page is asked for again on the next load more.
        if (pageNum > 1) {
            pageNum -= 1;
        }
        refreshLayout.finishLoadMore(false);
        refreshLayout.finishRefresh(1000);
    }

    @Override
    public void queryScoreSuccess(BaseBean<Score> scoreBaseBean) {
        showDialog(scoreBaseBean.data);
    }

    /**
     * Builds a three-line message from the theory score, practical score and result of the Score,
     * with a single close button.
     */
    private void showDialog(Score score) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("我的成绩");
        builder.setMessage("理论成绩:" + score.getTheoryScore() + "\n实操成绩:" + score.getPracticalScore() + "\n考评结果:" + score.getResult());
        builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //取消
                dialog.dismiss();
            }
        });
        builder.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Relies on the adapter being backed by mArticles, so position maps one-to-one to an
        // Article.
        Article article = mArticles.get(position);
        // Open articles go straight to the viewer. Closed ones need a login first, with flag 1
        // passed to the login screen. After login they also need a nonzero getOneselfMessage, and
        // 0 shows a not-public toast instead.
        if (!article.isOpen()) {
            if (!SpUtil.getBoolean("isLogin")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
            } else {
                if (article.getOneselfMessage() == 0) {
                    ToastUtils.show(mContext, "该留言用户设置不公开。");
                } else {
                    Intent intent = new Intent(mContext, ActivityTikTok.class);
                    intent.putExtra("index", position);
                    // The full list plus the index lets the viewer start at the tapped item and
                    // move through the others.
                    intent.putExtra("datas", mArticles);
                    startActivity(intent);
                }
            }
        } else {
            Intent intent = new Intent(mContext, ActivityTikTok.class);
            intent.putExtra("index", position);
            intent.putExtra("datas", mArticles);
            startActivity(intent);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
