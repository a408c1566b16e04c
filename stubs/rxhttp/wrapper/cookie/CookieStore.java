// Replacement for RxHttp's CookieStore (not served): an OkHttp CookieJar that keeps cookies in memory and
// persists them in the given directory, one file per cookie domain, one Set-Cookie style line per cookie.
package rxhttp.wrapper.cookie;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class CookieStore implements CookieJar {
    private final File dir;
    private final Map<String, Map<String, Cookie>> byDomain = new HashMap<>();
    private boolean loaded;

    public CookieStore(File dir) {
        this.dir = dir;
    }

    @Override public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        load();
        Set<String> touched = new HashSet<>();
        for (Cookie c : cookies) {
            Map<String, Cookie> m = byDomain.get(c.domain());
            if (m == null) byDomain.put(c.domain(), m = new LinkedHashMap<>());
            m.put(c.name() + ";" + c.path() + ";" + c.hostOnly(), c);
            touched.add(c.domain());
        }
        for (String d : touched) store(d);
    }

    @Override public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        load();
        long now = System.currentTimeMillis();
        List<Cookie> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Cookie>> e : byDomain.entrySet()) {
            boolean changed = false;
            for (Iterator<Cookie> it = e.getValue().values().iterator(); it.hasNext(); ) {
                Cookie c = it.next();
                if (c.expiresAt() <= now) {
                    it.remove();
                    changed = true;
                } else if (c.matches(url)) {
                    out.add(c);
                }
            }
            if (changed) store(e.getKey());
        }
        return out;
    }

    private void load() {
        if (loaded) return;
        loaded = true;
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            try {
                HttpUrl url = new HttpUrl.Builder().scheme("http").host(f.getName()).build();
                Map<String, Cookie> m = new LinkedHashMap<>();
                try (BufferedSource in = Okio.buffer(Okio.source(f))) {
                    for (String line; (line = in.readUtf8Line()) != null; ) {
                        Cookie c = Cookie.parse(url, line);
                        if (c != null) m.put(c.name() + ";" + c.path() + ";" + c.hostOnly(), c);
                    }
                }
                byDomain.put(f.getName(), m);
            } catch (Exception e) {
                System.err.println("CookieStore: skip " + f + ": " + e);
            }
        }
    }

    private void store(String domain) {
        File f = new File(dir, domain);
        Map<String, Cookie> m = byDomain.get(domain);
        try {
            if (m == null || m.isEmpty()) {
                f.delete();
                return;
            }
            dir.mkdirs();
            try (BufferedSink out = Okio.buffer(Okio.sink(f))) {
                for (Cookie c : m.values()) out.writeUtf8(c.toString()).writeUtf8("\n");
            }
        } catch (Exception e) {
            System.err.println("CookieStore: cannot write " + f + ": " + e);
        }
    }
}
