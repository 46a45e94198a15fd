/*
 * Robolectric tests of the main screen. Before each test, up() clears MainFragmentActivity's
 * static lastIndex and starts an API server through Host.start, and down() stops it. main() then
 * builds the activity. tap() clicks a bottom-bar view and advances the main looper, so the page
 * switch and title have settled before anything is asserted. One test walks the bar through every
 * page, and two others check the stored push alias after a login and the toast shown on the first
 * back press.
 */
package com.peldevia.zheng.module.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.viewpager2.widget.ViewPager2;

import com.peldevia.zheng.Host;
import com.peldevia.zheng.R;
import com.peldevia.zheng.module.fragment.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.ApiStandIn;

/** The main screen: the bottom bar and its pages, the push alias, the first back press. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    ApiStandIn s;
    MainFragmentActivity m;

    @Before
    public void up() throws Exception {
        // lastIndex is static, so a value left by an earlier test would otherwise decide which
        // page this test's activity starts on.
        MainFragmentActivity.lastIndex = -1;
        s = Host.start(null);
    }

    @After
    public void down() {
        s.stop();
    }

    void main() {
        // setup() drives the activity through create, start and resume and makes it visible, so
        // its views can be found and clicked.
        m = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
    }

    void tap(int id) {
        m.findViewById(id).performClick();
        // Idling two seconds runs posted and delayed main-thread work, such as the pager scroll
        // and fragment creation, before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    String title() {
        TextView t = m.findViewById(R.id.title);
        // Returns null when the title view is hidden, so a null in the expected titles means no
        // title is shown at all, as for the last page.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : null;
    }

    @Test
    public void bottomBarSwitchesPagesButNotToTheCurrentOne() {
        main();
        // The arrays are indexed by bar position. Index 2 is the centre add button, which has no
        // icon or label of its own, so its slots hold 0 and the inner loop skips it.
        int[] bar = {R.id.tuijian_layout, R.id.message_layout, R.id.add_layout, R.id.news_layout, R.id.setting_layout},
                img = {R.id.tuijian_image, R.id.message_image, 0, R.id.news_image, R.id.setting_image},
                txt = {R.id.tuijian_text, R.id.message_text, 0, R.id.news_text, R.id.setting_text},
                sel = {R.mipmap.home_sel, R.mipmap.ke_sel, 0, R.mipmap.ex_sel, R.mipmap.my_sel},
                nol = {R.mipmap.home_nol, R.mipmap.ke_nol, 0, R.mipmap.ex_nol, R.mipmap.my_nol};
        Class<?>[] page = {HomeFragment.class, ShareFragment.class, PublishFragment2.class, ExamFragment.class, MyFragment.class};
        String[] titles = {"家政云课堂", "课程", "发布", "考试", null};
        // Tapping the tab that is already current must not switch pages, so the title set at start
        // stays. Only after visiting other pages does going back to page 0 show the home title,
        // which is why the loop ends with 0.
        tap(bar[0]);
        assertEquals("留言板", title());
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            tap(bar[i]);
            assertEquals(i, ((ViewPager2) m.findViewById(R.id.viewPager)).getCurrentItem());
            // FragmentStateAdapter tags each page fragment "f" plus its item id, which by default
            // is its position, so "f" + i finds the fragment for page i.
            assertEquals(page[i], m.getSupportFragmentManager().findFragmentByTag("f" + i).getClass());
            assertEquals(titles[i], title());
            for (int j : new int[]{0, 1, 3, 4}) {
                // getCreatedFromResId names the resource the drawable came from. Only the tapped
                // tab may show its selected icon and red text, and every other tab shows its
                // normal icon and grey text.
                assertEquals(j == i ? sel[j] : nol[j], shadowOf(((ImageView) m.findViewById(img[j])).getDrawable()).getCreatedFromResId());
                assertEquals(m.getColor(j == i ? R.color.app_red : R.color.gray_text_tab), ((TextView) m.findViewById(txt[j])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void pushAliasIsTheStoredAlias() throws Exception {
        Host.login("13800138002", "pass2026");
        main();
        // The alias is read straight from the "jpush" preferences and must be the one that belongs
        // to the account logged in just before the screen opened.
        assertEquals("u1002", RuntimeEnvironment.getApplication().getSharedPreferences("jpush", 0).getString("alias", null));
    }

    @Test
    public void firstBackPressWarns() {
        main();
        // Only the down event is sent. The first press must warn with a toast and leave the
        // activity running.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
    }
}
