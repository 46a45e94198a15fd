/*
 * Tests the home page of the main screen, meaning its tabs, paging, banner, grid tiles and row
 * taps, against a local backend server. Expected rows are worked out by calling the same ApiServer
 * requests directly and applying the masking rule, and rows are found through the "编号:" id text
 * each one shows. The tall h4000dp screen keeps every row laid out, so child index and adapter
 * position match. open() builds the activity and waits for the first refresh to end, and see()
 * waits until the shown ids equal the wanted ones before asserting.
 */
package com.peldevia.zheng.module.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.peldevia.zheng.*;
import com.peldevia.zheng.adapter.HomeHotAdapter;
import com.peldevia.zheng.bean.*;
import com.peldevia.zheng.http.*;
import com.peldevia.zheng.module.home.*;
import com.peldevia.zheng.module.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;
import com.yechaoa.yutils.SpUtil;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.net.URI;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import server.ApiStandIn;

/** The home page's jobs, run from the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeFragmentTest {
    /**
     * MASK is the text shown in place of a hidden title. HOT, T1 and ALL are the id orders
     * expected on the hot tab, on tab 1 and on the search page with the default data.
     */
    static final String MASK = "请登录或通过密码查看", HOT = "1005 1001 1008 1002 1012 1004 1011 1003 1009 1007",
            T1 = "1010 1006 1002 1007 1001", ALL = "1012 1011 1010 1009 1008 1006 1005 1004 1003 1002";
    /**
     * CODES must stay sorted ascending because rows() finds a status with Arrays.binarySearch.
     * ICONS is parallel to it, one icon per status code.
     */
    static final int[] CODES = {5, 9, 30, 70, 80, 99}, ICONS = {R.mipmap.transferred, R.mipmap.acceptance,
            R.mipmap.reply, R.mipmap.failed, R.mipmap.apply, R.mipmap.finish_sts};
    ApiStandIn server;
    MainFragmentActivity main;
    ApiServer api;

    @After
    public void stop() { server.stop(); }

    /**
     * lastIndex is static, so it is reset before each build. The three-second idle and the wait
     * until the refresh state is None let the first page arrive and its finish animation run.
     */
    void open(String seed) throws Exception {
        MainFragmentActivity.lastIndex = -1;
        server = Host.start(seed);
        api = ApiRetrofit.getApiServer();
        main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        idle(3000);
        run(() -> refresh().getState() == RefreshState.None);
    }

    static void idle(long ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)); }

    /**
     * Tries up to 300 times, each time running 100 ms of looper time and sleeping 20 ms for the
     * server threads. On timeout it just returns, and the caller's assertion reports the failure.
     */
    static void run(BooleanSupplier c) throws Exception {
        for (int i = 0; i < 300 && !c.getAsBoolean(); i++, Thread.sleep(20)) idle(100);
    }

    <T extends View> T v(int id) { return main.findViewById(id); }
    RecyclerView list() { return v(R.id.home_recycler_view); }
    SmartRefreshLayout refresh() { return v(R.id.refreshLayout); }
    static String seed(String msgs) { return ("{'users':[],'news':[],'messages':[" + msgs + "]}").replace('\'', '"'); }

    /**
     * media is put in front of the other fields, so it must end with a comma. hitCount is -id, so
     * a higher id gets a lower hit count, and every message is open with status 9 and cid 2.
     */
    static String msg(int id, String media) {
        return "{" + media + "'msgId':'" + id + "','msgTitle':'t','cid':2,'hitCount':" + -id + ",'open':true,'status':9,'inDate':''}";
    }

    /**
     * Takes the rows' "编号:" texts and keeps the 4 characters after the 3-character prefix. For
     * example, "编号:1005" gives "1005". Ids are joined with single spaces.
     */
    static String ids(View list) {
        return Host.texts(list).stream().filter(t -> t.startsWith("编号:")).map(t -> t.substring(3, 7)).collect(Collectors.joining(" "));
    }

    static void see(View list, String want) throws Exception {
        run(() -> ids(list).equals(want));
        idle(3000);
        assertEquals(want, ids(list));
    }

    /**
     * With 4-digit ids and one space between them, each id takes 5 characters. For example, in
     * "1005 1001 1008", indexOf("1008") is 10, and 10 / 5 gives child 2.
     */
    static View row(RecyclerView list, String id) { return list.getChildAt(ids(list).indexOf(id) / 5); }

    String tap(RecyclerView list, String id, Class<?> cls) {
        row(list, id).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // Returns the "id" extra followed by the "flag" extra, defaulting to 0. "null1" therefore
        // means no id and flag 1, the way the login screen is opened.
        return i.getStringExtra("id") + i.getIntExtra("flag", 0);
    }

    /**
     * Tab 0 is the hot tab and is checked against request type 5. Any other tab is checked against
     * its own index.
     */
    void tab(int i, String want) throws Exception {
        ((TabLayout) v(R.id.toolbar_tab)).getTabAt(i).view.performClick();
        see(list(), want);
        rows(i == 0 ? 5 : i);
    }

    /**
     * Fetches the first 20 messages of the type and compares them with the laid-out rows in order.
     * A row is masked when its message is not open and the user is either logged out or not its
     * owner. Hot rows show the status name and then the id, while other rows show the id,
     * department and reply date joined by two spaces. The status icon is picked by the position of
     * the status code in CODES.
     */
    void rows(int type) {
        RecyclerView rv = list();
        List<Article> as = api.myProjects(1, 20, type, "").blockingFirst().data;
        boolean hot = rv.getAdapter() instanceof HomeHotAdapter, in = SpUtil.getBoolean("isLogin");
        assertEquals(type == 5, hot);
        for (int i = 0; i < as.size() && i < rv.getChildCount(); i++) {
            Article a = as.get(i);
            View r = rv.getChildAt(i);
            boolean m = !a.isOpen() && (!in || a.getOneselfMessage() == 0);
            String n = "编号:" + a.getMsgId();
            assertEquals((m ? MASK + ",该留言未公开," : a.getMsgTitle() + ",") + (hot ? a.getStatusName() + "," + n
                    : n + "  " + a.getDepName() + "  " + a.getReplyDate()), String.join(",", Host.texts(r)));
            assertEquals(ICONS[Arrays.binarySearch(CODES, a.getStatus())], shadowOf(r.findViewById(R.id.sts_iv).getBackground()).getCreatedFromResId());
        }
    }

    /**
     * The search row opens AllCommitActivity, and its list has to show ALL before the caller uses
     * it.
     */
    RecyclerView all() throws Exception {
        v(R.id.searchrl).performClick();
        RecyclerView l = Host.next(AllCommitActivity.class).findViewById(R.id.recycler_view);
        see(l, ALL);
        return l;
    }

    /**
     * grid_view inside the row holding this id, checked to have exactly the given number of tiles.
     */
    GridView grid(String id, int tiles) {
        GridView g = row(list(), id).findViewById(R.id.grid_view);
        assertEquals(tiles, g.getCount());
        return g;
    }

    @Test
    public void tabsLoadTheirTypeRowsShowTheirMessage() throws Exception {
        open(null);
        tab(1, T1);
        tab(2, "1011 1008 1004 1003");
        tab(3, "1012 1009 1005");
        tab(0, HOT);
    }

    /**
     * Load more adds the short page "1010 1006", after which paging refuses to start, and a
     * refresh returns the list to the first page only.
     */
    @Test
    public void refreshReloadsLoadMoreStopsAfterShortPage() throws Exception {
        open(null);
        assertTrue(refresh().autoLoadMore());
        see(list(), HOT + " 1010 1006");
        rows(5);
        assertFalse(refresh().autoLoadMore());
        refresh().autoRefresh();
        see(list(), HOT);
    }

    /**
     * With the server down, the refresh still has to end with the state back at None, and load
     * more must still be allowed. After a restart on the same port, load more fetches the missing
     * second page.
     */
    @Test
    public void failedRefreshEndsFailedPageLoadsAgain() throws Exception {
        open(null);
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        refresh().autoRefresh();
        run(() -> refresh().getState() == RefreshState.None);
        assertEquals(RefreshState.None, refresh().getState());
        assertTrue(refresh().autoLoadMore());
        run(() -> refresh().getState() == RefreshState.None);
        server = ApiStandIn.start(port);
        assertTrue(refresh().autoLoadMore());
        see(list(), HOT + " 1010 1006");
    }

    /**
     * The IO scheduler is swapped for one that only stores its tasks. held[0] is the hot tab's
     * load more and held[1] is tab 1's first page. Running the new page first and the old one late
     * must leave only tab 1's ids on screen.
     */
    @Test
    public void oldTabsLatePageIsDropped() throws Exception {
        open(null);
        List<Runnable> held = new ArrayList<>();
        RxJavaPlugins.setIoSchedulerHandler(x -> Schedulers.from(held::add));
        assertTrue(refresh().autoLoadMore());
        run(() -> held.size() == 1);
        ((TabLayout) v(R.id.toolbar_tab)).getTabAt(1).view.performClick();
        RxJavaPlugins.reset();
        held.get(1).run();
        held.get(0).run();
        see(list(), T1);
    }

    /**
     * Ten messages, ids 1000 to 1009, fill one page exactly. Load more then gets an empty page and
     * shows the "No More Data" footer, keeps 10 rows and disables paging. Tab 3 has no messages,
     * so it shows only the empty text.
     */
    @Test
    public void pagingStopsOnEmptyPageEmptyTabShowsNoItems() throws Exception {
        String m = msg(1000, "");
        for (int i = 1001; i < 1010; i++) m += "," + msg(i, "");
        open(seed(m));
        assertTrue(refresh().autoLoadMore());
        run(() -> Host.texts(refresh()).contains("No More Data"));
        assertEquals(10, list().getChildCount());
        assertFalse(refresh().autoLoadMore());
        tab(3, "");
        assertEquals(Arrays.asList("暂无项目"), Host.texts(list()));
    }

    /**
     * 1001 has three pictures and a thumbnail but no video, so it shows 3 tiles, and its third
     * tile opens the image viewer at "3/3". 1002 has one picture and one video, so it shows 2
     * tiles, and tile 1 opens the video pager at index 0 on message 1002.
     */
    @Test
    public void gridShowsThreeTilesPicturesFirst() throws Exception {
        open(seed(msg(1001, "'pictureList':['a','b','c'],'videoThumbnail':'v',") + ","
                + msg(1002, "'pictureList':['e'],'videoThumbnail':'w','videoList':['x'],")));
        tab(2, "1002 1001");
        grid("1001", 3).performItemClick(null, 2, 0);
        assertTrue(Host.texts(Host.next(BigImageActivity.class).getWindow().getDecorView()).contains("3/3"));
        grid("1002", 2).performItemClick(null, 1, 0);
        Intent i = Host.next(ActivityTikTok.class).getIntent();
        assertEquals(0, i.getIntExtra("index", 1));
        assertEquals("1002", ((Article) ((List<?>) i.getSerializableExtra("datas")).get(0)).getMsgId());
    }

    /**
     * Logged out, the open message 1001 opens its detail with flag 0, and the masked 1006 goes to
     * login. After logging in as its owner and refreshing, 1006 is unmasked. On the home list and
     * the search list alike, private 1010 only toasts, while 1006 opens its detail.
     */
    @Test
    public void tapFollowsLoginAndPrivacyRule() throws Exception {
        open(null);
        tab(1, T1);
        assertEquals("a3f1c9e20b7d4e510", tap(list(), "1001", MessageDetailActivity.class));
        assertEquals("null1", tap(list(), "1006", LoginActivity.class));
        Host.login("13800138001", "abc12345");
        refresh().autoRefresh();
        run(() -> !Host.texts(row(list(), "1006")).contains(MASK));
        rows(1);
        for (RecyclerView l : new RecyclerView[]{list(), all()}) {
            ShadowToast.reset();
            row(l, "1010").performClick();
            assertEquals("该留言用户设置不公开。", ShadowToast.getTextOfLatestToast());
            assertEquals("f0e1d2c3b4a596870", tap(l, "1006", MessageDetailActivity.class));
        }
    }

    /**
     * The banner's current page must show only the title of the matching news item, and tapping it
     * must open WebActivity with that item's docid and load its URL.
     */
    @Test
    public void bannerShowsNewsAndOpensItsPage() throws Exception {
        open(null);
        Banner b = v(R.id.banner);
        View page = ((RecyclerView) b.getViewPager2().getChildAt(0)).getLayoutManager().findViewByPosition(b.getCurrentItem());
        News n = api.getNewsList().blockingFirst().data.get(b.getAdapter().getRealPosition(b.getCurrentItem()));
        assertEquals(Arrays.asList(n.getTitle()), Host.texts(page));
        page.performClick();
        WebActivity web = Host.next(WebActivity.class);
        assertEquals(n.getDocid(), web.getIntent().getStringExtra("docid"));
        assertEquals(n.getUrl(), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /**
     * The search page pages like the home list: one load more adds the short page "1007 1001" and
     * then stops. It follows the same rule, so the open 1012 opens its detail and the private 1010
     * asks for login.
     */
    @Test
    public void searchOpensAllMessagesPagedSameRule() throws Exception {
        open(null);
        RecyclerView l = all();
        SmartRefreshLayout r = (SmartRefreshLayout) l.getParent();
        assertTrue(r.autoLoadMore());
        see(l, ALL + " 1007 1001");
        assertFalse(r.autoLoadMore());
        assertEquals("b6c8d0e2f4a6b8c00", tap(l, "1012", MessageDetailActivity.class));
        assertEquals("null1", tap(l, "1010", LoginActivity.class));
    }
}
