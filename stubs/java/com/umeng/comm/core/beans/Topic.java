package com.umeng.comm.core.beans;

/** Stand-in for Umeng community's Topic (not served by any registry). */
public class Topic {
    public String id;
}
