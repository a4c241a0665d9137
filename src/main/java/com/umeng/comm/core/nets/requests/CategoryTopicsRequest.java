/*
 * GET request for the topics inside one category, parsed into a TopicResponse; no parameters are
 * added here beyond the base class's own.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

/**
 * 某个大分类下的话题列表接口
 */
public class CategoryTopicsRequest extends Request<TopicResponse> {
    public CategoryTopicsRequest(Listeners.FetchListener<TopicResponse> listener) {
        super(HttpType.GET, "v2/topics/category_topics", listener);
    }
}
