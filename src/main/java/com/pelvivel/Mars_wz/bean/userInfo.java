/*
 * Serializable user record, passed between screens as an Intent extra and copied field by field
 * into All_Datas.saveData after a profile edit. Only phone, WeChat, Weibo and sex have setters;
 * the other fields are read-only here.
 */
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

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Unlike the other getters, this name starts with a lowercase u, and callers such as
     * ModifyInfo use that exact spelling.
     */
    public String getuserViews() {
        return userViews;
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

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }
}
