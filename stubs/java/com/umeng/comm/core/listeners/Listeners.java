package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's Listeners (not served by any registry): the answers of requests. */
public class Listeners {
    public interface FetchListener<T> {
        void onComplete(T response);
    }

    public interface SimpleFetchListener<T> {
        void onComplete(T response);
    }

    public interface CommListener {
        void onComplete(Response response);
    }
}
