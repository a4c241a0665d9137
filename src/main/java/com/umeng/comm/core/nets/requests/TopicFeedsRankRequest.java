/*
 * GET request for the ranked feeds under one topic, parsed into a FeedsResponse; no parameters are
 * added here beyond the base ones.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 话题下的正文排行接口
 */
public class TopicFeedsRankRequest extends Request<FeedsResponse> {
    public TopicFeedsRankRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/topic/feeds/rank", listener);
    }
}
