/*
 * Looks up MainFragmentActivity's views by id and stores them in the activity's fields. It
 * attaches click listeners to the four tab layouts and the add button, and each listener forwards
 * the clicked view to the activity's onViewClicked. The constructors must run after the activity's
 * layout is in its window. unbind reverses the work once, clearing each field and detaching every
 * listener it kept.
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds MainFragmentActivity's annotated views and routes their clicks; written by hand in the
 * form of the ButterKnife processor's output.
 */
public class MainFragmentActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private MainFragmentActivity target;
    /**
     * Clickable views are held here as well as in the target's fields, so unbind can still detach
     * their listeners after it has nulled those fields.
     */
    private View viewTuijianLayout;
    private View viewMessageLayout;
    private View viewNewsLayout;
    private View viewSettingLayout;
    /**
     * add_layout has no field on the target, so this is the binding's only reference to it.
     */
    private View viewAddLayout;

    public MainFragmentActivity_ViewBinding(MainFragmentActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MainFragmentActivity_ViewBinding(final MainFragmentActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws IllegalStateException naming the quoted field or method
        // when the id is missing from source. The AsType and castView forms throw the same way
        // when the view is of another class, so a layout change that drops or retypes one of these
        // ids fails at bind time rather than later.
        target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", RelativeLayout.class);
        // Clickable views are fetched once as a plain View and then cast for the field, so the
        // field and the listener share one instance.
        view = Utils.findRequiredView(source, R.id.tuijian_layout, "field 'tuijianLayout' and method 'onViewClicked'");
        target.tuijianLayout = Utils.castView(view, R.id.tuijian_layout, "field 'tuijianLayout'", RelativeLayout.class);
        viewTuijianLayout = view;
        // DebouncingOnClickListener drops further clicks until the next frame, so a quick double
        // tap on a tab runs onViewClicked once. The raw view is passed on so the activity can tell
        // the tabs apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.message_layout, "field 'messageLayout' and method 'onViewClicked'");
        target.messageLayout = Utils.castView(view, R.id.message_layout, "field 'messageLayout'", RelativeLayout.class);
        viewMessageLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.news_layout, "field 'newsLayout' and method 'onViewClicked'");
        target.newsLayout = Utils.castView(view, R.id.news_layout, "field 'newsLayout'", RelativeLayout.class);
        viewNewsLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.setting_layout, "field 'settingLayout' and method 'onViewClicked'");
        target.settingLayout = Utils.castView(view, R.id.setting_layout, "field 'settingLayout'", RelativeLayout.class);
        viewSettingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
        target.tuijianImage = Utils.findRequiredViewAsType(source, R.id.tuijian_image, "field 'tuijianImage'", ImageView.class);
        target.tuijianText = Utils.findRequiredViewAsType(source, R.id.tuijian_text, "field 'tuijianText'", TextView.class);
        target.messageImage = Utils.findRequiredViewAsType(source, R.id.message_image, "field 'messageImage'", ImageView.class);
        target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
        target.newsImage = Utils.findRequiredViewAsType(source, R.id.news_image, "field 'newsImage'", ImageView.class);
        target.newsText = Utils.findRequiredViewAsType(source, R.id.news_text, "field 'newsText'", TextView.class);
        target.settingImage = Utils.findRequiredViewAsType(source, R.id.setting_image, "field 'settingImage'", ImageView.class);
        target.settingText = Utils.findRequiredViewAsType(source, R.id.setting_text, "field 'settingText'", TextView.class);
        target.fenge = Utils.findRequiredViewAsType(source, R.id.fenge, "field 'fenge'", View.class);
        target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", LinearLayout.class);
        // This view is bound only for its click, so nothing is stored on the target for it.
        view = Utils.findRequiredView(source, R.id.add_layout, "method 'onViewClicked'");
        viewAddLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainFragmentActivity target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.topLl = null;
        target.tuijianLayout = null;
        target.messageLayout = null;
        target.newsLayout = null;
        target.settingLayout = null;
        target.viewPager = null;
        target.tuijianImage = null;
        target.tuijianText = null;
        target.messageImage = null;
        target.messageText = null;
        target.newsImage = null;
        target.newsText = null;
        target.settingImage = null;
        target.settingText = null;
        target.fenge = null;
        target.ll = null;
        target.title = null;
        target.bottom = null;

        // Each listener is an anonymous class holding the final target, so removing it stops the
        // views from keeping the activity reachable after unbind.
        viewTuijianLayout.setOnClickListener(null);
        viewTuijianLayout = null;
        viewMessageLayout.setOnClickListener(null);
        viewMessageLayout = null;
        viewNewsLayout.setOnClickListener(null);
        viewNewsLayout = null;
        viewSettingLayout.setOnClickListener(null);
        viewSettingLayout = null;
        viewAddLayout.setOnClickListener(null);
        viewAddLayout = null;
    }
}
