package com.peldevia.zheng.http;

import com.peldevia.zheng.http.cookie.CookiesManager;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the ApiServer on the base-URL setting. Every request carries the stored token.
 */
public class ApiRetrofit {

    /** The API's base-URL setting; the upload of PublishFragment2 uses it too. */
    public static String baseUrl = "https://api.publish.example/";

    private static ApiServer apiServer;
    /** The base URL that apiServer was built on. */
    private static String builtOn;

    /** The one ApiServer of the current base URL, built again when the setting changes. */
    public static synchronized ApiServer getApiServer() {
        if (apiServer != null && baseUrl.equals(builtOn)) {
            return apiServer;
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .addHeader("clientType", "android")
                            .addHeader("token", SpUtil.getString("token"))
                            .build();
                    return chain.proceed(request);
                })
                .addInterceptor(new HttpLoggingInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cookieJar(new CookiesManager(YUtils.getApplication()))
                .build();
        builtOn = baseUrl;
        apiServer = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
        return apiServer;
    }
}
