package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's FeedsResponse (not served by any registry): empty. */
public class FeedsResponse extends Response {
}
