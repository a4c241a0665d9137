/*
 * POSTs a new feed built from the FeedItem given to the constructor. prepareParams adds text and
 * type, and adds coordinates with an address only when both are present. It also adds an optional
 * custom field and a title only within the configured length. Images, topics and mentions are
 * added last through three helpers. A null feed adds nothing, and super.prepareParams is not
 * called.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.List;

import org.json.JSONArray;

/**
 * 发送微社区feed内容的接口
 */
public class PostFeedRequest extends Request<FeedItemResponse> {
    /**
     * Post to send; its imageUrls list is read without a null check, so it must be non-null.
     */
    FeedItem feed;
    
    public PostFeedRequest(FeedItem feed, Listeners.FetchListener<FeedItemResponse> listener) {
        super(HttpType.POST, "v2/feed/", listener);
        this.feed = feed;
    }


    /**
     * 添加feed图片
     */
    private void attachImages() {
        // Same two formats as comment images: ";"-joined original URLs as "img_str" under policy
        // 0, else a JSON array as "image_urls". No image limit or local saving applies here.
        if (feed.imageUrls.size() > 0) {// 如果该feed有图片，那么就添加图片
            JSONArray array = new JSONArray();
            StringBuilder builder = new StringBuilder();
            for (ImageItem img : feed.imageUrls) {
                // 如果是阿里云模式，将图片作为单独的一个字段添加上
                if (CommConfig.getUploadPolicy() == 0) {
                    builder.append(img.originImageUrl + ";");
                } else {
                    array.put(img.toJsonObject());
                }
            }
            if (CommConfig.getUploadPolicy() == 0) {
                // Drops the trailing separator, turning "a;b;" into "a;b".
                builder.deleteCharAt(builder.length() - 1);
                mParams.addBodyParam("img_str", builder.toString());
            } else {
                mParams.addBodyParam("image_urls", array.toString());
            }
        }
    }


    /**
     * Sends comma-joined topic ids as "topic_ids" only for a non-empty list; topics 7 and 9 give
     * "7,9".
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


    /**
     * Sends comma-joined mentioned-user ids as "related_uids", only when at least one user is
     * present.
     */
    private void attachAtFriends() {
        List<CommUser> friends = feed.atFriends;
        // 如果需要@某个的话，那么，就添加@的好友的id
        if (friends != null && friends.size() > 0) {
            int size = friends.size();
            StringBuffer builder = new StringBuffer();
            for (int i = 0; i < size; i++) {
                CommUser user = friends.get(i);
                builder.append(user.id);
                if (i != size - 1) {
                    builder.append(",");
                }
            }

            mParams.addBodyParam("related_uids", builder.toString());
        }
    }


    @Override
    protected void prepareParams() {
        if (feed != null) {
            mParams.addBodyParam("content", feed.text);
            mParams.addBodyParam("type", feed.type);
            // lat, lng and location are sent together or not at all; a location without an address
            // sends none of them.
            if (feed.location != null && !TextUtils.isEmpty(feed.locationAddr)) {
                mParams.addBodyParam("lat", feed.location.getLatitude()); // 添加地点信息
                mParams.addBodyParam("lng", feed.location.getLongitude()); // 添加地点信息
                mParams.addBodyParam("location", feed.locationAddr); // 添加地点信息
            }
            if (!TextUtils.isEmpty(feed.customField)) {
                mParams.addBodyParam("custom", feed.customField);
            }
            if (!TextUtils.isEmpty(feed.title)) {
                // A title longer than mFeedTitleLen is not sent. With a limit of 20, a
                // 25-character title is logged with a stack trace and the feed posts without one.
                if (feed.title.length() <= CommConfig.getConfig().mFeedTitleLen) {
                    mParams.addBodyParam("title", feed.title);
                } else {
                    Log.e("umeng Feed",
                            "feed title length can't be more that CommConfig.getConfig().mFeedTitleLen",
                            new Throwable());
                }
            }
            // When type is 1, "type" is added once more as the string "1", on top of the value
            // added above.
            if (feed.type == 1) {
                mParams.addBodyParam("type", "1");
            }
            // The helpers run last, and each adds a field only when its list has entries.
            attachImages();
            attachTopics();
            attachAtFriends();
            
        }
    }
}
