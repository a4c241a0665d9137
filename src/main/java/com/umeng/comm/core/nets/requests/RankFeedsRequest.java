/*
 * GET request for the ranked feed list, parsed into a FeedsResponse, that adds no parameters at
 * all.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

public class RankFeedsRequest extends Request<FeedsResponse> {
    public RankFeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/feeds/rank", listener);
    }

    /**
     * Empty override: super.prepareParams is not called, so not even the base parameters are
     * added.
     */
    @Override
    protected void prepareParams() {

    }
}
