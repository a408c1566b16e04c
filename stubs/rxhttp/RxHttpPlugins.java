// Replacement for RxHttp's RxHttpPlugins (not served): global disk cache of response bodies, one file per
// key (MD5 of url + sorted params without the excluded keys), trimmed oldest-first to maxSize bytes.
package rxhttp;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rxhttp.wrapper.cahce.CacheMode;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class RxHttpPlugins {
    private static File cacheDir;
    private static long maxSize;
    private static CacheMode mode = CacheMode.ONLY_NETWORK;
    private static Set<String> excluded = new HashSet<>();

    private RxHttpPlugins() {
    }

    /**
     * Takes no cache validity time, so stored bodies never expire and leave only through trim;
     * RxHttp also offers a setCache overload that takes a valid time.
     */
    public static synchronized void setCache(File dir, long maxBytes, CacheMode cacheMode) {
        cacheDir = dir;
        maxSize = maxBytes;
        mode = cacheMode;
    }

    public static synchronized void setExcludeCacheKeys(String... keys) {
        excluded = new HashSet<>(Arrays.asList(keys));
    }

    public static synchronized String key(String url, List<String[]> params) {
        List<String> kv = new ArrayList<>();
        for (String[] p : params) if (!excluded.contains(p[0])) kv.add(p[0] + "=" + p[1]);
        Collections.sort(kv);
        StringBuilder sb = new StringBuilder(url).append('?');
        for (int i = 0; i < kv.size(); i++) sb.append(i == 0 ? "" : "&").append(kv.get(i));
        return sb.toString();
    }

    private static File file(String key) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)));
    }

    // Cached body for the key, or null (also when the mode does not read the cache).
    public static synchronized String read(String key) {
        if (mode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) return null;
        try {
            File f = file(key);
            if (!f.isFile()) return null;
            try (BufferedSource in = Okio.buffer(Okio.source(f))) {
                return in.readUtf8();
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static synchronized void write(String key, String body) {
        if (mode != CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE || cacheDir == null) return;
        try {
            cacheDir.mkdirs();
            File f = file(key);
            File tmp = new File(cacheDir, f.getName() + ".tmp");
            try (BufferedSink out = Okio.buffer(Okio.sink(tmp))) {
                out.writeUtf8(body);
            }
            if (!tmp.renameTo(f)) throw new java.io.IOException("cannot rename " + tmp);
            f.setLastModified(System.currentTimeMillis());
            trim(f);
        } catch (Exception e) {
            System.err.println("RxHttp cache: " + e);
        }
    }

    private static void trim(File keep) {
        File[] files = cacheDir.listFiles();
        if (files == null) return;
        long total = 0;
        for (File f : files) total += f.length();
        Arrays.sort(files, (x, y) -> Long.compare(x.lastModified(), y.lastModified()));
        for (File f : files) {
            if (total <= maxSize) break;
            if (f.equals(keep)) continue;
            total -= f.length();
            f.delete();
        }
    }
}
