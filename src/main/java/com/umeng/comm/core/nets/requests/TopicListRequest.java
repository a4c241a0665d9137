/*
 * GET request for the topic list that asks for 300 topics in a single call.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

public class TopicListRequest extends Request<TopicResponse> {
    public TopicListRequest(Listeners.FetchListener<TopicResponse> listener) {
        super(HttpType.GET, "v2/topics/", listener);
    }

    @Override
    protected void prepareParams() {
        // super.prepareParams is not called, so "count" is the only parameter this request adds.
        mParams.addBodyParam("count", 300);
    }
}
