package com.peldevia.zheng;

import android.app.Application;

import com.xuexiang.xutil.XUtil;
import com.yechaoa.yutils.YUtils;

/**
 * The application: hands itself to the utilities that need it.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        YUtils.init(this);
        XUtil.init(this);
    }
}
