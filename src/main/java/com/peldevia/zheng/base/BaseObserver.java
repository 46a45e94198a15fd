/*
 * Wraps an RxJava observer around an API call. onStart may show a loading dialog, and onNext reads
 * statusCode and message from a BaseBean or BaseListBean. It then routes to onSuccess or to the
 * string onError, and a thrown error is turned into a display message as well.
 */
package com.peldevia.zheng.base;

import com.google.gson.JsonParseException;
import com.yechaoa.yutils.ActivityUtil;
import com.yechaoa.yutils.YUtils;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * Ends every call in onSuccess or onError: a reply whose statusCode is not 200 and a failed
 * request both reach onError with a message to show.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    protected BaseView view;
    private boolean isShowDialog;

    public BaseObserver(BaseView view, boolean isShowDialog) {
        this.view = view;
        this.isShowDialog = isShowDialog;
    }

    @Override
    protected void onStart() {
        if (isShowDialog && ActivityUtil.getCurrentActivity() != null) {
            YUtils.showLoading(ActivityUtil.getCurrentActivity(), "加载中");
        }
    }

    @Override
    public void onNext(T o) {
        // A reply that is neither bean keeps the default 200 and goes straight to onSuccess. A
        // code of 404 with a null message becomes a fixed text with 404 in brackets.
        int code = 200;
        String message = null;
        if (o instanceof BaseBean) {
            code = ((BaseBean) o).statusCode;
            message = ((BaseBean) o).message;
        } else if (o instanceof BaseListBean) {
            code = ((BaseListBean) o).statusCode;
            message = ((BaseListBean) o).message;
        }
        if (code == 200) {
            onSuccess(o);
        } else {
            onError(message == null ? "请求失败(" + code + ")" : message);
        }
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is dismissed before mapping. An HTTP status error keeps its code, a Gson
        // parse failure and an IOException get fixed texts, and anything else its toString.
        dismiss();
        if (e instanceof HttpException) {
            onError("网络错误(" + ((HttpException) e).code() + ")");
        } else if (e instanceof JsonParseException) {
            onError("数据解析失败");
        } else if (e instanceof IOException) {
            onError("网络连接失败，请检查网络");
        } else {
            onError(e.toString());
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    private void dismiss() {
        if (isShowDialog) {
            YUtils.dismissLoading();
        }
    }

    public abstract void onSuccess(T o);

    public abstract void onError(String msg);
}
