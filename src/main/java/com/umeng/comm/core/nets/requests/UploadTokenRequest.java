/*
 * GET request for an upload token, parsed into a TokenResponse; the method and path are fixed
 * whatever arguments are passed.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TokenResponse;

public class UploadTokenRequest extends Request<TokenResponse> {

    public UploadTokenRequest(HttpType loginType, String loginUrl,
            Listeners.FetchListener<TokenResponse> listener) {
        super(HttpType.GET, "v2/user/upload_image", listener);
    }

    @Override
    public HttpType getHttpMethod() {
        return HttpType.GET;
    }

}
