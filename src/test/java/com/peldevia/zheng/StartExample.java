/*
 * Launches the app from its launcher intent under Robolectric, against a local backend server, and
 * accepts the agreement dialog that the splash screen shows. It then prints every visible text on
 * the main screen once the home list has rows. Host sets up the server, the base URL and the
 * permissions first, and Host.next checks which activity the splash screen started.
 */
package com.peldevia.zheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.login.FlashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiStandIn;

/**
 * The start: launches the app as a device would, on the backend stand-in, accepts the
 * agreement and prints what the main screen then shows. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        // A null seed starts the server with its default data. Host.start also points ApiRetrofit
        // at that server, so it has to run before any activity makes a request.
        ApiStandIn server = Host.start(null);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.peldevia.zheng", FlashActivity.class.getName());
        // setup() takes the splash activity through create, start and resume, which is what brings
        // up the agreement dialog read on the next line.
        Robolectric.buildActivity(FlashActivity.class, launcher).setup();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.im_gx).performClick();
        MainFragmentActivity main = Host.next(MainFragmentActivity.class);
        // The home list is filled from responses on other threads. Waiting for at least one child
        // row means the first page has arrived and been bound before anything is read.
        Host.waitFor(() -> main.findViewById(R.id.home_recycler_view) != null
                && ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.home_recycler_view)).getChildCount() > 0);
        // Runs any layout or bind work still posted, so the texts printed below are the final
        // ones.
        shadowOf(main.getMainLooper()).idle();
        System.out.println("===== main screen (" + server.baseUrl() + ") =====");
        for (String text : Host.texts(main.getWindow().getDecorView())) {
            System.out.println(text);
        }
        // Stops the server after printing, so the next test can start its own.
        server.stop();
    }
}
