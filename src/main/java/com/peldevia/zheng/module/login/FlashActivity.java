/*
 * Runs the splash screen. On first launch it shows an agreement dialog. On later launches it
 * either opens the main screen or logs in again with saved credentials while a three-second
 * countdown runs. When the countdown ends it asks FlashPresenter for the server version; a newer
 * version code leads through a storage and camera permission request, a forced or optional update
 * dialog, a Wi-Fi or mobile-data check, an XUpdate download and then the system installer, once
 * the package name and signature match the installed app. SpUtil preferences hold the shared
 * state: the agreement flag "ISYES", the login flag and the saved credentials.
 */
package com.peldevia.zheng.module.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.bean.VersionBean;
import com.peldevia.zheng.bean.VersionModel;
import com.peldevia.zheng.module.home.MainFragmentActivity;
import com.peldevia.zheng.module.home.WebActivity;
import com.peldevia.zheng.util.FileProvider7;
import com.peldevia.zheng.util.HProgressDialogUtils;
import com.peldevia.zheng.util.NetUtil;
import com.peldevia.zheng.util.PathUtils;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.util.UpdateDialog;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.service.OnFileDownloadListener;
import com.xuexiang.xutil.app.AppUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yechaoa.yutils.SpUtil;

import java.io.File;
import java.util.Arrays;

/**
 * Implements IFlashView so FlashPresenter can report the version result and the login outcome back
 * to this screen.
 */
public class FlashActivity extends BaseActivity<FlashPresenter> implements IFlashView {


    private String apkurl = "";
    /**
     * Written by every countdown tick, so it must already be bound when countDownTimer starts in
     * initView.
     */
    @BindView(R.id.loading_tv)
    TextView loadingTv;

    @Override
    protected FlashPresenter createPresenter() {
        return new FlashPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.flash;
    }

    @Override
    protected void initData() {

    }

