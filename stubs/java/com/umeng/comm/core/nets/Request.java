package com.umeng.comm.core.nets;

import com.umeng.comm.core.listeners.Listeners;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Umeng community's Request (not served by any registry): a community request's
 * method, path, headers and params. It sends nothing; its URL uses a reserved, non-resolving base
 * address, and the listener is never called.
 */
public class Request<T extends Response> {
    public enum HttpType { GET, POST, PUT }

    protected static final String TAG = "Request";
    private static final String BASE_URL = "http://community.invalid/";

    protected RequestParams mParams = new RequestParams();
    protected Map<String, String> mHeaders = new HashMap<>();
    private HttpType mHttpType;
    private final String mPath;

    public Request(HttpType httpType, String path) {
        mHttpType = httpType;
        mPath = path;
    }

    public Request(HttpType httpType, String path, Listeners.FetchListener<T> listener) {
        this(httpType, path);
    }

    public Request(HttpType httpType, String path, Listeners.SimpleFetchListener<T> listener) {
        this(httpType, path);
    }

    public Request(HttpType httpType, String path, Listeners.CommListener listener) {
        this(httpType, path);
    }

    /** Subclasses add their params here; the base adds none. */
    protected void prepareParams() {
    }

    /** The base address + path; for GET, the body params follow as a URL-encoded query string. */
    public String generateUrl() {
        StringBuilder url = new StringBuilder(BASE_URL).append(mPath);
        if (mHttpType == HttpType.GET && !mParams.getBodyParams().isEmpty()) {
            char sep = '?';
            for (Map.Entry<String, Object> e : mParams.getBodyParams().entrySet()) {
                url.append(sep)
                        .append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
                sep = '&';
            }
        }
        return url.toString();
    }

    public HttpType getHttpMethod() {
        return mHttpType;
    }

    protected void setHttpType(HttpType httpType) {
        mHttpType = httpType;
    }

    protected void addFileParams(RequestParams.FilePair pair) {
        mParams.addFilePair(pair);
    }

    public RequestParams getParams() {
        return mParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
