/*
 * Builds the login form in initView. The button sends the current account and password text to
 * FlashPresenter.login, and the presenter answers through the IFlashView callbacks; this screen
 * acts only on login success and login failure. The forgot-password link stores the typed account
 * before opening the reset screen.
 */
package com.peldevia.zheng.module.login;

import android.content.Intent;
import android.widget.EditText;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;

/**
 * Login with account and password. Opened without a "flag" extra (from the splash) it opens the
 * main screen on success; otherwise it just closes.
 */
public class LoginActivity extends BaseActivity<FlashPresenter> implements IFlashView {

    private EditText accountEt;
    private EditText passwordEt;

    @Override
    protected FlashPresenter createPresenter() {
        return new FlashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        defaultInit(this, "登录", true);
        accountEt = findViewById(R.id.account_et);
        passwordEt = findViewById(R.id.password_et);
        // Text is read when the button is pressed, so the latest input is sent. Empty fields go
        // out as empty strings, with no check here.
        findViewById(R.id.login_btn).setOnClickListener(v ->
                presenter.login(accountEt.getText().toString(), passwordEt.getText().toString(), true));
        // The reset screen reads the phone number from "phone".
        findViewById(R.id.forget_tv).setOnClickListener(v -> {
            SpUtil.setString("phone", accountEt.getText().toString());
            startActivity(new Intent(this, ForgetPwdActivity.class));
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void doLoginSuccess() {
        // Only the presence of the extra matters, not its value. In both cases the screen
        // finishes, so with the extra set the user returns to whatever opened it.
        if (!getIntent().hasExtra("flag")) {
            startActivity(new Intent(this, MainFragmentActivity.class));
        }
        finish();
    }

    @Override
    public void showLoginFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void doSuccess(VersionBean versionBean) {
    }

    @Override
    public void showLoginSuccess(String message) {
    }
}