    /**
     * Counts 3000 ms in 1000 ms steps; each tick shows whole seconds by integer division, e.g.
     * 2999 ms left shows 2. It is started only on the agreed path in initView and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String second = String.valueOf((int) (millisUntilFinished / 1000));
            System.out.println(">>>>>>>>>" + second);
            loadingTv.setText("正在加载，请稍后(" + second + "s)");
        }

        @Override
        public void onFinish() {
            System.out.println(">>>> dddd >>>>>");
            // The version check runs only here, about one second after the delayed routing message
            // in initView.
            presenter.getVersion();
        }
    };

    @Override
    protected void initView() {
        ImmersionBar.with(this).init();
        // The agreement flag picks the path: once true, routing waits 2000 ms; otherwise the
        // agreement dialog must be answered first.
        if (SpUtil.getBoolean("ISYES")) {
            new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    // With no login flag, or with either saved credential empty, go straight to
                    // the main screen; otherwise log in again without a loading indicator
                    // (showLoading false).
                    if (!SpUtil.getBoolean("isLogin") || "".equals(SpUtil.getString("LOGINNAME")) || "".equals(SpUtil.getString("LOGINPWD"))) {
                        startActivity(MainFragmentActivity.class, true);
                        finish();
                    } else {
                        System.out.println("------------login------------>");
                        presenter.login(SpUtil.getString("LOGINNAME"), SpUtil.getString("LOGINPWD"), false);
                    }
                    return false;
                }
            }).sendEmptyMessageDelayed(0, 2000);
            // Started next to the delayed message, so its onFinish at 3000 ms comes after routing
            // at 2000 ms; if routing has already finished this activity, the cancel in onDestroy
            // stops it.
            countDownTimer.start();
        } else {
            showSelect();
        }
    }

    Dialog mAgreementDialog;

    private void showSelect() {
        // Neither back nor an outside touch closes it, so the user must pick agree or exit.
        mAgreementDialog = new Dialog(this, R.style.BottomDialog);
        mAgreementDialog.setCanceledOnTouchOutside(false);

        mAgreementDialog.setCancelable(false);
        Window window = mAgreementDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View inflate = View.inflate(this, R.layout.dialog_xieyi, null);
        TextView xy = inflate.findViewById(R.id.tv_title);
        SpannableString ss = new SpannableString("欢迎使用阳光理政！我们将通过<<用户协议>>帮助您了解我们为您提供的服务、我们如何处理您的个人信息以及您享有的权利。我们将会严格按照相关法律法规要求，采取各种安全措施来保护您的个人信息，点击同意按钮，表示您已知晓以上协议");
        // Offsets 14 to 21 (the end 22 is exclusive) are the eight characters of the bracketed
        // agreement title, e.g. 14 and 15 are the two '<' signs. Both spans use this range, so
        // changing the text means recounting them.
        ss.setSpan(new UnderlineSpan(), 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.title_yellow)), 14, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(ss);
        // The whole title view is clickable, not only the underlined span, and opens the agreement
        // page in WebActivity.
        xy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "http://service.example/yinsizhengce.html");
                intent.putExtra("titlestr", "用户隐私协议");
                startActivity(intent);
            }
        });
        TextView im_gx = inflate.findViewById(R.id.im_gx);
        im_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the flag first means the next launch skips this dialog and takes the
                // delayed path in initView.
                SpUtil.setBoolean("ISYES", true);
                mAgreementDialog.dismiss();
                // Same routing as the delayed handler in initView, but the countdown is never
                // started, so no version check runs after agreeing.
                if (!SpUtil.getBoolean("isLogin") || "".equals(SpUtil.getString("LOGINNAME")) || "".equals(SpUtil.getString("LOGINPWD"))) {
                    startActivity(MainFragmentActivity.class, true);
                    finish();
                } else {
                    System.out.println("------------login------------>");
                    presenter.login(SpUtil.getString("LOGINNAME"), SpUtil.getString("LOGINPWD"), false);
                }
            }
        });
        TextView im_exit = inflate.findViewById(R.id.im_exit);
        im_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining keeps the flag false, so the dialog comes back on every launch.
                SpUtil.setBoolean("ISYES", false);
                AppUtils.exitApp();
                mAgreementDialog.dismiss();
            }
        });
        window.setContentView(inflate);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置窗口高度为包裹内容
        mAgreementDialog.show();
        //获得窗口对象及属性
        Display d = getWindowManager().getDefaultDisplay();//获取屏幕宽、高
        WindowManager.LayoutParams p = mAgreementDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog is shown first and then narrowed to 80% of the display width, e.g. 1080 px
        // gives 864 px; this replaces the MATCH_PARENT width set above.
        p.width = (int) (d.getWidth() * 0.8);
        mAgreementDialog.getWindow().setAttributes(p);


    }

    UpdateDialog updateDialog;
    private VersionModel versionModel;

    /**
     * Compares the server's version code with the installed one, treating an empty code as equal.
     * E.g. installed 12 with "" gives 12 ≥ 12, no update; with "13" an update follows. With no
     * update a logged-in user only gets a log line here, others go to LoginActivity.
     */
    @Override
    public void doSuccess(VersionBean versionBean) {
        int update = versionBean.getUpdate();
        String versionName = versionBean.getVersionName();
        String updateLog = versionBean.getUpdateLog();
        String versionCode = versionBean.getVersionCode();
        String url = versionBean.getUrl();
        int appVersionCode = getAppVersionCode(mContext);
        if (versionCode == null || versionCode.equals("")) {
            versionCode = appVersionCode + "";
        }
        int latestVersionCode = Integer.parseInt(versionCode);
        if (appVersionCode >= latestVersionCode) {
            if (SpUtil.getBoolean("isLogin")) {
                System.out.println("------------login------------>");
            } else {

                startActivity(new Intent(mContext, LoginActivity.class));
                finish();
            }
        } else {
            // The dialogs and the download all read this model, so it must be filled before
            // checkPermission.
            versionModel = new VersionModel();
            versionModel.forced = update;
            versionModel.desc = updateLog;
            versionModel.url = url;
            versionModel.versionName = versionName;
            versionModel.versionCode = 5;

            checkPermission();
        }
    }

