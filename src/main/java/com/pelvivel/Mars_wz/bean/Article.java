package com.pelvivel.Mars_wz.bean;

import java.io.Serializable;

public class Article implements Serializable {

    private String id;
    private String titel;
    private String content;
    private String brief_content;
    private String cover;
    private String time;
    private String likes;
    private String views;
    private String userName;
    private String headImg;
    private String userAccount;
    private String coll_time;

    public Article(String id, String titel, String content, String brief_content, String cover, String time, String likes, String views, String userName, String headImg, String userAccount, String coll_time) {
        this.id = id;
        this.titel = titel;
        this.content = content;
        this.brief_content = brief_content;
        this.cover = cover;
        this.time = time;
        this.likes = likes;
        this.views = views;
        this.userName = userName;
        this.headImg = headImg;
        this.userAccount = userAccount;
        this.coll_time = coll_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitel() {
        return titel;
    }

    public void setTitel(String titel) {
        this.titel = titel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrief_content() {
        return brief_content;
    }

    public void setBrief_content(String brief_content) {
        this.brief_content = brief_content;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getColl_time() {
        return coll_time;
    }

    public void setColl_time(String coll_time) {
        this.coll_time = coll_time;
    }
}
