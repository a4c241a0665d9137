/*
 * Serializable article record that can be passed between screens as an Intent extra. It has
 * getters only, so nothing in this class sets its fields.
 */
package com.pelvivel.Mars_wz.bean;

import java.io.Serializable;

public class Article implements Serializable {

    private String id;
    /**
     * The title, spelled titel; ArticleDetailActivity also uses it as the key for its per-article
     * flags.
     */
    private String titel;
    private String content;
    private String brief_content;
    private String cover;
    private String time;
    /**
     * Kept as a string; the detail screen parses it with Integer.parseInt to show the likes plus
     * one.
     */
    private String likes;
    private String views;
    private String userName;
    private String headImg;
    private String userAccount;
    private String coll_time;

    public String getId() {
        return id;
    }

    public String getTitel() {
        return titel;
    }

    public String getContent() {
        return content;
    }

    public String getBrief_content() {
        return brief_content;
    }

    public String getCover() {
        return cover;
    }

    public String getTime() {
        return time;
    }

    public String getLikes() {
        return likes;
    }

    public String getViews() {
        return views;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getColl_time() {
        return coll_time;
    }
}
