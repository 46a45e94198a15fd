/*
 * Resets the password for the phone number kept in SpUtil under "phone", reusing RegPresenter and
 * the IRegView callbacks. Tapping the code button starts a 60-second countdown and requests an SMS
 * code. The submit button checks that the code and new password are filled before calling
 * forgetPassword. loginsuccess then reports the change and closes the screen.
 */
package com.peldevia.zheng.module.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.module.register.IRegView;
import com.peldevia.zheng.module.register.RegPresenter;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.SpUtil;

public class ForgetPwdActivity extends BaseActivity<RegPresenter> implements IRegView {
    @BindView(R.id.icon_3)
    ImageView icon3;
    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.build_phone)
    TextView buildPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.iv_adv)
    ImageView ivAdv;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_rl)
    RelativeLayout backRl;
    @BindView(R.id.mine_update)
    RelativeLayout mineUpdate;
    private CountDownTimer countDownTimer;

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        defaultInit(this,"忘记密码",true);

    }

    @Override
    public void loginsuccess() {
        ToastUtils.show(this, "密码修改成功");
        finish();
    }

    @Override
    public void showRegisterFailed(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void showRegisterSuccess(String message) {
        ToastUtils.show(this, message);
    }

    @Override
    public void registerSuccess(String token) {

    }

    @OnClick({R.id.get_code, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The countdown starts before the SMS request and runs whatever its outcome, 60000
                // ms in 1000 ms steps. The field keeps only the newest timer.
                countDownTimer = new CountDownTimerUtils(getCode, 60000, 1000).start();
                presenter.sendSMS( SpUtil.getString("phone"), 4);

                break;
            case R.id.btn_register:
                // Checks run in order, so an empty code is reported before an empty password; the
                // request is sent only when both are non-empty.
                if ("".equals(etCode.getText().toString())){
                    ToastUtils.show(this,"请填写验证码");
                }else if ("".equals(etPwd.getText().toString())){
                    ToastUtils.show(this,"请填写密码");
                }else{
                    presenter.forgetPassword(SpUtil.getString("phone"),etCode.getText().toString(),etPwd.getText().toString());
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if the code button was never tapped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Makes its TextView unclickable on every tick and clickable again at the end, so a code can't
     * be requested mid-countdown; e.g. 45000 ms left shows 45.
     */
    class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTextView.setClickable(false);
            mTextView.setText(millisUntilFinished / 1000 + "秒重新发送");
        }

        @Override
        public void onFinish() {
            mTextView.setText("发送验证码");
            mTextView.setClickable(true);
        }
    }

}
