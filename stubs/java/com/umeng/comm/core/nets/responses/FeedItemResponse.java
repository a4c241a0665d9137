package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's FeedItemResponse (not served by any registry): empty. */
public class FeedItemResponse extends Response {
}
