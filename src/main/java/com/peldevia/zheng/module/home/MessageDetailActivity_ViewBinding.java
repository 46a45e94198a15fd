/*
 * Fills MessageDetailActivity's view fields by id from the given root and attaches one click
 * listener, on the to_ping layout, which calls the activity's no-argument onViewClicked. Lookups
 * run top to bottom and stop at the first missing or mistyped id, so a layout missing any of these
 * ids cannot be bound at all. unbind clears every field it set and detaches the one listener, and
 * it may be called only once per binding.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;
import com.peldevia.zheng.view.MyListView;
import com.youth.banner.Banner;

/**
 * Binds MessageDetailActivity's annotated views and routes their clicks; written by hand in the
 * form of the ButterKnife processor's output.
 */
public class MessageDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    private MessageDetailActivity target;
    /**
     * Kept apart from target.toPing because unbind nulls that field before it detaches the
     * listener from this view.
     */
    private View viewToPing;

    public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
        // The decor view is the root searched, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the field name, when the id
        // is absent or the view is not of the given class. The three list views are typed as
        // MyListView, so the layout must use that class at those ids.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ratingTv = Utils.findRequiredViewAsType(source, R.id.rating_tv, "field 'ratingTv'", TextView.class);
        target.hasStar = Utils.findRequiredViewAsType(source, R.id.has_star, "field 'hasStar'", RelativeLayout.class);
        target.newsTitle = Utils.findRequiredViewAsType(source, R.id.news_title, "field 'newsTitle'", TextView.class);
        target.liuyanLl = Utils.findRequiredViewAsType(source, R.id.liuyan_ll, "field 'liuyanLl'", LinearLayout.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.mdidTv = Utils.findRequiredViewAsType(source, R.id.mdid_tv, "field 'mdidTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.logList = Utils.findRequiredViewAsType(source, R.id.log_list, "field 'logList'", MyListView.class);
        target.pingLl = Utils.findRequiredViewAsType(source, R.id.ping_ll, "field 'pingLl'", LinearLayout.class);
        target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", MyListView.class);
        target.deptList = Utils.findRequiredViewAsType(source, R.id.dept_list, "field 'deptList'", MyListView.class);
        target.deptLl = Utils.findRequiredViewAsType(source, R.id.dept_ll, "field 'deptLl'", LinearLayout.class);
        target.starRl = Utils.findRequiredViewAsType(source, R.id.star_rl, "field 'starRl'", RelativeLayout.class);
        // to_ping is found once and used for both the toPing field and the listener, and its
        // description names both so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.to_ping, "field 'toPing' and method 'onViewClicked'");
        target.toPing = Utils.castView(view, R.id.to_ping, "field 'toPing'", RelativeLayout.class);
        viewToPing = view;
        // The debouncing listener drops repeat taps within one frame. The clicked view is not
        // forwarded because onViewClicked here takes no argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // Bound as the com.youth.banner Banner class, so the layout must declare that widget at
        // this id or binding throws.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
        target.countTv2 = Utils.findRequiredViewAsType(source, R.id.count_tv2, "field 'countTv2'", TextView.class);
        target.noPingTv = Utils.findRequiredViewAsType(source, R.id.no_ping_tv, "field 'noPingTv'", TextView.class);
        target.newPic = Utils.findRequiredViewAsType(source, R.id.new_pic, "field 'newPic'", ImageView.class);
        target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        target.rightRl = Utils.findRequiredViewAsType(source, R.id.right_rl, "field 'rightRl'", RelativeLayout.class);
        target.hintcount = Utils.findRequiredViewAsType(source, R.id.hintcount, "field 'hintcount'", TextView.class);
        target.countTvOne = Utils.findRequiredViewAsType(source, R.id.count_tv_one, "field 'countTvOne'", TextView.class);
        target.tuLl = Utils.findRequiredViewAsType(source, R.id.tu_ll, "field 'tuLl'", RelativeLayout.class);
        target.noStar = Utils.findRequiredViewAsType(source, R.id.no_star, "field 'noStar'", RelativeLayout.class);
        target.huoLl = Utils.findRequiredViewAsType(source, R.id.huo_ll, "field 'huoLl'", LinearLayout.class);
        target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", TextView.class);
        target.btnPing = Utils.findRequiredViewAsType(source, R.id.btn_ping, "field 'btnPing'", Button.class);
        target.btnPingDept = Utils.findRequiredViewAsType(source, R.id.btn_ping_dept, "field 'btnPingDept'", Button.class);
        target.speclTv = Utils.findRequiredViewAsType(source, R.id.specl_tv, "field 'speclTv'", TextView.class);
        target.countBannerTv = Utils.findRequiredViewAsType(source, R.id.count_banner_tv, "field 'countBannerTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MessageDetailActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ratingTv = null;
        target.hasStar = null;
        target.newsTitle = null;
        target.liuyanLl = null;
        target.content = null;
        target.mdidTv = null;
        target.statusTv = null;
        target.timeTv = null;
        target.arrow = null;
        target.logList = null;
        target.pingLl = null;
        target.commentList = null;
        target.deptList = null;
        target.deptLl = null;
        target.starRl = null;
        target.toPing = null;
        target.banner = null;
        target.countTv = null;
        target.countTv2 = null;
        target.noPingTv = null;
        target.newPic = null;
        target.backRl = null;
        target.rightRl = null;
        target.hintcount = null;
        target.countTvOne = null;
        target.tuLl = null;
        target.noStar = null;
        target.huoLl = null;
        target.flag = null;
        target.btnPing = null;
        target.btnPingDept = null;
        target.speclTv = null;
        target.countBannerTv = null;

        // The listener captures the final target, so removing it keeps the view from holding the
        // activity after unbind.
        viewToPing.setOnClickListener(null);
        viewToPing = null;
    }
}
