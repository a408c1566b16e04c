// Replacement for RxHttp's generated RxHttp class (RxHttp is not served by any registry): holds the shared
// OkHttpClient and the debug switch, resolves relative urls against AppConfig.baseUrl, starts form posts.
package rxhttp.wrapper.param;

import com.jaldetor.jiaocheng.bof.common.AppConfig;

import okhttp3.OkHttpClient;

public final class RxHttp {
    private static OkHttpClient client;
    private static boolean debug, segmentPrint;

    private RxHttp() {
    }

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debugOn, boolean segment) {
        debug = debugOn;
        segmentPrint = segment;
    }

    /**
     * Only form posts start here, unlike RxHttp's generated class, which also offers get, postJson
     * and other request kinds.
     */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) return url;
        String base = AppConfig.baseUrl == null ? "" : AppConfig.baseUrl;
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        while (url.startsWith("/")) url = url.substring(1);
        return base + "/" + url;
    }

    static void log(String msg) {
        if (!debug) return;
        int step = segmentPrint ? 3000 : Math.max(1, msg.length());
        for (int i = 0; i < msg.length() || i == 0; i += step) {
            String part = msg.substring(i, Math.min(msg.length(), i + step));
            try {
                android.util.Log.d("RxHttp", part);
            } catch (RuntimeException | LinkageError e) { // plain JVM without Android
                System.out.println("RxHttp: " + part);
            }
        }
    }
}
