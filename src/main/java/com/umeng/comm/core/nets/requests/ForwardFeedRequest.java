/*
 * POSTs a forward of an existing feed. setFeed must be called before parameters are prepared.
 * prepareParams then sends the source feed's id, the new post's type and text, comma-joined topic
 * and mentioned-user ids, an optional custom field and the location address. Unlike most requests
 * here it does not call super.prepareParams.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.Log;

import java.util.List;

/**
 * 转发某个feed的Request
 *
 */
public class ForwardFeedRequest extends Request<FeedItemResponse> {
    /**
     * Post being sent; its sourceFeed supplies the id of the feed being forwarded, while its text,
     * topics and mentions describe the new post. Null until setFeed is called.
     */
    FeedItem feed;

    public ForwardFeedRequest(Listeners.FetchListener<FeedItemResponse> listener) {
        super(HttpType.POST, "v2/feed/forward", listener);
    }

    public void setFeed(FeedItem feed) {
        this.feed = feed;
    }

    @Override
    protected void prepareParams() {
        // With no feed, nothing at all is added and only an error is logged.
        if(feed == null){
            Log.e(TAG, "### \u8981\u8f6c\u53d1\u7684feed \u4e3a\u7a7a");
            return;
        }
        // feed.sourceFeed is dereferenced without a check, so it must be set on any feed passed to
        // setFeed.
        mParams.addBodyParam("feed_id", feed.sourceFeed.id);
        mParams.addBodyParam("type", feed.type);
        mParams.addBodyParam("content", feed.text);

        // 添加话题
        attachTopics();
        if (!TextUtils.isEmpty(feed.customField)) {
            mParams.addBodyParam("custom", feed.customField);
        }
        List<CommUser> friends = feed.atFriends;
        // 如果需要@某个的话，那么，就添加@的好友的id
        if (friends != null && friends.size() > 0) {
            // Ids are joined with commas and no trailing separator; for users "a", "b", "c" the
            // loop yields "a,b,c".
            int size = friends.size();
            StringBuffer builder = new StringBuffer();
            for (int i = 0; i < size; i++) {
                CommUser user = friends.get(i);
                builder.append(user.id);
                if (i != size - 1) {
                    builder.append(",");
                }
            }
            mParams.addBodyParam("related_uids", builder.toString()); // 添加关联好友
        }
        // Only the address text is sent, with no lat/lng, and it is added whether or not an
        // address is set.
        mParams.addBodyParam("location", feed.locationAddr); // 添加地点信息
    }

    /**
     * Adds "topic_ids" only when the topic list is non-null and non-empty, joined the same way;
     * topics 7 and 9 give "7,9".
     */
    private void attachTopics() {
        List<Topic> topics = feed.topics;

        // 如果需要添加话题
        if (topics != null && topics.size() > 0) {
            int size = topics.size();
            StringBuffer builder = new StringBuffer();
            for (int i = 0; i < size; i++) {
                Topic topic = topics.get(i);
                builder.append(topic.id);
                if (i != size - 1) {
                    builder.append(",");
                }
            }
            mParams.addBodyParam("topic_ids", builder.toString());
        }
    }

}
