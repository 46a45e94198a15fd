/*
 * Wires PublishFragment2 to its layout. Thirty-two views, from the title and text inputs to two
 * switches, two grids and the show, image and vedio views, are looked up and stored in the
 * fragment's fields. Three of them, the two rows and the button, also get debounced click
 * listeners that all call the fragment's onViewClicked. Unbind nulls every field, detaches those
 * listeners, and must be called at most once.
 */
package com.peldevia.zheng.module.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.iielse.switchbutton.SwitchView;
import com.peldevia.zheng.R;

/**
 * Binds PublishFragment2's annotated views and routes their clicks; written by hand in the form of
 * the ButterKnife processor's output.
 */
public class PublishFragment2_ViewBinding implements Unbinder {
    private PublishFragment2 target;
    /**
     * The three clickable views are kept apart from the fragment's fields, so unbind can remove
     * their listeners even after those fields are nulled.
     */
    private View viewBtnLogin;
    private View viewMineAddressRl;
    private View viewMineZhengRl;

    public PublishFragment2_ViewBinding(final PublishFragment2 target, View source) {
        this.target = target;

        // Reused for each clickable view: the view is found untyped first so it can take both the
        // field and the listener.
        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // The description names both the field and the method, so an error for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.mine_zheng_rl, "field 'mineZhengRl' and method 'onViewClicked'");
        // castView throws if mine_zheng_rl is not a RelativeLayout; what gets stored is the same
        // view object, only typed.
        target.mineZhengRl = Utils.castView(view, R.id.mine_zheng_rl, "field 'mineZhengRl'", RelativeLayout.class);
        viewMineZhengRl = view;
        // ButterKnife's debouncing listener ignores clicks on any debounced view until the main
        // thread runs the re-enable that it posts after a click, so a double tap reaches the
        // fragment once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners forward the clicked view to the same onViewClicked, so the
                // fragment has to tell the rows and the button apart by view id.
                target.onViewClicked(p0);
            }
        });
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", EditText.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", EditText.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", SwitchView.class);
        target.openDept = Utils.findRequiredViewAsType(source, R.id.open_dept, "field 'openDept'", SwitchView.class);
        // This follows the same pattern as mine_zheng_rl: a required lookup, a cast to
        // RelativeLayout, the view kept for unbind, and the click forwarded.
        view = Utils.findRequiredView(source, R.id.mine_address_rl, "field 'mineAddressRl' and method 'onViewClicked'");
        target.mineAddressRl = Utils.castView(view, R.id.mine_address_rl, "field 'mineAddressRl'", RelativeLayout.class);
        viewMineAddressRl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.arrow2 = Utils.findRequiredViewAsType(source, R.id.arrow2, "field 'arrow2'", ImageView.class);
        target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
        target.addTv = Utils.findRequiredViewAsType(source, R.id.add_tv, "field 'addTv'", EditText.class);
        // The button is bound as a Button, so a layout that uses another widget class for
        // btn_login fails here.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        viewBtnLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining views are plain typed lookups with no listeners, but each is still
        // required, so removing one from the layout breaks binding.
        target.show1 = Utils.findRequiredViewAsType(source, R.id.show1, "field 'show1'", TextView.class);
        target.show2 = Utils.findRequiredViewAsType(source, R.id.show2, "field 'show2'", TextView.class);
        target.show3 = Utils.findRequiredViewAsType(source, R.id.show3, "field 'show3'", TextView.class);
        target.show4 = Utils.findRequiredViewAsType(source, R.id.show4, "field 'show4'", TextView.class);
        target.show5 = Utils.findRequiredViewAsType(source, R.id.show5, "field 'show5'", TextView.class);
        target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
        target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
        target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
        target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", ImageView.class);
        target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", ImageView.class);
        target.vedio1 = Utils.findRequiredViewAsType(source, R.id.vedio1, "field 'vedio1'", ImageView.class);
        target.vedio2 = Utils.findRequiredViewAsType(source, R.id.vedio2, "field 'vedio2'", ImageView.class);
        target.vedio3 = Utils.findRequiredViewAsType(source, R.id.vedio3, "field 'vedio3'", ImageView.class);
        target.vedio4 = Utils.findRequiredViewAsType(source, R.id.vedio4, "field 'vedio4'", ImageView.class);
        target.vedio5 = Utils.findRequiredViewAsType(source, R.id.vedio5, "field 'vedio5'", ImageView.class);
        target.gridViewVedio = Utils.findRequiredViewAsType(source, R.id.grid_view_vedio, "field 'gridViewVedio'", GridView.class);
        target.show6 = Utils.findRequiredViewAsType(source, R.id.show6, "field 'show6'", TextView.class);
        target.show7 = Utils.findRequiredViewAsType(source, R.id.show7, "field 'show7'", TextView.class);
    }

    @Override
    public void unbind() {
        PublishFragment2 target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these lines the fragment holds no views.
        target.title = null;
        target.mineZhengRl = null;
        target.arrow = null;
        target.typeTv = null;
        target.nameTv = null;
        target.contentTv = null;
        target.gridView = null;
        target.open = null;
        target.openDept = null;
        target.mineAddressRl = null;
        target.arrow2 = null;
        target.addressTv = null;
        target.addTv = null;
        target.btnLogin = null;
        target.show1 = null;
        target.show2 = null;
        target.show3 = null;
        target.show4 = null;
        target.show5 = null;
        target.image1 = null;
        target.image2 = null;
        target.image3 = null;
        target.image4 = null;
        target.image5 = null;
        target.vedio1 = null;
        target.vedio2 = null;
        target.vedio3 = null;
        target.vedio4 = null;
        target.vedio5 = null;
        target.gridViewVedio = null;
        target.show6 = null;
        target.show7 = null;

        // The anonymous listeners capture the fragment, so leaving them on the views would keep
        // the fragment reachable as long as the views live. Removing the listeners and the stored
        // views breaks that link.
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewMineAddressRl.setOnClickListener(null);
        viewMineAddressRl = null;
        viewMineZhengRl.setOnClickListener(null);
        viewMineZhengRl = null;
    }
}
