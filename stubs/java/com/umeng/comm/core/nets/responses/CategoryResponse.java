package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's CategoryResponse (not served by any registry): empty. */
public class CategoryResponse extends Response {
}
