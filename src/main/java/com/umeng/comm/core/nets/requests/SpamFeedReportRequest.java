/*
 * POSTs a report marking one feed as harmful; the target id given at construction is sent as
 * "target_id" after the base parameters.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 向服务器提交Feed有害信息的Request
 * 
 */
public class SpamFeedReportRequest extends Request<SimpleResponse> {
    /**
     * Set only by the constructor; there is no setter.
     */
    private String targetId;

    public SpamFeedReportRequest(String targetId, Listeners.FetchListener<SimpleResponse> listener) {
        super(HttpType.POST, "v2/spammer/feed", listener);
        this.targetId = targetId;
    }

    @Override
    protected void prepareParams() {
        super.prepareParams();
        getParams().addBodyParam("target_id", targetId);
    }
}
