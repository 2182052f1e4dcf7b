/* Stand-in for the OkGo 3.x HTTP SDK (not available here), written for this project: cookies are
 * kept in memory for this store's life (the real store used a database). */
package com.lzy.okgo.cookie.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore {
    private final List<Cookie> cookies = new ArrayList<>();

    public DBCookieStore(Context context) {
    }

    /** 同名、同域、同路径的 cookie 被替换 */
    public synchronized void saveCookie(HttpUrl url, List<Cookie> received) {
        for (Cookie c : received) {
            for (int i = cookies.size() - 1; i >= 0; i--) {
                Cookie old = cookies.get(i);
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path()))
                    cookies.remove(i);
            }
            cookies.add(c);
        }
    }

    /** 未过期且与 url 匹配的 cookie */
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = cookies.size() - 1; i >= 0; i--) {
            Cookie c = cookies.get(i);
            if (c.expiresAt() < now) cookies.remove(i);
            else if (c.matches(url)) result.add(c);
        }
        return result;
    }
}
