/*
 * GET request for the feeds a user took part in; it always asks for the first page.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 获取用户参与的Feed列表信息
 */
public class UserFeedsRequest extends Request<FeedsResponse> {
    public UserFeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/user/feeds", listener);
    }

    @Override
    protected void prepareParams() {
        // 每次拉取Constants.COUNT条记录，同时将anonymous设为1
        mParams.addBodyParam("count", Constants.COUNT);
        // start is fixed at 0, so every call returns the first Constants.COUNT records;
        // super.prepareParams is not called.
        mParams.addBodyParam("start", 0);
        mParams.addBodyParam("anonymous", "1");
    }
}
