package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for xUtils 2's RequestParams (not served by any registry): query-string parameters, in order. */
public class RequestParams {
    private final List<String[]> queryStringParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /** Each entry is {name, value}; read by HttpUtils to build the URL. */
    public List<String[]> getQueryStringParams() {
        return queryStringParams;
    }
}
