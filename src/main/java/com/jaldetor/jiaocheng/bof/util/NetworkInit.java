package com.jaldetor.jiaocheng.bof.util;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.b.b;
import l.f.e.a;
import l.f.i.p;

import okhttp3.OkHttpClient;

public class NetworkInit {
    private static final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    public static void init(Application context) {
        File cacheFile = new File(context.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // Cookie 保存到文件
                .cookieJar(new a(cacheFile))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS);
        p.m(builder.build());
        p.p(true, true);

        e_2.h(new File(context.getExternalCacheDir(), "RxHttpCache"), 100000,
                b.REQUEST_NETWORK_FAILED_READ_CACHE/*当请求失败时，才去读缓存*/);
        e_2.j("time");

    }
}
