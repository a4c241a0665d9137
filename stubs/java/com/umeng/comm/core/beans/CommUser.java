package com.umeng.comm.core.beans;

/** Stand-in for Umeng community's CommUser (not served by any registry): a community user. */
public class CommUser {
    public enum USERNAME_RULE { DEFAULT }

    public enum USERNAME_LEN_RULE { DEFAULT }

    public enum Gender { MALE, FEMALE }

    public String name;
    public String id;
    public Source source;
    public String iconUrl;
    public String customField;
    public Gender gender;
    public int age;
    public int score;
    public int level;
    public String levelTitle;
}
