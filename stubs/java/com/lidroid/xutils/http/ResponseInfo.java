package com.lidroid.xutils.http;

/** Stand-in for xUtils 2's ResponseInfo (not served by any registry): the answer of a request. */
public class ResponseInfo<T> {
    public T result;
}
