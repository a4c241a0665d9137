package com.umeng.comm.core.nets;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng community's RequestParams (not served by any registry): the body params of a
 * request in insertion order (a repeated key keeps the last value) and its file parts.
 */
public class RequestParams {
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();
    private final List<FilePair> filePairs = new ArrayList<>();

    public void addBodyParam(String key, Object value) {
        bodyParams.put(key, value);
    }

    public void addFilePair(FilePair pair) {
        filePairs.add(pair);
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }

    public List<FilePair> getFilePairs() {
        return filePairs;
    }

    /** A file part: its field name and its bytes. */
    public static class FilePair {
        public final String name;
        public final byte[] data;

        public FilePair(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }
}
