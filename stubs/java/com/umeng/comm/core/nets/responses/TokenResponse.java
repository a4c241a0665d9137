package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's TokenResponse (not served by any registry): empty. */
public class TokenResponse extends Response {
}
