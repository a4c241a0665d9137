package com.umeng.comm.core.beans;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng community's ImageItem (not served by any registry): an image of a post or
 * comment. saveEntity keeps it in an in-memory store (the real one saves to a local database).
 */
public class ImageItem {
    private static final List<ImageItem> SAVED = new ArrayList<>();

    public String commentId;
    public String originImageUrl;

    public void saveEntity() {
        synchronized (SAVED) {
            if (!SAVED.contains(this)) {
                SAVED.add(this);
            }
        }
    }

    /** {"commentId": ..., "originImageUrl": ...}; a null field is left out. */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("commentId", commentId);
            json.put("originImageUrl", originImageUrl);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return json;
    }
}
