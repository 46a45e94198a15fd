/*
 * Tests the publish form on page 2 of the main screen against a local backend server. It drives
 * the fields, the type and city pickers and the picture and video grids, and it checks the checks,
 * the upload and the resets. Pickers return through back(), which pauses the activity, delivers
 * the result and resumes it, the way a device would. Files are written with their own names as
 * content, so an upload can be checked by downloading it and comparing bytes.
 */
package com.peldevia.zheng.module.fragment;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import com.peldevia.zheng.*;
import com.peldevia.zheng.bean.*;
import com.peldevia.zheng.http.*;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.publish.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import server.ApiStandIn;

/** Publishing a message from page 2 of the main screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishFragment2Test {
    ApiStandIn server;
    ActivityController<MainFragmentActivity> c;
    MainFragmentActivity main;
    PublishFragment2 f;
    /**
     * Each step fills the field whose missing-field toast comes at the same index in the
     * logged-out test, so the array order must match that test's list of messages. Request codes 1
     * and 2 are the type and city results.
     */
    Runnable[] steps = {() -> f.onActivityResult(1, RESULT_OK, new Intent().putExtra("code", "1")),
            () -> type(R.id.name_tv, "T"), () -> type(R.id.content_tv, "C"),
            () -> f.onActivityResult(2, RESULT_OK, new Intent().putExtra("cityCode", "1")), () -> type(R.id.add_tv, "A")};

    @Before
    public void start() throws Exception {
        MainFragmentActivity.lastIndex = -1;
        server = Host.start(null);
        c = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = c.get();
        main.findViewById(R.id.add_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        f = (PublishFragment2) main.getSupportFragmentManager().getFragments().stream().filter(x -> x instanceof PublishFragment2).findFirst().get();
    }

    @After
    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    <T extends View> T v(int id) { return f.getView().findViewById(id); }

    void click(int id) {
        v(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int id, String s) { ((EditText) v(id)).setText(s); }
    String text(int id) { return ((TextView) v(id)).getText().toString(); }
    Intent started() { return shadowOf(main).getNextStartedActivity(); }

    /**
     * Delivers the result between pause and resume, matching the order in which a real activity
     * gets a result back.
     */
    void back(Intent request, Intent result) {
        c.pause();
        shadowOf(main).receiveResult(request, RESULT_OK, result);
        c.resume();
    }

    /**
     * Picks list item 1 in the opened chooser and passes its result back. The label must then show
     * that item's text.
     */
    void choose(int row, Class<? extends Activity> cls, int label) {
        click(row);
        Activity a = Host.next(cls);
        ListView list = a.findViewById(R.id.list_view);
        list.performItemClick(null, 1, 1);
        back(a.getIntent(), shadowOf(a).getResultIntent());
        assertEquals(list.getItemAtPosition(1), text(label));
    }

    /**
     * The last tile of a grid is its add tile, and clicking it must ask for images or videos,
     * depending on the grid. The chosen files come back as one ClipData with one item per file.
     */
    void pick(int grid, File... files) {
        GridView g = v(grid);
        g.performItemClick(null, g.getCount() - 1, 0);
        Intent i = started();
        assertEquals(grid == R.id.grid_view ? "image/*" : "video/*", i.getType());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int k = 1; k < files.length; k++) clip.addItem(new ClipData.Item(Uri.fromFile(files[k])));
        Intent r = new Intent();
        r.setClipData(clip);
        back(i, r);
    }

    /**
     * Writes a file in the cache folder whose bytes are its own name, so each file's content is
     * unique.
     */
    File file(String name) throws Exception { return Files.write(new File(main.getCacheDir(), name).toPath(), name.getBytes()).toFile(); }
    /**
     * The form's visible texts followed by both grid tile counts, used to check that a publish
     * resets the form.
     */
    String form() { return Host.texts(f.getView()) + "" + ((GridView) v(R.id.grid_view)).getCount() + ((GridView) v(R.id.grid_view_vedio)).getCount(); }
    static View mark(GridView g, int k) { return g.getAdapter().getView(k, null, g).findViewById(R.id.play_iv); }

    void submit(String toast) throws Exception {
        ShadowToast.reset();
        click(R.id.btn_login);
        Host.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Downloads the URL and compares its bytes with the local file.
     */
    static void same(File file, String url) throws Exception {
        assertArrayEquals(Files.readAllBytes(file.toPath()), new URL(url).openStream().readAllBytes());
    }

    /**
     * started() clears the activity start that opening the page made, so later checks of started
     * activities are not confused by it. After the publish succeeds, the form must be back to its
     * empty state. The newest message must carry the title, the content and the exact picture and
     * video bytes.
     */
    @Test
    public void publishesWithPictureAndVideo() throws Exception {
        started();
        Host.login("13800138001", "abc12345");
        String empty = form();
        type(R.id.name_tv, "T");
        type(R.id.content_tv, "C");
        type(R.id.add_tv, "P");
        choose(R.id.mine_zheng_rl, SelTypeActivity.class, R.id.type_tv);
        choose(R.id.mine_address_rl, SelCityActivity.class, R.id.address_tv);
        click(R.id.open);
        File pic = file("p.jpg"), vid = file("v.mp4");
        pick(R.id.grid_view, pic);
        pick(R.id.grid_view_vedio, vid);
        submit("操作成功！");
        assertEquals(empty, form());
        ApiServer api = ApiRetrofit.getApiServer();
        Article a = api.myProjects(1, 10, 0, "").blockingFirst().data.get(0);
        assertEquals("T", a.getMsgTitle());
        assertTrue(a.isOpen());
        MessageDetailBean d = api.getMessageDetail(a.getMhId()).blockingFirst().data;
        assertEquals("C", d.getMsgContent());
        same(pic, d.getPictureList().get(0));
        same(vid, d.getVideoList().get(0));
    }

    /**
     * While logged out, the page starts login with flag 1. Each submit names the first missing
     * field in form order, and the step that fills it then runs. Submitting still fails once the
     * form is full, and it also fails when the base URL points at a port with no server. The typed
     * title survives the failure, and a pause and resume clears it.
     */
    @Test
    public void loggedOutChecksInFormOrderThenFailedUploadsSaySo() throws Exception {
        Intent i = started();
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("flag", 0));
        int k = 0;
        for (String gap : new String[]{"请选择诉求类型", "请填写留言标题", "请填写留言详情", "请选择事发地点", "请填写详细地址"}) {
            click(R.id.btn_login);
            assertEquals(gap, ShadowToast.getTextOfLatestToast());
            steps[k++].run();
        }
        submit("操作失败，请稍后再试！");
        ApiRetrofit.baseUrl = "http://127.0.0.1:1/";
        submit("操作失败，请稍后再试！");
        assertEquals("T", text(R.id.name_tv));
        c.pause().resume();
        assertEquals("", text(R.id.name_tv));
    }

    /**
     * Picking 2 files gives 3 tiles, the 2 files plus the add tile. Picking 5 more caps the grid
     * at 5 tiles, all of them files, so tile 4 shows its play_iv mark. Clicking tile 0's mark
     * removes that file, and tile 4 becomes the add tile again with its mark gone.
     */
    @Test
    public void addTileCapsAtFiveAndReturnsOnRemove() throws Exception {
        File[] fs = {file("a"), file("b"), file("c"), file("d"), file("e")};
        for (int id : new int[]{R.id.grid_view, R.id.grid_view_vedio}) {
            GridView g = v(id);
            pick(id, fs[0], fs[1]);
            assertEquals(3, g.getCount());
            pick(id, fs);
            assertEquals(5, g.getCount());
            assertEquals(View.VISIBLE, mark(g, 4).getVisibility());
            mark(g, 0).performClick();
            assertEquals(View.GONE, mark(g, 4).getVisibility());
        }
    }
}
