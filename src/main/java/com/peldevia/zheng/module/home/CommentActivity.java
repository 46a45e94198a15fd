/*
 * Shows the comments of one message in a pull-to-refresh list and posts new ones, talking to a
 * CommentPresenter through the ICommentView callbacks. initView reads the mhId and msgId extras
 * and sets up the refresh listener, then initData asks for page 1. Each reply comes back in
 * setComment, which replaces the list. The submit button builds a JSON body from the two ids and
 * the typed text, and the presenter answers through showCollectSuccess or showCollectError.
 */
package com.peldevia.zheng.module.home;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.AllCommentAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.CommentBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CommentActivity extends BaseActivity<CommentPresenter> implements ICommentView {
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.right_rl)
    RelativeLayout rightRl;
    @BindView(R.id.home_recycler_view)
    RecyclerView homeRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.content_et)
    EditText contentEt;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    private AllCommentAdapter adapter;
    /**
     * Ids read from the launching intent in initView. Both go into every posted comment, and msgId
     * also selects which comments are loaded.
     */
    private String mhId = "";
    private String msgId = "";
   /**
    * Always 1 when a request is sent, because load-more is turned off and a refresh resets it.
    * Each request asks for 10 items.
    */
   private int pageNum = 1;
    private ArrayList<MessageDetailBean.CommentListBean> data;

    @Override
    protected int getLayoutId() {
        return R.layout.comment_list_activity;
    }

    @Override
    protected CommentPresenter createPresenter() {
        return new CommentPresenter(this);
    }

    @Override
    protected void initView() {
        defaultInit(this,"留言评论",true);
        StatusBarUtils.setTextDark(mContext, true);
        mhId = getIntent().getStringExtra("mhId");
        msgId = getIntent().getStringExtra("msgId");
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reset so that a pull-down reloads the first page rather than a later one.
                pageNum = 1;
                presenter.getAllCommentList(pageNum,10,msgId);
            }
        });
        data = (ArrayList<MessageDetailBean.CommentListBean>) getIntent().getSerializableExtra("data");
        System.out.println(">>>>>>"+data.toString());
    }

    @Override
    protected void initData() {
        presenter.getAllCommentList(pageNum,10,msgId);
    }

    @Override
    public void setComment(List<CommentBean> data) {
        // A new adapter over the given list is built on every reply, so a refresh shows only the
        // latest page instead of adding to the old rows.
        adapter = new AllCommentAdapter(R.layout.item_all_comment_list, data, this);
        homeRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh indicator after a 1000 ms delay. This also runs after the first
        // load, when no refresh is showing.
        refreshLayout.finishRefresh(1000);
    }

    @OnClick( R.id.submit)
    public void onViewClicked() {
        // Only text that is exactly empty is refused; text made only of spaces is still sent.
        if("".equals(contentEt.getText().toString())){
            ToastUtils.show(this,"留言不能为空");
        }else{
            try {
                Gson gson = new Gson();
                Map<String, Object> map = new HashMap<>();
                map.put("mhId", mhId);
                map.put("msgId", msgId);
                map.put("comment", contentEt.getText().toString());
                // Sends a JSON object such as {"mhId":"3","msgId":"7","comment":"hi"} as the
                // request body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(map));
                presenter.publishMessageComment(body);
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void showCollectSuccess(String data) {
        ToastUtils.show(this,data);
        // The field is cleared only after the server confirms, so a failed post keeps the typed
        // text for another try.
        contentEt.setText("");

    }

    @Override
    public void showCollectError(String msg) {
        ToastUtils.show(this,msg);
    }
}
