/*
 * Robolectric tests of FlashActivity, the launcher: the first-run agreement dialog, the later-run
 * countdown, login with stored credentials, and the version check and download. launch() starts an
 * API server with an optional JSON seed and builds the launcher from a main launcher intent.
 * started() polls the app's queue of started activities until an intent appears, then checks its
 * target. SpUtil values set before launch choose the path: ISYES marks the agreement as accepted,
 * and isLogin with a stored name and password leads to a login before the main screen. stop()
 * undoes any RxJava scheduler override and shuts down both servers.
 */
package com.peldevia.zheng.module.login;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.peldevia.zheng.Host;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.fragment.HomeFragment;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yechaoa.yutils.SpUtil;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.net.InetSocketAddress;
import java.util.Arrays;

import server.ApiStandIn;

/** The launcher: agreement, countdown, stored-account login, update check. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {
    ApiStandIn server;
    HttpServer files;
    ActivityController<FlashActivity> controller;

    @After
    public void stop() {
        // Some tests replace the IO scheduler; resetting it keeps the override from reaching the
        // next test.
        RxJavaPlugins.reset();
        server.stop();
        // files is only created by tests that go through update().
        if (files != null) files.stop(0);
    }

    FlashActivity launch(String seed) throws Exception {
        server = Host.start(seed);
        // Built like a system launch, with action MAIN, category LAUNCHER and an explicit class
        // name.
        return (controller = Robolectric.buildActivity(FlashActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClassName(RuntimeEnvironment.getApplication(),
                        FlashActivity.class.getName()))).setup().get();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void started(Class<?> c) throws Exception {
        // The one-element array lets the lambda keep the intent it found, since a lambda can only
        // capture effectively final locals.
        Intent[] i = {null};
        Host.waitFor(() -> (i[0] = next()) != null);
        assertEquals(c.getName(), i[0].getComponent().getClassName());
    }

    static String text(Object v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void launcherWithAgreementAcceptedShowsHomePage() throws Exception {
        FlashActivity flash = launch(null);
        // Accepting the agreement stores ISYES and finishes the launcher at once, with no
        // countdown.
        ShadowDialog.getLatestDialog().findViewById(R.id.im_gx).performClick();
        assertTrue(SpUtil.getBoolean("ISYES") && flash.isFinishing());
        MainFragmentActivity main = Host.next(MainFragmentActivity.class);
        // Waits until ViewPager2 has created page 0's fragment. Only the first tab's label may be
        // red.
        Host.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f0") instanceof HomeFragment);
        assertEquals(0, ((ViewPager2) main.findViewById(R.id.viewPager)).getCurrentItem());
        int[] ids = {R.id.tuijian_text, R.id.message_text, R.id.news_text, R.id.setting_text};
        for (int k = 0; k < 4; k++) {
            assertEquals(main.getColor(k == 0 ? R.color.app_red : R.color.gray_text_tab),
                    ((TextView) main.findViewById(ids[k])).getCurrentTextColor());
        }
    }

    @Test
    public void agreementTextOpensPrivacyPageAndRefusalEndsApp() throws Exception {
        FlashActivity flash = launch(null);
        Dialog d = ShadowDialog.getLatestDialog();
        // Tapping the agreement text opens WebActivity on the privacy page. Refusing then finishes
        // both activities, leaves ISYES unset and kills the process.
        d.findViewById(R.id.tv_title).performClick();
        WebActivity web = Host.next(WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/yinsizhengce.html"));
        d.findViewById(R.id.im_exit).performClick();
        assertTrue(flash.isFinishing() && web.isFinishing() && !SpUtil.getBoolean("ISYES"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void laterRunCountsDownThenOpensMainAndEndsCountdown() throws Exception {
        // The trampoline scheduler runs IO work on the calling thread, so the countdown's timing
        // follows the idled main looper.
        RxJavaPlugins.setIoSchedulerHandler(x -> Schedulers.trampoline());
        SpUtil.setBoolean("ISYES", true);
        FlashActivity flash = launch(null);
        // The countdown reads 2s, then 1s after 1.9 seconds with nothing started yet. One more
        // second opens the main screen and finishes the launcher.
        assertEquals("正在加载，请稍后(2s)", text(flash.findViewById(R.id.loading_tv)));
        ShadowLooper.idleMainLooper(1900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("正在加载，请稍后(1s)", text(flash.findViewById(R.id.loading_tv)));
        assertNull(next());
        ShadowLooper.idleMainLooper(1, SECONDS);
        started(MainFragmentActivity.class);
        assertTrue(flash.isFinishing());
        // After the launcher is destroyed, another second must pass without any new start, so the
        // countdown does not fire after the activity ends.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertNull(next());
    }

    @Test
    public void storedAccountLogsInBeforeMainOnLaterAndFirstRun() throws Exception {
        // The first pass is a later run that waits out the countdown. The second is a first run
        // that accepts the agreement; it stops the first pass's server because launch() starts a
        // new one. The alias is cleared so its return shows the login stored it, along with the
        // token and user id.
        for (boolean first : new boolean[]{false, true}) {
            SpUtil.setBoolean("ISYES", !first);
            SpUtil.setBoolean("isLogin", true);
            SpUtil.setString("LOGINNAME", "13800138001");
            SpUtil.setString("LOGINPWD", "abc12345");
            SpUtil.setString("alias", "");
            if (first) server.stop();
            FlashActivity flash = launch(null);
            if (first) ShadowDialog.getLatestDialog().findViewById(R.id.im_gx).performClick();
            else ShadowLooper.idleMainLooper(2, SECONDS);
            started(MainFragmentActivity.class);
            assertTrue(flash.isFinishing() && !SpUtil.getString("token").isEmpty());
            assertEquals("u1001", SpUtil.getString("alias"));
            assertEquals("1", SpUtil.getString("userid"));
        }
    }

    /**
     * Serves six bytes of plain text from a free loopback port as the package URL. It also sets
     * the active network type and seeds a version record with versionCode '2', two log lines and
     * the given update flag. After three seconds for the countdown, it waits for a dialog that has
     * the confirm button.
     */
    Dialog update(int forced, int network) throws Exception {
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/", x -> {
            // The declared length of 6 matches the body exactly, so the response is complete.
            x.sendResponseHeaders(200, 6);
            x.getResponseBody().write("no apk".getBytes());
            x.close();
        });
        files.start();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        network, 0, true, NetworkInfo.State.CONNECTED));
        SpUtil.setBoolean("ISYES", true);
        launch("{users:[],version:{update:" + forced + ",versionCode:'2',updateLog:['a','b'],url:'http://127.0.0.1:"
                + files.getAddress().getPort() + "/u.apk'}}");
        ShadowLooper.idleMainLooper(3, SECONDS);
        Dialog[] d = {null};
        Host.waitFor(() -> (d[0] = ShadowDialog.getLatestDialog()) != null && d[0].findViewById(R.id.im_gx) != null);
        return d[0];
    }

    @Test
    public void newerVersionDownloadsOverWifiAndRejectsUnsignedPackage() throws Exception {
        Dialog d = update(0, ConnectivityManager.TYPE_WIFI);
        // The log lines are joined with a newline. A non-forced update shows the exit button.
        assertEquals("a\nb", text(d.findViewById(R.id.tv_title)));
        assertEquals(View.VISIBLE, d.findViewById(R.id.im_exit).getVisibility());
        // Over Wi-Fi, confirming downloads at once. The text body fails package verification, the
        // launcher still opens the main screen, and nothing else starts.
        d.findViewById(R.id.im_gx).performClick();
        Host.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        started(MainFragmentActivity.class);
        assertNull(next());
    }

    @Test
    public void declinedUpdateSendsLoggedOutUserToLogin() throws Exception {
        // Declining the update with no stored login leads to LoginActivity.
        update(0, ConnectivityManager.TYPE_WIFI).findViewById(R.id.im_exit).performClick();
        started(LoginActivity.class);
    }

    @Test
    public void deniedRightsGoOnAsDeclinedUpdate() throws Exception {
        // The update URL is empty, and storage and camera permissions are denied. BridgeService is
        // bound so the permission library's bridge activity can run here. After the countdown, the
        // main screen starts first and then BridgeActivity asks for permissions. Denying all of
        // them leads to LoginActivity, as declining does.
        SpUtil.setBoolean("ISYES", true);
        launch("{users:[],version:{update:0,versionCode:'2',updateLog:['a'],url:''}}");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BridgeService.class),
                Robolectric.buildService(BridgeService.class).create().get().onBind(null));
        ShadowLooper.idleMainLooper(3, SECONDS);
        started(MainFragmentActivity.class);
        Host.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        BridgeActivity bridge = Host.next(BridgeActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(bridge).getLastRequestedPermission();
        // One denied result for each permission requested, whatever that set holds.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        bridge.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        started(LoginActivity.class);
    }

    @Test
    public void forcedUpdateHasNoWayOutAndAsksBeforeMobileData() throws Exception {
        // A forced update hides the exit button. On mobile data, confirming first asks whether to
        // use data. Accepting downloads the same unverifiable file and gives the same toast.
        Dialog d = update(1, ConnectivityManager.TYPE_MOBILE);
        assertEquals(View.GONE, d.findViewById(R.id.im_exit).getVisibility());
        d.findViewById(R.id.im_gx).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要用流量进行下载更新", text(ask.findViewById(android.R.id.message)));
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
