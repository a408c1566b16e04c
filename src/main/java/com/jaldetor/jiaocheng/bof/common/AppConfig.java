package com.jaldetor.jiaocheng.bof.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldetor.jiaocheng.bof.App;
import com.vedio.bianjiqi.bof.R;

/**
 * Ad settings: flags from the ad-config server, and the per-channel keys
 * ("appId,splashCodeId,bannerCodeId,interstitialCodeId") kept across starts.
 */
public class AppConfig {
    public static boolean adClosed;
    public static int vacationType;
    public static String umengAppKey = "5f7fec21d87acb2260afee48";
    // ad-config server; points at this machine unless -Dadconfig.url=... is given
    public static String baseUrl = System.getProperty("adconfig.url", "http://127.0.0.1:8090/");

    /**
     * Every setting lives in the one private file "app_config".
     */
    private static SharedPreferences prefs() {
        return App.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static void put(String name, String value) {
        // apply makes the value readable at once from these prefs; the disk write happens later.
        prefs().edit().putString(name, value).apply();
    }

    public static void setAppName(String name) { put("appName", name); }
    public static void setHuaweiKey(String key) { put("huawei", key); }
    public static void setVivoKey(String key) { put("vivo", key); }
    public static void setXiaomiKey(String key) { put("xiaomi", key); }
    public static void setOppoKey(String key) { put("oppo", key); }
    /**
     * "three" holds the key string for every channel not named above.
     */
    public static void setThreeKey(String key) { put("three", key); }

    /** Part {@code index} of this channel's key, "" when missing. */
    private static String keyPart(int index) {
        // The channel comes from the string resource, so each build flavour reads its own entry.
        String channel = App.getContext().getString(R.string.channel);
        boolean own = "huawei".equals(channel) || "vivo".equals(channel)
                || "xiaomi".equals(channel) || "oppo".equals(channel);
        // Missing entry: "".split(",") gives [""], so every part is "". Stored "a1, s2 ,b3" gives
        // part 1 "s2" and part 3 "".
        String[] parts = prefs().getString(own ? channel : "three", "").split(",");
        return index < parts.length ? parts[index].trim() : "";
    }

    /** "1" when no key is stored yet (then the launcher asks the server by package name). */
    public static String getAppKey() {
        String id = keyPart(0);
        return id.isEmpty() ? "1" : id;
    }

    public static String getSplashCodeId() { return keyPart(1); }
    public static String getBannerCodeId() { return keyPart(2); }
    public static String getInterstitialCodeId() { return keyPart(3); }
}
