// Replacement for RxHttp's RxHttpFormParam (not served): collects form fields, posts them with OkHttp on
// Schedulers.io() and parses the body with Gson; the cache mode set in l.e_2 decides about the disk cache.
package l.f.i;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import l.e_2;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class r {
    private static final Gson GSON = new Gson();
    private final String url;
    private final List<String[]> params = new ArrayList<>();

    r(String url) {
        this.url = url;
    }

    // add(key, value)
    public synchronized r q(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : String.valueOf(value)});
        return this;
    }

    // asClass(Class<T>)
    public <T> Observable<T> b(Class<T> cls) {
        final List<String[]> ps;
        synchronized (this) {
            ps = new ArrayList<>(params);
        }
        return Observable.fromCallable(() -> {
            String full = p.fullUrl(url);
            String key = e_2.key(full, ps);
            String body;
            boolean fromNetwork = true;
            try {
                body = post(full, ps);
            } catch (IOException e) {
                body = e_2.read(key);
                fromNetwork = false;
                if (body == null) throw e;
                p.log("<-- " + full + " failed (" + e + "), answered from cache");
            }
            T result = GSON.fromJson(body, cls);
            if (result == null) throw new IOException("empty response body from " + full);
            if (fromNetwork) e_2.write(key, body);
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
        p.log("--> POST " + full + "\n" + sb);
        Request request = new Request.Builder().url(full).post(form.build()).build();
        try (Response response = p.client().newCall(request).execute()) {
            ResponseBody rb = response.body();
            String body = rb == null ? "" : rb.string();
            p.log("<-- " + response.code() + " " + full + "\n" + body);
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + full);
            return body;
        }
    }
}
