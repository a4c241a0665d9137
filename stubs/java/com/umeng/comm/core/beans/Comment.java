package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Umeng community's Comment (not served by any registry): a comment on a post. */
public class Comment {
    public String id;
    public String feedId;
    public String text;
    public CommUser creator;
    public String customField;
    public CommUser replyUser;
    public String replyCommentId;
    public List<ImageItem> imageUrls = new ArrayList<>();
}
