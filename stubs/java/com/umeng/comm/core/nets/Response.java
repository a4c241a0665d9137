package com.umeng.comm.core.nets;

/** Stand-in for Umeng community's Response (not served by any registry): a server answer, empty here. */
public class Response {
}
