/*
 * Robolectric tests of LoginActivity and the ForgetPwdActivity it opens, each against a fresh API
 * server. click() clears the toast record before clicking and idles the main looper, so said() and
 * login() only react to toasts caused by that click. login() fills in account P and the given
 * password, taps login, and returns once the screen finishes or a toast appears.
 */
package com.peldevia.zheng.module.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.peldevia.zheng.Host;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.yechaoa.yutils.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ApiStandIn;

/** The login screen and the password reset it opens. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    static final String P = "13800138002";
    ApiStandIn server;

    @Before
    public void start() throws Exception {
        server = Host.start(null);
    }

    @After
    public void stop() {
        server.stop();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        // Without the reset, a toast from an earlier click could satisfy the next wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void said(String toast) throws Exception {
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    static LoginActivity login(LoginActivity a, String pwd) throws Exception {
        type(a, R.id.account_et, P);
        type(a, R.id.password_et, pwd);
        click(a, R.id.login_btn);
        // A success finishes the screen and a refusal shows a toast, so either one ends the wait.
        Host.waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return a;
    }

    static LoginActivity open(Intent i) {
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void refusalSaysWhyAndSuccessClosesOpeningMainFromSplashOnly() throws Exception {
        // A wrong password shows a toast and leaves isLogin unset. The right one finishes the
        // screen, sets isLogin and starts the main screen, but only when the screen was opened
        // without flag 1; with flag 1 it just finishes.
        LoginActivity a = login(open(new Intent()), "pass2025");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing() || SpUtil.getBoolean("isLogin"));
        assertTrue(login(a, "pass2026").isFinishing() && SpUtil.getBoolean("isLogin"));
        assertEquals(MainFragmentActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(login(open(new Intent().putExtra("flag", 1)), "pass2026").isFinishing());
        assertNull(next());
    }

    @Test
    public void forgetPasswordResetsWithTheSmsCode() throws Exception {
        LoginActivity a = open(new Intent());
        type(a, R.id.account_et, P);
        // Tapping forget stores the typed account under "phone" before the reset screen opens.
        click(a, R.id.forget_tv);
        assertEquals(P, SpUtil.getString("phone"));
        ForgetPwdActivity f = Host.next(ForgetPwdActivity.class);
        click(f, R.id.get_code);
        // The send-code button turns into a 60-second countdown.
        assertEquals("60秒重新发送", ((TextView) f.findViewById(R.id.get_code)).getText().toString());
        said("验证码已发送");
        click(f, R.id.btn_register);
        said("请填写验证码");
        // The code with an extra digit appended is wrong. The checks come in order: code present,
        // then password present, then the code matched against the one issued.
        type(f, R.id.et_code, server.smsCode(P) + "0");
        click(f, R.id.btn_register);
        said("请填写密码");
        type(f, R.id.et_pwd, "new2027");
        click(f, R.id.btn_register);
        said("验证码错误");
        assertFalse(f.isFinishing());
        type(f, R.id.et_code, server.smsCode(P));
        click(f, R.id.btn_register);
        said("密码修改成功");
        assertTrue(f.isFinishing());
        // After the reset, the old password is refused and the new one accepted.
        assertFalse(login(a, "pass2026").isFinishing());
        assertTrue(login(a, "new2027").isFinishing());
    }
}
