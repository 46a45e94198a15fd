/*
 * Assigns ForgetPwdActivity's view fields by id, from its window or a given root. It hooks the
 * get_code and btn_register views to the activity's onViewClicked, passing the clicked view so one
 * method serves both. The activity's layout must be set before binding, since every lookup is
 * required. unbind clears the fields and detaches both listeners, and throws if called a second
 * time.
 */
package com.peldevia.zheng.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peldevia.zheng.R;

/**
 * Binds ForgetPwdActivity's annotated views and routes their clicks; written by hand in the form
 * of the ButterKnife processor's output.
 */
public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;
    /**
     * These hold the two clickable views apart from the target's fields, which unbind nulls before
     * it removes the listeners.
     */
    private View viewGetCode;
    private View viewBtnRegister;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon_3, "field 'icon3'", ImageView.class);
        target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", TextView.class);
        target.buildPhone = Utils.findRequiredViewAsType(source, R.id.build_phone, "field 'buildPhone'", TextView.class);
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        // getCode is cast to TextView, so the view at this id must be a TextView or a subclass
        // such as Button; any other type throws here.
        view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onViewClicked'");
        target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
        viewGetCode = view;
        // Debouncing stops a fast double tap from reaching onViewClicked twice within the same
        // frame.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
        // The field and the clicked view are the same instance, so the activity can compare p0's
        // id against it.
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_adv, "field 'ivAdv'", ImageView.class);
        target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.backRl = Utils.findRequiredViewAsType(source, R.id.back_rl, "field 'backRl'", RelativeLayout.class);
        target.mineUpdate = Utils.findRequiredViewAsType(source, R.id.mine_update, "field 'mineUpdate'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon3 = null;
        target.show1 = null;
        target.buildPhone = null;
        target.etCode = null;
        target.getCode = null;
        target.show2 = null;
        target.etPwd = null;
        target.arrow = null;
        target.btnRegister = null;
        target.ivAdv = null;
        target.show3 = null;
        target.title = null;
        target.backRl = null;
        target.mineUpdate = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listeners hold.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
    }
}
