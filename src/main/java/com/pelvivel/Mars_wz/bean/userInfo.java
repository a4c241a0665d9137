package com.pelvivel.Mars_wz.bean;

import java.io.Serializable;

public class userInfo implements Serializable {

    private String id;
    private String userName;
    private String userAccount;
    private String headImg;
    private String mobilePhone;
    private String userViews;
    private String weChat;
    private String weibo;
    private String signature;
    private String userSex;

    public userInfo() {
    }

    public userInfo(String id, String userName, String userAccount, String headImg, String mobilePhone, String userViews, String weChat, String weibo, String signature, String userSex) {
        this.id = id;
        this.userName = userName;
        this.userAccount = userAccount;
        this.headImg = headImg;
        this.mobilePhone = mobilePhone;
        this.userViews = userViews;
        this.weChat = weChat;
        this.weibo = weibo;
        this.signature = signature;
        this.userSex = userSex;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getuserViews() {
        return userViews;
    }

    public void setuserViews(String userViews) {
        this.userViews = userViews;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getWeibo() {
        return weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
