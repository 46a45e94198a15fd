/*
 * Drives the main screen's video page, the fragment tagged "f3", against a local backend server
 * seeded per test, and checks its paging, its empty state and its privacy rule. The IO scheduler
 * is replaced with a trampoline, so requests run inline and settle() only has to advance the main
 * looper's clock. open() starts the server and the screen, tap() reports which activity a row
 * started, and seed() builds message data whose private rows and owners drive the login tests.
 */
package com.peldevia.zheng.module.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldevia.zheng.Host;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.module.home.*;
import com.peldevia.zheng.module.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.URI;
import java.time.Duration;
import java.util.List;

import server.ApiStandIn;

/** The main screen's video page and the video pages (ActivityTikTok) a row opens. */
@RunWith(RobolectricTestRunner.class)
public class ExamFragmentTest {
    ApiStandIn s;
    RecyclerView list;
    SmartRefreshLayout srl;

    /**
     * Resets the scheduler hooks set in open(), so later tests get real IO threads, and then stops
     * this test's server.
     */
    @After
    public void down() {
        RxJavaPlugins.reset();
        s.stop();
    }

    void open(String seed) throws Exception {
        // Makes every io() call run on the calling thread, so a request and its reply both
        // complete inside a looper pass.
        RxJavaPlugins.setIoSchedulerHandler(x -> Schedulers.trampoline());
        s = Host.start(seed);
        exam();
    }

    void exam() throws Exception {
        // lastIndex is static, so it is reset before each build to keep an earlier test's value
        // from reaching this screen.
        MainFragmentActivity.lastIndex = -1;
        MainFragmentActivity m = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        m.findViewById(R.id.news_layout).performClick();
        Host.waitFor(() -> m.getSupportFragmentManager().findFragmentByTag("f3") != null);
        View v = m.getSupportFragmentManager().findFragmentByTag("f3").getView();
        list = v.findViewById(R.id.home_recycler_view);
        srl = v.findViewById(R.id.refreshLayout);
        settle();
    }

    /**
     * Moves the main looper's clock on by three seconds, which lets delayed posts such as the
     * refresh layout's finish animation run.
     */
    void pass() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Settled means the refresh layout is idle again and the list holds at least one item. Both
     * are needed, because the layout is also idle before the first page arrives.
     */
    void settle() throws Exception {
        Host.waitFor(() -> {
            pass();
            return srl.getState() == RefreshState.None && n() > 0;
        });
    }

    int n() {
        return list.getAdapter().getItemCount();
    }

    int load(boolean refresh) throws Exception {
        // autoRefresh and autoLoadMore return false when they cannot start, for example when no
        // more data is left, so the assert fails early instead of hanging in settle().
        assertTrue(refresh ? srl.autoRefresh() : srl.autoLoadMore());
        settle();
        return n();
    }

    /**
     * The row is scrolled into view first so that its view holder exists. Started activities are
     * cleared before the click, so the returned intent comes only from this tap, or is null when
     * the tap started nothing.
     */
    Intent tap(int row) {
        list.scrollToPosition(row);
        pass();
        ShadowApplication a = shadowOf(RuntimeEnvironment.getApplication());
        a.clearNextStartedActivities();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return a.peekNextStartedActivity();
    }

    /**
     * Builds n messages with ids counting down from n. Messages 5 and 6 are private, and owner is
     * i - 5, so message 6 belongs to user 1 ("a") and message 5 to owner 0. For example, seed(7,
     * true) gives ids 7 to 1, each with one video unless video is false. Single quotes are swapped
     * for double quotes at the end to make valid JSON.
     */
    static String seed(int n, boolean video) {
        String m = "";
        for (int i = n; i > 0; i--) {
            m += ",{'msgId':'" + i + "','inDate':'d','open':" + (i < 5 || i > 6) + ",'owner':" + (i - 5) + ",'videoList':[" + (video ? "'v'" : "") + "]}";
        }
        return ("{'users':[{'id':1,'username':'a','password':'p'}],'news':[],'messages':[" + m.substring(1) + "]}").replace('\'', '"');
    }

    /**
     * Default data: row 1 opens the video pager with index 1 and the list of video messages. The
     * title at text index 2 of the list must belong to the second of those messages, and its page
     * must already be playing that message's file from the server.
     */
    @Test
    public void videoRowOpensTikTokPlayingIt() throws Exception {
        open(null);
        tap(1);
        ActivityTikTok t = Host.next(ActivityTikTok.class);
        List<Article> d = (List<Article>) t.getIntent().getSerializableExtra("datas");
        assertEquals(1, t.getIntent().getIntExtra("index", 0));
        assertEquals("1008 1003", d.get(0).getMsgId() + " " + d.get(1).getMsgId());
        assertEquals(d.get(1).getMsgTitle(), Host.texts(list).get(2));
        ViewPager2 p = t.findViewById(R.id.pager);
        assertEquals(1, p.getCurrentItem());
        assertEquals(2, p.getAdapter().getItemCount());
        View page = ((RecyclerView) p.getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        ShadowVideoView v = shadowOf((VideoView) page.findViewById(R.id.page_video));
        assertEquals(s.baseUrl() + "files/m1003.mp4", v.getVideoPath());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
    }

    /**
     * Seven messages with a page size of five: the first page holds 5 and load more adds the short
     * page of 2. After that, paging refuses to start, and a refresh brings the list back to one
     * page.
     */
    @Test
    public void loadMoreUntilShortPageThenRefresh() throws Exception {
        open(seed(7, true));
        assertEquals(5, n());
        assertEquals(7, load(false));
        assertFalse(srl.autoLoadMore());
        assertEquals(5, load(true));
    }

    /**
     * Load more fails while the server is down. Once it is back on the same port with the same
     * data, the next load more must fetch page 2, which gives 10 rows, and not skip ahead.
     */
    @Test
    public void failedLoadMoreEndsThenSamePageLoads() throws Exception {
        open(seed(12, true));
        int port = URI.create(s.baseUrl()).getPort();
        s.stop();
        assertTrue(srl.autoLoadMore());
        settle();
        s = ApiStandIn.start(port, seed(12, true));
        assertEquals(10, load(false));
    }

    /**
     * Without videos, the page shows only the no-data text and paging is off. With exactly five
     * video messages, load more gets an empty second page, keeps 5 rows and ends paging.
     */
    @Test
    public void noVideosSaysNoDataAndEmptyPageEndsPaging() throws Exception {
        open(seed(3, false));
        assertEquals("[暂无数据]", Host.texts(list).toString());
        assertFalse(srl.autoLoadMore());
        s.stop();
        open(seed(5, true));
        assertEquals(5, load(false));
        assertFalse(srl.autoLoadMore());
    }

    /**
     * Logged out, tapping private row 1 opens login with flag 1. After logging in as user 1, row 2
     * (owned by someone else) only shows a toast and starts nothing, while row 1 opens the video
     * pager at its index.
     */
    @Test
    public void tapFollowsLoginAndPrivacy() throws Exception {
        open(seed(7, true));
        Intent i = tap(1);
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("flag", 0));
        Host.login("a", "p");
        exam();
        assertNull(tap(2));
        assertEquals("该留言用户设置不公开。", ShadowToast.getTextOfLatestToast());
        i = tap(1);
        assertEquals(ActivityTikTok.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("index", 0));
    }
}
