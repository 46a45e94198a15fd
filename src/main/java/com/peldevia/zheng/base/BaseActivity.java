package com.peldevia.zheng.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.peldevia.zheng.R;

/**
 * A screen: sets its layout, binds its views, makes its presenter, then runs initView and
 * initData. The presenter's calls are dropped when the screen goes.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    protected Context mContext;
    protected P presenter;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * Fills the title bar: its title, and the back control that closes the screen.
     */
    protected void defaultInit(Activity activity, String title, boolean showBack) {
        ((TextView) activity.findViewById(R.id.title)).setText(title);
        View back = activity.findViewById(R.id.back_rl);
        back.setVisibility(showBack ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> activity.finish());
    }

    protected void startActivity(Class<?> cls, boolean isFinish) {
        startActivity(new Intent(this, cls));
        if (isFinish) {
            finish();
        }
    }
}
