package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

/** Stand-in for Umeng community's PortraitUploadResponse (not served by any registry): empty. */
public class PortraitUploadResponse extends Response {
}
