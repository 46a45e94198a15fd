/*
 * Persists OkHttp cookies in a private SharedPreferences file named "cookies", one entry per host
 * holding newline-separated Set-Cookie strings. Saving reads the host's live cookies through
 * loadForRequest, merges the new ones in, and writes the entry back.
 */
package com.peldevia.zheng.http.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the server's cookies per host in SharedPreferences, so a session outlives the app.
 */
public class CookiesManager implements CookieJar {

    private final SharedPreferences preferences;

    public CookiesManager(Context context) {
        preferences = context.getSharedPreferences("cookies", Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Cookies are merged by name: with a=1 and b=2 stored and a response setting b=3, the
        // entry becomes a=1 then b=3. Cookies that have already expired drop out here, because
        // loadForRequest filters them.
        List<Cookie> kept = loadForRequest(url);
        StringBuilder stored = new StringBuilder();
        for (Cookie old : kept) {
            boolean replaced = false;
            for (Cookie cookie : cookies) {
                replaced |= cookie.name().equals(old.name());
            }
            if (!replaced) stored.append(old).append('\n');
        }
        for (Cookie cookie : cookies) {
            stored.append(cookie).append('\n');
        }
        preferences.edit().putString(url.host(), stored.toString()).apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // A host with no entry yields one empty line, which is skipped below; lines that
        // Cookie.parse rejects come back null and are dropped too.
        for (String line : preferences.getString(url.host(), "").split("\n")) {
            Cookie cookie = line.isEmpty() ? null : Cookie.parse(url, line);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
