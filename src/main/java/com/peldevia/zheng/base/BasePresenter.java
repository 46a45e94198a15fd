package com.peldevia.zheng.base;

import com.peldevia.zheng.http.ApiRetrofit;
import com.peldevia.zheng.http.ApiServer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a screen's API calls off the main thread and hands the results back on it; the calls
 * still running are dropped when the screen goes.
 */
public class BasePresenter<V extends BaseView> {

    private CompositeDisposable compositeDisposable;
    protected V baseView;
    protected ApiServer apiServer = ApiRetrofit.getApiServer();

    public BasePresenter(V baseView) {
        this.baseView = baseView;
    }

    public void detachView() {
        removeDisposable();
    }

    public <T> void addDisposable(Observable<T> observable, BaseObserver<T> observer) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void removeDisposable() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
