// Replacement for RxHttp's CacheMode (not served).
package rxhttp.wrapper.cahce;

/**
 * RxHttp's enum also has ONLY_CACHE and others.
 */
public enum CacheMode {
    ONLY_NETWORK,                    // no cache (the default before setCache)
    REQUEST_NETWORK_FAILED_READ_CACHE // network first; cached body (stored on success) only when the request fails
}
