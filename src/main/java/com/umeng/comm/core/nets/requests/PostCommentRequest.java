/*
 * POSTs a new comment on a feed. setComment must be called first. prepareParams sends the feed id,
 * text, creator id, images, an optional custom field and optional reply targets. Each image is
 * linked to the comment and saved locally before being serialised in one of two formats chosen by
 * the upload policy.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.utils.Log;

import org.json.JSONArray;

/**
 * 评论接口的Request
 */
public class PostCommentRequest extends Request<PostCommentResponse> {


    /**
     * Null until setComment is called; prepareParams dereferences it, its creator and its
     * imageUrls without null checks.
     */
    private Comment comment;


    public PostCommentRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }


    public void setComment(Comment comment) {
        this.comment = comment;
    }


    @Override
    protected void prepareParams() {
        super.prepareParams();
        mParams.addBodyParam("feed_id", comment.feedId);
        mParams.addBodyParam("content", comment.text);
        mParams.addBodyParam("cid", comment.creator.id);
        attachImages();
        if (!TextUtils.isEmpty(comment.customField)) {
            mParams.addBodyParam("custom", comment.customField);
        }
        CommUser replyUser = comment.replyUser;

        // reply_uid needs a reply user with a non-empty id; reply_comment_id is checked on its
        // own, so either may be sent without the other.
        if (replyUser != null && !TextUtils.isEmpty(replyUser.id)) {
            mParams.addBodyParam("reply_uid", replyUser.id);
        }
        if (!TextUtils.isEmpty(comment.replyCommentId)) {
            mParams.addBodyParam("reply_comment_id", comment.replyCommentId);
        }
    }


    /**
     * 添加评论图片
     */
    private void attachImages() {
        if (comment.imageUrls.size() > 0) {// 如果该评论有图片，那么就添加图片
            // More than three images is only logged; every image is still attached.
            if (comment.imageUrls.size() > 3) {
                Log.e("UPLOAD",
                        "can't attach more than three picture for a comment:You have added "
                        + comment.imageUrls.size() + "pictures");
            }
            JSONArray array = new JSONArray();
            StringBuilder builder = new StringBuilder();
            for (ImageItem img : comment.imageUrls) {
                // Preparing parameters has a side effect: each image is tagged with this comment's
                // id and persisted through saveEntity.
                img.commentId = comment.id;
                img.saveEntity();
                // 如果是阿里云模式，将图片作为单独的一个字段添加上
                if (CommConfig.getUploadPolicy() == 0) {
                    builder.append(img.originImageUrl + ";");
                } else {
                    array.put(img.toJsonObject());
                }
            }
            if (CommConfig.getUploadPolicy() == 0) {
                // Removes the last ";"; at least one URL was appended, because the list is
                // non-empty here.
                builder.deleteCharAt(builder.length() - 1);
                mParams.addBodyParam("img_str", builder.toString());
            } else {
                mParams.addBodyParam("image_urls", array.toString());
            }
        }
    }
}
