/*
 * Robolectric tests of MessageDetailActivity and the comment, rating, share and media screens it
 * opens. Each test starts an API server through Host.start and stops it afterwards. seed holds the
 * JSON the server serves; msg() edits one message in it, and restart() reseeds the server so those
 * edits are in place before a detail is opened. open() builds the activity for an id extra and
 * waits until the title is filled, which marks the detail as loaded. rows() renders every adapter
 * row and joins its texts, so list contents can be compared as plain strings.
 */
package com.peldevia.zheng.module.home;

import static android.view.View.*;
import static com.peldevia.zheng.R.id.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.*;
import com.peldevia.zheng.*;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.module.login.LoginActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import server.ApiStandIn;

/** The message detail's jobs and rules, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {
    /**
     * Opening this id shows the seeded message whose number reads 1001, so later tests can also
     * reopen it as "1001".
     */
    final String M1 = "a3f1c9e20b7d4e51";
    ApiStandIn server;

    @Before public void start() throws Exception { server = Host.start(null); }

    @After public void stop() { server.stop(); }

    /**
     * Parsed from the seed.json resource next to ApiStandIn. JUnit makes a new test instance for
     * each test, so edits made through msg() stay within one test.
     */
    JsonObject seed = new JsonParser().parse(new InputStreamReader(ApiStandIn.class.getResourceAsStream("seed.json"))).getAsJsonObject();

    JsonObject msg(int i) { return seed.getAsJsonArray("messages").get(i).getAsJsonObject(); }

    /**
     * Host.start(null) serves the default data. Passing the edited JSON makes the new server serve
     * the changes made through msg().
     */
    void restart() throws Exception { server.stop(); server = Host.start(seed.toString()); }

    Activity open(String id) throws Exception {
        Activity a = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // The detail arrives asynchronously, so the wait is on the filled title rather than a
        // fixed idle time.
        Host.waitFor(() -> t(a, news_title).length() > 0);
        return a;
    }

    String t(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    int vis(Activity a, int id) { return a.findViewById(id).getVisibility(); }

    List<String> rows(AbsListView l) {
        List<String> r = new ArrayList<>();
        // Passing a null convertView builds a fresh row for every position, including rows a
        // ListView would not have laid out on screen.
        for (int i = 0; i < l.getAdapter().getCount(); i++) r.add(String.join(" ", Host.texts(l.getAdapter().getView(i, null, l))));
        return r;
    }

    Intent started() { return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); }

    /**
     * Idling first lets posted work attach listeners. performClick returns false when no click
     * listener is set, so the assert also proves the view reacts to clicks.
     */
    void click(View v) { shadowOf(Looper.getMainLooper()).idle(); assertTrue(v.performClick()); }

    String toast() { return ShadowToast.getTextOfLatestToast(); }

    @Test public void detail() throws Exception {
        Activity a = open(M1);
        // The content is cut to its first eight characters, so only its opening is compared.
        assertEquals(asList("幸福路路灯夜间不亮，行人出行不安全", "153", "幸福路从解放路口", "1001", "已办结", "2026-03-02 20:15:33"), asList(t(a, news_title),
                t(a, hintcount), t(a, content).substring(0, 8), t(a, mdid_tv), t(a, status_tv), t(a, time_tv)));
        List<String> log = rows(a.findViewById(log_list)), cm = rows(a.findViewById(comment_list));
        // Three log rows are expected, and each row reads as time, colon, then text.
        assertEquals(asList(3, "2026-03-03 09:05:12:留言已转交市城市管理局办理"), asList(log.size(), log.get(1)));
        assertEquals(asList("2", 2, "王强 办理速度很快，点赞。 2026-03-08 19:12:45"), asList(t(a, count_tv), cm.size(), cm.get(0)));
        assertEquals(GONE, vis(a, no_ping_tv));
        ListView dl = a.findViewById(dept_list);
        ViewGroup c = dl.getAdapter().getView(0, null, dl).findViewById(content_ll);
        // The first department reply's content holds three children with an image second. Clicking
        // that image must open the big image viewer with a one-item list of the reply file's URL
        // and index 0.
        assertTrue(c.getChildCount() == 3 && c.getChildAt(1) instanceof ImageView && Host.texts(c).get(1).startsWith("感谢您对"));
        click(c.getChildAt(1));
        Intent big = started();
        assertEquals(asList(BigImageActivity.class.getName(), asList(server.baseUrl() + "files/reply-1001.jpg"), 0),
                asList(big.getComponent().getClassName(), big.getSerializableExtra("data"), big.getIntExtra("index", -1)));
        assertEquals(asList(VISIBLE, "满意", VISIBLE), asList(vis(a, has_star), t(a, rating_tv), vis(a, dept_ll)));
        assertTrue(t(a, specl_tv).contains("本文仅代表网民作者个人观点"));
    }

    @Test public void mediaBanner() throws Exception {
        Activity a = open("7d9f1b3c5e7a9b0c");
        Banner b = a.findViewById(banner);
        // The first media item is a video and the second a picture. Adapter position 1 shows the
        // first item and position 2 the second, as the counter and the index checks below bear
        // out.
        Host.waitFor(() -> "1/2".equals(t(a, count_banner_tv)));
        RecyclerView rv = (RecyclerView) b.getViewPager2().getChildAt(0);
        View tile = rv.findViewHolderForAdapterPosition(1).itemView;
        // Before any thumbnail exists, the video tile has no image and shows its play mark.
        assertTrue(((ImageView) tile.findViewById(tile_iv)).getDrawable() == null && tile.findViewById(tile_play).getVisibility() == VISIBLE);
        click(tile);
        BigBannerActivity big = Host.next(BigBannerActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowVideoView v = shadowOf((VideoView) big.findViewById(page_video));
        // The banner viewer opens at index 0 and starts playing the video's URL. The list it
        // receives also carries the second item's picture URL.
        assertEquals(asList(0, server.baseUrl() + "files/m1008.mp4", ShadowVideoView.START),
                asList(big.getIntent().getIntExtra("index", -1), v.getVideoPath(), v.getCurrentVideoState()));
        assertEquals(server.baseUrl() + "files/m1008-1.jpg", ((List<PicBean>) big.getIntent().getSerializableExtra("data")).get(1).getPic_url());
        // Jumping without animation to the second item and clicking it must start the viewer at
        // index 1.
        b.setCurrentItem(2, false);
        Host.waitFor(() -> "2/2".equals(t(a, count_banner_tv)));
        click(rv.findViewHolderForAdapterPosition(2).itemView);
        assertEquals(1, started().getIntExtra("index", -1));
    }

    /**
     * Records the thread that asks for a video frame, then returns whatever frame was registered
     * through addFrame.
     */
    @Implements(MediaMetadataRetriever.class)
    public static class FrameReader extends ShadowMediaMetadataRetriever {
        static Thread thread;

        @Implementation protected Bitmap getFrameAtTime() {
            thread = Thread.currentThread();
            return super.getFrameAtTime();
        }
    }

    @Config(shadows = FrameReader.class)
    @Test public void videoThumbnailIsMadeOffTheMainThread() throws Exception {
        // Registers a 70 by 32 frame for the video URL, so the thumbnail fetch yields a bitmap and
        // the first banner item gets a non-empty picture URL.
        ShadowMediaMetadataRetriever.addFrame(server.baseUrl() + "files/m1008.mp4", new HashMap<>(), 1, Bitmap.createBitmap(70, 32, Bitmap.Config.ARGB_8888));
        Banner b = open("7d9f1b3c5e7a9b0c").findViewById(banner);
        Host.waitFor(() -> !((PicBean) b.getAdapter().getData(0)).getPic_url().isEmpty());
        // The frame must have been read on a thread other than the one running the test.
        assertNotSame(Thread.currentThread(), FrameReader.thread);
    }

    @Test public void comments() throws Exception {
        Activity a = open(M1);
        // Without a login, the comment button opens LoginActivity with flag 0 instead of the
        // comment screen.
        click(a.findViewById(to_ping));
        Intent login = started();
        assertEquals(asList(LoginActivity.class.getName(), 0), asList(login.getComponent().getClassName(), login.getIntExtra("flag", -1)));
        Host.login("13800138001", "abc12345");
        click(a.findViewById(to_ping));
        CommentActivity c = Host.next(CommentActivity.class);
        // The comment screen receives the two comments already shown on the detail.
        assertEquals(2, ((List<?>) c.getIntent().getSerializableExtra("data")).size());
        RecyclerView rv = c.findViewById(home_recycler_view);
        Host.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        EditText et = c.findViewById(content_et);
        View send = c.findViewById(submit);
        // Empty input is refused at once. Whitespace alone gets a different refusal, which is
        // waited on, and the typed text is kept. A successful post clears the field.
        click(send);
        assertEquals("留言不能为空", toast());
        et.setText("  ");
        click(send);
        Host.waitFor(() -> "评论内容不能为空".equals(toast()));
        assertEquals("  ", et.getText().toString());
        et.setText("路灯修好了");
        click(send);
        Host.waitFor(() -> "评论成功".equals(toast()));
        assertEquals("", et.getText().toString());
        ((SmartRefreshLayout) c.findViewById(refreshLayout)).autoRefresh();
        // Each poll advances the main looper by 100 ms so the refresh can run. After the reload,
        // the new comment must come first with its text.
        Host.waitFor(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return rv.getAdapter().getItemCount() == 3; });
        assertEquals(asList("张伟", "路灯修好了"), Host.texts(rv.findViewHolderForAdapterPosition(0).itemView).subList(0, 2));
    }

    /**
     * Remembering the previous dialog lets the wait tell the newly shown one apart from any older
     * dialog.
     */
    Dialog ratingDialog(Activity a) throws Exception {
        Dialog old = ShadowDialog.getLatestDialog();
        click(a.findViewById(btn_ping));
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != old);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The grid's rows are plain TextViews whose text colour marks the chosen option.
     */
    int color(GridView g, int i) { return ((TextView) g.getAdapter().getView(i, null, g)).getCurrentTextColor(); }

    @Test public void rating() throws Exception {
        // Removing the rating and reseeding makes the first message unrated, so the rate button
        // opens the rating dialog for the logged-in account.
        msg(0).remove("rating");
        restart();
        Host.login("13800138002", "pass2026");
        Activity a = open(M1);
        Dialog d = ratingDialog(a);
        // The exit area closes the dialog without rating, so a second dialog is then opened.
        click(d.findViewById(exit_rl));
        assertFalse(d.isShowing());
        d = ratingDialog(a);
        GridView g = d.findViewById(type_grid);
        assertEquals(asList("满意", "基本满意", "不满意"), rows(g));
        g.performItemClick(null, 1, 1);
        // After picking option 1, its text turns white and option 0 stays dark grey. Submitting
        // finishes the detail screen with a success toast, and reopening the message shows the new
        // rating.
        assertEquals(asList(0xFF333333, 0xFFFFFFFF), asList(color(g, 0), color(g, 1)));
        assertFalse(a.isFinishing());
        click(d.findViewById(btnClose));
        Host.waitFor(a::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals("基本满意", t(open("1001"), rating_tv));
    }

    @Test public void share() throws Exception {
        // An id with no message: choosing a share target must start nothing, since no content was
        // loaded.
        Activity none = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("id", "none")).setup().get();
        click(none.findViewById(right_rl));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertNull(started());
        Activity a = open(M1);
        click(a.findViewById(right_rl));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(asList("QQ", "QQ空间", "微信", "微信朋友圈", "新浪微博"), asList(shadowOf(board).getItems()));
        shadowOf(board).clickOnItem(2);
        Intent chooser = started();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(asList(Intent.ACTION_CHOOSER, Intent.ACTION_SEND), asList(chooser.getAction(), send.getAction()));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The chosen target sends a chooser wrapping ACTION_SEND. Its text carries the message
        // number, the title and the content with line breaks kept and no markup tags.
        assertTrue(text.contains("msgId=1001") && text.contains("幸福路路灯夜间不亮") && text.contains("尽快维修。\n") && !text.contains("<"));
        assertEquals("WEIXIN 分享成功啦", toast());
    }

    @Test public void sectionsByStatus() throws Exception {
        // Six messages get the statuses 5, 9, 99, 80, -9 and 3 and are marked open. Ids 1001 to
        // 1006 are opened in turn, taken as messages 0 to 5. Each digit of the result is 1 when a
        // section is visible, in the order of ids. For example, status 99 gives 1110, status -9
        // shows only the last section, and status 3 shows none.
        int[] st = {5, 9, 99, 80, -9, 3}, ids = {liuyan_ll, ping_ll, dept_ll, huo_ll};
        for (int i = 0; i < 6; i++) { msg(i).addProperty("status", st[i]); msg(i).addProperty("open", true); }
        restart();
        String got = "";
        for (int i = 1; i < 7; i++) {
            Activity a = open("100" + i);
            for (int id : ids) got += vis(a, id) == VISIBLE ? 1 : 0;
            got += " ";
        }
        assertEquals("1100 1100 1110 1110 0001 0000 ", got);
    }

    @Test public void commentPreview() throws Exception {
        // Message 1005 previews two comments. Message 1003 has none, so its list is empty and the
        // no-comment hint is visible.
        List<String> cm = rows(open("1005").findViewById(comment_list));
        Activity a = open("1003");
        assertEquals(asList(2, "王强", 0, VISIBLE), asList(cm.size(), cm.get(0).substring(0, 2), rows(a.findViewById(comment_list)).size(), vis(a, no_ping_tv)));
    }
}
