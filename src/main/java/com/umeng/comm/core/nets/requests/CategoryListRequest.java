/*
 * GET request for the community's top-level topic categories, parsed into a CategoryResponse; it
 * relies on the base class's prepareParams unchanged.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.CategoryResponse;

/**
 * 获取话题大分类接口
 */
public class CategoryListRequest extends Request<CategoryResponse> {
    public CategoryListRequest(Listeners.FetchListener<CategoryResponse> listener) {
        super(HttpType.GET, "v2/topic/community_categories", listener);
    }
}
