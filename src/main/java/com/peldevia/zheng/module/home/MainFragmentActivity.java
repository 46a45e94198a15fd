/*
 * Hosts the app's five main screens in a ViewPager2 driven by a bottom tab bar, and handles
 * double-back to exit. initView asks for storage and camera permissions, builds the fragment list
 * and selects tab 0. Each tab tap goes through onViewClicked, which sets the title and calls
 * setTabSelection. setTabSelection resets the tab icons, highlights the chosen one, sets the
 * status bar and switches the page. The activity also logs its signing certificate's SHA-1
 * fingerprint and registers a push alias.
 */
package com.peldevia.zheng.module.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.ViewPagerAdapter;
import com.peldevia.zheng.base.AppManager;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.module.fragment.ExamFragment;
import com.peldevia.zheng.module.fragment.HomeFragment;
import com.peldevia.zheng.module.fragment.MyFragment;
import com.peldevia.zheng.module.fragment.PublishFragment2;
import com.peldevia.zheng.module.fragment.ShareFragment;
import com.peldevia.zheng.util.StatusBarUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yechaoa.yutils.SpUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainFragmentActivity extends BaseActivity {
    @BindView(R.id.top_ll)
    RelativeLayout topLl;
    @BindView(R.id.tuijian_layout)
    RelativeLayout tuijianLayout;
    @BindView(R.id.message_layout)
    RelativeLayout messageLayout;
    @BindView(R.id.news_layout)
    RelativeLayout newsLayout;
    @BindView(R.id.setting_layout)
    RelativeLayout settingLayout;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager;
    @BindView(R.id.tuijian_image)
    ImageView tuijianImage;
    @BindView(R.id.tuijian_text)
    TextView tuijianText;
    @BindView(R.id.message_image)
    ImageView messageImage;
    @BindView(R.id.message_text)
    TextView messageText;
    @BindView(R.id.news_image)
    ImageView newsImage;
    @BindView(R.id.news_text)
    TextView newsText;
    @BindView(R.id.setting_image)
    ImageView settingImage;
    @BindView(R.id.setting_text)
    TextView settingText;
    @BindView(R.id.fenge)
    View fenge;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.title)
    TextView title;

    private HomeFragment homeFragment;
    private ShareFragment shareFragment;// 分享
    private ExamFragment exFragment;// 考试
    private MyFragment myFragment;// 个人中心
    private PublishFragment2 publishFragment;
    /**
     * Page order is home, share, publish, exam, my. The tab indexes 0 to 4 used in setTabSelection
     * follow this order.
     */
    private List<Fragment> lists;
    private ViewPagerAdapter viewPagerAdapter;

    /**
     * Static, so the current tab index outlives this activity instance and is shared by every
     * instance. It is set together with the page switch in setTabSelection.
     */
    public static int showFragmentid = 0;

    /**
     * Index of the tab currently shown, also static. onViewClicked compares against it to ignore a
     * tap on the tab that is already open. It is -1 until initView sets it to 0.
     */
    public static int lastIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen loads no data of its own.
        return null;
    }
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView() {
        // 申请存储和相机权限
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE
                        ,Permission.Group.CAMERA)

                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .start();
        // The permission request above runs on every creation and its results are ignored. The
        // fragments are built whether or not access was granted.
        homeFragment = new HomeFragment();
        shareFragment = new ShareFragment();
        exFragment = new ExamFragment();
        myFragment = new MyFragment();
        publishFragment = new PublishFragment2();
        lists = new ArrayList<>();
        lists.add(homeFragment);
        lists.add(shareFragment);
        lists.add(publishFragment);
        lists.add(exFragment);
        lists.add(myFragment);

        viewPagerAdapter = new ViewPagerAdapter(this, lists);
        // The adapter gets the list in order, so a list position equals a page index.
        viewPager.setAdapter(viewPagerAdapter);
        // Only the bottom tabs can change the page.
        viewPager.setUserInputEnabled(false); // 禁止左右滑动
        lastIndex = 0;
        // lastIndex is already 0, so a tap on the home tab right after start returns early.
        setTabSelection(0);
        // A second permission request runs only while the stored QUANXIAN value is empty. Storing
        // "1" afterwards keeps it from running on later launches.
        if ("".equals(SpUtil.getString("QUANXIAN"))) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE
                            , Permission.Group.CAMERA)

                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                        }
                    })
                    .start();
            SpUtil.setString("QUANXIAN", "1");
        }


        System.out.println(">>> dddd >>>" + getCertificateSHA1Fingerprint(this));
        // Besides the visible page, one page on each side of it stays created.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);

        // A Random seeded with 1 yields the same first value on every run, so the alias is always
        // set with the same sequence number. The alias text comes from the stored "alias"
        // preference.
        JPushInterface.setAlias(mContext,new Random(1).nextInt(100), SpUtil.getString("alias"));
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tuijian_layout, R.id.message_layout, R.id.news_layout, R.id.setting_layout, R.id.add_layout})
    public void onViewClicked(View view) {
        // Each case returns early if its tab is already shown, so a repeated tap neither changes
        // the title nor runs setTabSelection again. The "my" tab hides the title; every other tab
        // shows it with its own text.
        switch (view.getId()) {
            case R.id.tuijian_layout:
                if (lastIndex == 0) return;
                title.setVisibility(View.VISIBLE);
                title.setText("家政云课堂");
                setTabSelection(0);
                lastIndex = 0;
                break;
            case R.id.message_layout:
                if (lastIndex == 1) return;
                title.setVisibility(View.VISIBLE);
                title.setText("课程");
                setTabSelection(1);
                lastIndex = 1;
                break;
            // The publish tab is index 2, between the course tab and the exam tab, matching its
            // place in the fragment list.
            case R.id.add_layout:
                if (lastIndex == 2) return;
                title.setVisibility(View.VISIBLE);
                title.setText("发布");
                setTabSelection(2);
                lastIndex = 2;
                break;
            case R.id.news_layout:

                if (lastIndex == 3) return;
                title.setVisibility(View.VISIBLE);
                title.setText("考试");
                setTabSelection(3);
                lastIndex = 3;

                break;
            case R.id.setting_layout:
                if (lastIndex == 4) return;
                title.setVisibility(View.GONE);
                setTabSelection(4);
                lastIndex = 4;
                break;
        }
    }

    /***
     * 底部点击切换
     *
     * @param index
     */
    public void setTabSelection(int index) {
        System.out.println(">>>> index >>>>>" + index);
        // Stored here as well, so calls from places other than onViewClicked, such as initView,
        // keep lastIndex in step with the page.
        lastIndex = index;
        // Every tab is first reset to its unselected icon and grey text, so only the case below
        // leaves one tab highlighted.
        clearSelection();
        switch (index) {
            // The home tab turns dark status-bar text off on the white bar; tabs 1 to 4 turn it
            // on.
            case 0:
                showFragmentid = 0;
                tuijianImage.setImageResource(R.mipmap.home_sel);
                tuijianText.setTextColor(getResources().getColor(R.color.app_red));
                System.out.println(">>>>>ddddddd 000>>>>" + viewPager.getAdapter());
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext, false);
                viewPager.setCurrentItem(0);
                break;
            case 1:
                System.out.println(">>>>>ddddddd 111>>>>" + viewPager.getAdapter());
                showFragmentid = 1;
                messageImage.setImageResource(R.mipmap.ke_sel);
                messageText.setTextColor(getResources().getColor(R.color.app_red));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext, true);
                viewPager.setCurrentItem(1);
                break;
            case 2:
                // Tab 2 has no icon or label to highlight, so while it is shown all four tab icons
                // stay unselected.
                showFragmentid = 2;
                System.out.println(">>>>>ddddddd 222>>>>" + viewPager.getAdapter());
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext, true);
                viewPager.setCurrentItem(2);
                break;
            case 3:
                System.out.println(">>>>>ddddddd>>>>" + exFragment);
                showFragmentid = 3;

                newsImage.setImageResource(R.mipmap.ex_sel);
                newsText.setTextColor(getResources().getColor(R.color.app_red));
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext, true);
                System.out.println(">>>>>ddddddd>>>>" + viewPager.getAdapter());
                viewPager.setCurrentItem(3);
                break;
            case 4:
                showFragmentid = 4;

                settingImage.setImageResource(R.mipmap.my_sel);
                settingText.setTextColor(getResources().getColor(R.color.app_red));
                System.out.println(">>>>>ddddddd 444>>>>" + viewPager.getAdapter());
                StatusBarUtils.setColor(this, getResources().getColor(R.color.white));
                StatusBarUtils.setTextDark(mContext, true);
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }

    }

    /**
     * 清除掉所有的选中状态。
     */
    private void clearSelection() {
        // 图片未选中
        tuijianImage.setImageResource(R.mipmap.home_nol);
        messageImage.setImageResource(R.mipmap.ke_nol);
        newsImage.setImageResource(R.mipmap.ex_nol);
        settingImage.setImageResource(R.mipmap.my_nol);

        // 文本未选中
        tuijianText.setTextColor(getResources().getColor(R.color.gray_text_tab));
        messageText.setTextColor(getResources().getColor(R.color.gray_text_tab));
        newsText.setTextColor(getResources().getColor(R.color.gray_text_tab));
        settingText.setTextColor(getResources().getColor(R.color.gray_text_tab));
    }

    /**
     * Reads the first signature of this app's package and parses it as an X.509 certificate. It
     * returns the SHA-1 of the certificate's full encoding as 20 colon-separated uppercase hex
     * pairs, such as "1A:2B:…:FF". If the digest step throws, it returns null.
     */
    public static String getCertificateSHA1Fingerprint(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
        InputStream input = new ByteArrayInputStream(cert);
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        String hexString = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate, not only its public key.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = byte2HexFormatted(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }

    private static String byte2HexFormatted(byte[] arr) {
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so 0xFF gives "ffffffff" and only
            // the last two characters "ff" are kept. A small value such as 0x0A gives "a" and is
            // padded to "0a".
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1) h = "0" + h;
            if (l > 2) h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // No colon follows the last pair, so the bytes {0x0A, 0xFF} give "0A:FF".
            if (i < (arr.length - 1)) str.append(':');
        }
        return str.toString();
    }

    /**
     * Time of the last back press that showed the exit hint. While it is 0, the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    // 连按两次返回键退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and returns false without calling super, so the default
        // back handling does not close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void exit() {
        // A first press, or one more than 2000 ms after the last, shows the hint and restarts the
        // window; a second press within 2000 ms exits. For example, presses at 10000 and 11500 ms
        // exit, while presses at 10000 and 12500 ms show the hint twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // After this activity finishes, AppManager's AppExit runs, and then System.exit(0)
            // ends the process.
            AppManager.getAppManager().AppExit(this);
            System.exit(0);
        }
    }

}
