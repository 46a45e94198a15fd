/*
 * Runs the home, login and register presenters against the ApiStandIn that Host.start gives for
 * each test and stops afterwards, and checks which view methods the presenters call. Each view is
 * a proxy that appends the method name and first argument to one shared list. call() blocks until
 * that list grows, so the asserts see the view calls in the order they arrived.
 */
package com.peldevia.zheng.module.login;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.peldevia.zheng.Host;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.*;
import com.peldevia.zheng.module.register.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.*;

import server.ApiStandIn;

/** The presenters' API calls against the server stand-in, each view a recorder. */
@RunWith(RobolectricTestRunner.class)
public class PresenterApiTest {
    /**
     * Every recorder in a test shares this list. JUnit builds a new test instance per test, so it
     * starts empty each time.
     */
    final List<String> got = new ArrayList<>();
    ApiStandIn s;

    @Before
    public void up() throws Exception {
        s = Host.start(null);
    }

    @After
    public void down() {
        s.stop();
    }

    <T> T rec(Class<T> c) {
        // A list-bean argument is recorded as its articles' msgIds, each after a space: ids 1005
        // and 1001 give "setArticleData: 1005 1001". A call without arguments records just its
        // name.
        return c.cast(Proxy.newProxyInstance(c.getClassLoader(), new Class[]{c}, (o, m, a) -> got.add(m.getName() + (a == null ? ""
                : ":" + (a[0] instanceof BaseListBean ? ((BaseListBean<Article>) a[0]).data.stream().map(Article::getMsgId)
                .reduce("", (x, y) -> x + " " + y) : a[0])))));
    }

    /**
     * Waits only for the first new entry, so a step's expected view call has landed before the
     * next step starts.
     */
    void call(Runnable r) throws Exception {
        int n = got.size();
        r.run();
        Host.waitFor(() -> got.size() > n);
    }

    @Test
    public void homeListPageAndEndOfPaging() throws Exception {
        HomePresenter p = new HomePresenter(rec(IHomeView.class));
        call(() -> p.getArticleList(1, 10, 5, null));
        call(() -> p.getArticleList(2, 10, 5, null));
        // With the time string, only 1007 and 1001 come back, both from the first page.
        call(() -> p.getArticleList(1, 10, 1, "20260305000000"));
        assertEquals(asList("setArticleData: 1005 1001 1008 1002 1012 1004 1011 1003 1009 1007",
                "setArticleData: 1010 1006", "setArticleData: 1007 1001"), got);
    }

    @Test
    public void networkFailureReachesOnError() throws Exception {
        s.stop();
        call(() -> new HomePresenter(rec(IHomeView.class)).getArticleList(1, 10, 5, null));
        assertEquals(asList("showArticleError:网络连接失败，请检查网络"), got);
    }

    @Test
    public void wrongPasswordEndsInLoginFailed() throws Exception {
        call(() -> new FlashPresenter(rec(IFlashView.class)).login("13800138001", "abc12346", false));
        assertEquals(asList("showLoginFailed:账号或密码错误"), got);
    }

    @Test
    public void resetNeedsTheSentCodeThenNewPasswordLogsIn() throws Exception {
        RegPresenter r = new RegPresenter(rec(IRegView.class));
        String phone = "13800138002";
        call(() -> r.sendSMS(phone, 4));
        String code = s.smsCode(phone);
        // A 0 in front makes this differ from the sent code, so this attempt is refused and only
        // the next one resets the password.
        call(() -> r.forgetPassword(phone, "0" + code, "new2027"));
        call(() -> r.forgetPassword(phone, code, "new2027"));
        call(() -> new FlashPresenter(rec(IFlashView.class)).login(phone, "new2027", false));
        assertEquals(asList("showRegisterSuccess:验证码已发送", "showRegisterFailed:验证码错误", "loginsuccess", "doLoginSuccess"), got);
    }
}
