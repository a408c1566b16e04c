// Replacement for RxHttp's RxHttpFormParam (not served): collects form fields, posts them with OkHttp on
// Schedulers.io() and parses the body with Gson; the cache mode set in RxHttpPlugins decides about the disk cache.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

/**
 * Offers only add and asClass, with no per-request cache mode, headers or files, unlike RxHttp's
 * RxHttpFormParam, which also has setCacheMode, addHeader, addFile and more.
 */
public final class RxHttpFormParam {
    private static final Gson GSON = new Gson();
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    RxHttpFormParam(String url) {
        this.url = url;
    }

    public synchronized RxHttpFormParam add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    public <T> Observable<T> asClass(Class<T> cls) {
        final List<String[]> ps;
        synchronized (this) {
            ps = new ArrayList<>(params);
        }
        return Observable.fromCallable(() -> {
            String full = RxHttp.fullUrl(url);
            String key = RxHttpPlugins.key(full, ps);
            String body;
            boolean fromNetwork = true;
            try {
                body = post(full, ps);
            } catch (IOException e) {
                body = RxHttpPlugins.read(key);
                fromNetwork = false;
                if (body == null) throw e;
                RxHttp.log("<-- " + full + " failed (" + e + "), answered from cache");
            }
            T result = GSON.fromJson(body, cls);
            if (result == null) throw new IOException("empty response body from " + full);
            if (fromNetwork) RxHttpPlugins.write(key, body);
            return result;
        }).subscribeOn(Schedulers.io());
    }

    private static String post(String full, List<String[]> ps) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder sb = new StringBuilder();
        for (String[] kv : ps) {
            form.add(kv[0], kv[1]);
            sb.append(sb.length() == 0 ? "" : "&").append(kv[0]).append('=').append(kv[1]);
        }
        RxHttp.log("--> POST " + full + "\n" + sb);
        Request request = new Request.Builder().url(full).post(form.build()).build();
        try (Response response = RxHttp.client().newCall(request).execute()) {
            ResponseBody rb = response.body();
            String body = rb == null ? "" : rb.string();
            RxHttp.log("<-- " + response.code() + " " + full + "\n" + body);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + full);
            return body;
        }
    }
}
