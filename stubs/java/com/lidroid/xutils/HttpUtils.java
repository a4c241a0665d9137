/*
 * Sends a GET or POST with HttpURLConnection on a new thread and posts the result or the
 * HttpException to the main looper; a GET whose full URL is in the static cache, which all
 * instances share, is answered from there while the entry's age is under this instance's expiry.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for xUtils 2's HttpUtils (not served by any registry): sends a GET or POST with
 * HttpURLConnection on a background thread and answers on the main thread. The query-string
 * params are URL-encoded onto the URL. A repeat of the same GET URL within the cache expiry of
 * this HttpUtils is answered from a cache shared by all instances.
 */
public class HttpUtils {
    private static final Map<String, CacheEntry> CACHE = new HashMap<>();

    private final int timeoutMs;
    /**
     * Starts at 0 here, so no GET is answered from the cache until configCurrentHttpCacheExpiry
     * sets a positive value; in xUtils 2, HttpUtils starts from a default expiry of 60 seconds.
     */
    private long cacheExpiryMs;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void configCurrentHttpCacheExpiry(long ms) {
        cacheExpiryMs = ms;
    }

    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     RequestCallBack<String> callBack) {
        String fullUrl = buildUrl(url, params);
        boolean get = method == HttpRequest.HttpMethod.GET;
        if (get) {
            String cached = fromCache(fullUrl);
            if (cached != null) {
                mainHandler.post(() -> succeed(callBack, cached));
                return;
            }
        }
        new Thread(() -> {
            try {
                String body = fetch(method, fullUrl);
                if (get) {
                    synchronized (CACHE) {
                        CACHE.put(fullUrl, new CacheEntry(body, System.currentTimeMillis()));
                    }
                }
                mainHandler.post(() -> succeed(callBack, body));
            } catch (HttpException e) {
                mainHandler.post(() -> callBack.onFailure(e, e.getMessage()));
            }
        }).start();
    }

    private String fromCache(String url) {
        synchronized (CACHE) {
            CacheEntry entry = CACHE.get(url);
            if (entry != null && System.currentTimeMillis() - entry.time < cacheExpiryMs) {
                return entry.body;
            }
            return null;
        }
    }

    private static void succeed(RequestCallBack<String> callBack, String body) {
        ResponseInfo<String> info = new ResponseInfo<>();
        info.result = body;
        callBack.onSuccess(info);
    }

    private static String buildUrl(String url, RequestParams params) {
        if (params == null || params.getQueryStringParams().isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (String[] p : params.getQueryStringParams()) {
            sb.append(sep)
                    .append(URLEncoder.encode(p[0], StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(p[1] == null ? "" : p[1], StandardCharsets.UTF_8));
            sep = '&';
        }
        return sb.toString();
    }

    private String fetch(HttpRequest.HttpMethod method, String url) throws HttpException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutMs);
            conn.setReadTimeout(timeoutMs);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                conn.setDoOutput(true);
                conn.getOutputStream().close();
            }
            int code = conn.getResponseCode();
            if (code < 200 || code > 299) {
                throw new HttpException("HTTP " + code + " from " + url, null);
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new HttpException(e.toString(), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static class CacheEntry {
        final String body;
        final long time;

        CacheEntry(String body, long time) {
            this.body = body;
            this.time = time;
        }
    }
}