    /**
     * Reads this package's versionCode from PackageManager; any exception leaves 0, so any server
     * code of 1 or more counts as newer.
     */
    public static int getAppVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }

        return versionCode;
    }

    /**
     * Requests the storage and camera groups at runtime; the update dialogs appear only after they
     * are granted.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA)
                .onGranted(permissions -> {
                    downloadApk();
                })
                .onDenied(permissions -> {
                    // Without the rights the update can't be had: a forced one ends the app, any
                    // other goes on as when the update is declined.
                    if (versionModel.forced == 1) {
                        finish();
                    } else {
                        startActivity(SpUtil.getBoolean("isLogin") ? MainFragmentActivity.class : LoginActivity.class, true);
                    }
                }).start();
    }

    private void downloadApk() {
        // forced == 1 picks the dialog without an exit button; any other value gets the optional
        // one.
        if (versionModel.forced == 1) {
            showCodeDialogQz();
        } else {
            showCodeDialog();
        }
    }

    private void showCodeDialogQz() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gengxin, null);
        final Dialog WordDialog = new Dialog(mContext, R.style.dialog);
        WordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView im_gx = view.findViewById(R.id.im_gx);
        TextView im_exit = view.findViewById(R.id.im_exit);
        // With the exit button hidden, updating is the only way out of this forced dialog.
        im_exit.setVisibility(View.GONE);
        // "&&" in the update log marks line breaks, e.g. "Fix A&&Fix B" shows two lines; the
        // scrolling movement lets a long log scroll inside the view.
        tv_title.setText(versionModel.desc.replace("&&", "\n"));

        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        im_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WordDialog.dismiss();
                checkWifi();
            }
        });
        im_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordDialog.dismiss();
                finish();
            }
        });
        try {
            // Shown before its window is sized and given content; the width becomes 90% of the
            // display, e.g. 1080 px gives 972 px. Cancelable ends up false, so back can't close
            // it.
            WordDialog.show();
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽、高
            WindowManager.LayoutParams lp = WordDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (d.getWidth() * 0.9);
            WordDialog.getWindow().setAttributes(lp);
            WordDialog.setCancelable(true);
            WordDialog.getWindow().setContentView(view);
            WordDialog.setCanceledOnTouchOutside(false);
            WordDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    /**
     * Same dialog as the forced one, but the exit button stays visible and lets the user decline.
     */
    private void showCodeDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_gengxin, null);
        final Dialog WordDialog = new Dialog(mContext, R.style.dialog);
        WordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView im_gx = view.findViewById(R.id.im_gx);
        TextView im_exit = view.findViewById(R.id.im_exit);
        tv_title.setText(versionModel.desc.replace("&&", "\n"));
        tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
        im_gx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordDialog.dismiss();
                checkWifi();
            }
        });
        im_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WordDialog.dismiss();
                 // Declining routes as an up-to-date start would: main screen when logged in,
                 // otherwise LoginActivity.
                 if (SpUtil.getBoolean("isLogin")) {
                    startActivity(MainFragmentActivity.class, true);
                    finish();
                } else {
                     Intent intent = new Intent(mContext, LoginActivity.class);
                     startActivity(intent);
                     finish();
                 }
            }
        });
        try {
            WordDialog.show();
            Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();//获取屏幕宽、高
            WindowManager.LayoutParams lp = WordDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            lp.gravity = Gravity.CENTER;
            lp.width = (int) (d.getWidth() * 0.9);
            WordDialog.getWindow().setAttributes(lp);
            WordDialog.setCancelable(true);
            WordDialog.getWindow().setContentView(view);
            WordDialog.setCanceledOnTouchOutside(false);
            WordDialog.setCancelable(false);
        } catch (Exception e) {
        }
    }

    private void startDownload() {
        String url = versionModel.url;
        System.out.println(">>>url>>>" + url);
        // An empty URL ends the activity with a toast; otherwise the "First" flag is stored before
        // XUpdate saves the APK in the external downloads directory.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(mContext, "无效的下载地址");
            finish();
        } else {

            SpUtil.setBoolean("First", true);

            XUpdate.newBuild(mContext)
                    .apkCacheDir(PathUtils.getExtDownloadsPath())
                    .build()
                    .download(url, new OnFileDownloadListener() {
                        @Override
                        public void onStart() {
                            // The progress dialog is created here, so onProgress and onCompleted
                            // rely on onStart having run first.
                            updateDialog = new UpdateDialog(mContext);
                            updateDialog.showHorizontal();
                        }

                        @Override
                        public void onProgress(float progress, long total) {
                            // Multiplies by 100 and rounds, e.g. 0.456 gives 46.
                            updateDialog.setProgress(Math.round(progress * 100));
                        }

                        @Override
                        public boolean onCompleted(File file) {
                            updateDialog.dismissDialog();
                            // openFile starts the installer only after the downloaded package
                            // passes the signature check.
                            openFile(file.getPath(), mContext);
                            return false;
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            HProgressDialogUtils.cancel();
                        }
                    });
        }
    }

    /**
     * Takes the text after the last dot as the extension, e.g. "/d/app-2.apk" gives "apk". With no
     * dot, lastIndexOf returns -1, p becomes 0 and the whole path is compared. A path ending in a
     * dot fails p < length. Only "apk" leads to any action.
     */
    private static void openFile(String path, Context mContext) {
        if (path != null && path.length() > 0) {
            int p = path.lastIndexOf(".") + 1;
            if (p > -1 && p < path.length()) {
                final String etp = path.substring(p).toLowerCase();
                switch (etp) {
                    case "apk":
                        if (!isSignedAsInstalledApp(mContext, path)) {
                            ToastUtils.show(mContext, "安装包校验失败");
                            break;
                        }
                        File file = new File(path);
                        Uri uri = Uri.fromFile(file);
                        Intent related = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK is needed because the caller passes a plain Context, which need
                        // not be an Activity.
                        related.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            related.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            FileProvider7.setIntentDataAndType(mContext,
                                    related, "application/vnd.android.package-archive", file, true);
                        } else {
                            related.setDataAndType(uri, "application/vnd.android.package-archive");
                        }
                        mContext.startActivity(related);
                        break;
                }
            }
        }
    }

    /**
     * True only when the archive parses, has at least one signature, names this app's package and
     * carries the same signature array, in the same order, as the installed app; any exception
     * from PackageManager gives false.
     */
    private static boolean isSignedAsInstalledApp(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return context.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onFinish can't request the version after the screen has gone.
        countDownTimer.cancel();
    }

    @Override
    public void doLoginSuccess() {
        // Called by FlashPresenter.login only after the token and credentials have been stored.
        startActivity(MainFragmentActivity.class, true);
    }

    @Override
    public void showLoginFailed(String message) {

    }

    @Override
    public void showLoginSuccess(String message) {


    }

    private void checkWifi() {
        // Only a Wi-Fi connection downloads at once; any other state, including no network, asks
        // about mobile data first.
        boolean connected = NetUtil.getNetworkState(mContext) == ConnectivityManager.TYPE_WIFI;
        if (connected) {
            startDownload();
        } else {
            showWifiDialog();
        }
    }

    private void showWifiDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("提示");
        builder.setMessage("是否要用流量进行下载更新");
        // Cancel closes the activity without updating.
        builder.setNegativeButton("取消",
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setPositiveButton("确定",
                new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startDownload();
                    }
                });
        // Neither back nor an outside touch dismisses it, so one of the two buttons must be
        // chosen.
        builder.setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
