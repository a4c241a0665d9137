package com.umeng.comm.core.beans;

import android.location.Location;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Umeng community's FeedItem (not served by any registry): a community post. */
public class FeedItem {
    public FeedItem sourceFeed;
    public String id;
    public int type;
    public String text;
    public String title;
    public String customField;
    public List<CommUser> atFriends;
    public List<Topic> topics;
    public Location location;
    public String locationAddr;
    public List<ImageItem> imageUrls = new ArrayList<>();
}
