/*
 * Sets up RxHttp's shared client once, with a file-backed cookie store and 10-second connect, read
 * and write timeouts, and turns on its debug logging. It also enables a response cache in the
 * external cache directory that is read only when a network request fails.
 */
package com.jaldetor.jiaocheng.bof.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;

public class NetworkInit {
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    public static void init(Application context) {
        File cacheFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // Cookie 保存到文件
                .cookieJar(new CookieStore(cacheFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        RxHttp.init(builder.build());
        RxHttp.setDebug(true, true);

        RxHttpPlugins.setCache(new File(context.getExternalCacheDir(), "RxHttpCache"), 100000,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE/*当请求失败时，才去读缓存*/);
        // Requests that differ only in a "time" parameter map to the same cache entry.
        RxHttpPlugins.setExcludeCacheKeys("time");

    }
}
