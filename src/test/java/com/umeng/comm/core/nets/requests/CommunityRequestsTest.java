/*
 * Tests each community request class by building it from bean objects, calling prepareParams() and
 * checking the body, decrypted payload, method, URL or headers it produced. Several requests
 * change format with mUploadPolicy on the shared CommConfig, which tests raise to 1 for a second
 * case; reset() restores it and the title limit after every test so test order does not matter.
 */
package com.umeng.comm.core.nets.requests;

import static com.umeng.comm.core.beans.CommUser.Gender.*;
import static com.umeng.comm.core.nets.Request.HttpType.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.umeng.comm.core.beans.*;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.RequestParams.FilePair;

import org.json.*;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CommunityRequestsTest {
    /**
     * Every asserted URL must start with this base; the .invalid domain never resolves.
     */
    private static final String BASE = "http://community.invalid/";
    private final CommConfig cfg = CommConfig.getConfig();

    @After
    public void reset() {
        // cfg is a shared singleton, so values a test changes would otherwise leak into the next
        // one.
        cfg.mUploadPolicy = 0;
        cfg.mFeedTitleLen = 30;
    }

    private static Map<String, Object> body(Request<?> r) {
        return r.getParams().getBodyParams();
    }

    private static JSONObject decrypt(Request<?> r) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key is the 16-byte MD5 of the app key, i.e. AES-128 in ECB mode; encrypted_data is
        // Base64 ciphertext of a JSON object.
        c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                MessageDigest.getInstance("MD5").digest(Constants.UMENG_APPKEY.getBytes(UTF_8)), "AES"));
        String data = (String) body(r).get("encrypted_data");
        return new JSONObject(new String(c.doFinal(Base64.getDecoder().decode(data)), UTF_8));
    }

    private static List<ImageItem> images(String... urls) {
        List<ImageItem> list = new ArrayList<>();
        for (String u : urls) {
            ImageItem i = new ImageItem();
            i.originImageUrl = u;
            list.add(i);
        }
        return list;
    }

    private static CommUser user(String id, CommUser.Gender g) {
        CommUser u = new CommUser();
        u.id = id;
        u.gender = g;
        u.source = Source.QQ;
        return u;
    }

    /**
     * Two images, topics 3 and 5 and mentioned users 7 and 9 give the joined strings a;b, 3,5 and
     * 7,9 asserted below.
     */
    private static Map<String, Object> postFeed(int type, String title, Location loc, String addr) {
        FeedItem f = new FeedItem();
        f.text = "hi";
        f.type = type;
        f.title = title;
        f.location = loc;
        f.locationAddr = addr;
        f.imageUrls = images("a", "b");
        f.topics = Arrays.asList(new Topic(), new Topic());
        f.topics.get(0).id = "3";
        f.topics.get(1).id = "5";
        f.atFriends = Arrays.asList(user("7", null), user("9", null));
        PostFeedRequest r = new PostFeedRequest(f, null);
        r.prepareParams();
        return body(r);
    }

    @Test
    public void postFeedImagesTitleAndLocationRules() throws Exception {
        // A limit of 4 lets the 4-character abcd through; the 5-character abcde below is expected
        // to be absent.
        cfg.mFeedTitleLen = 4;
        Location loc = new Location("gps");
        loc.setLatitude(1.5);
        loc.setLongitude(2.5);
        Map<String, Object> p = postFeed(1, "abcd", loc, "Here");
        assertEquals("hi", p.get("content"));
        // Under policy 0 the type is the string "1" and images go as a semicolon list in img_str.
        assertEquals("1", p.get("type"));
        assertEquals("abcd", p.get("title"));
        assertEquals("a;b", p.get("img_str"));
        assertEquals("3,5", p.get("topic_ids"));
        assertEquals("7,9", p.get("related_uids"));
        assertEquals(Arrays.asList(1.5, 2.5, "Here"),
                Arrays.asList(p.get("lat"), p.get("lng"), p.get("location")));

        // Under policy 1 the type is the integer 0 and images become a JSON array of ImageItem
        // fields in image_urls; with an empty address, title, img_str and lat are all absent.
        cfg.mUploadPolicy = 1;
        p = postFeed(0, "abcde", loc, "");
        assertEquals(0, p.get("type"));
        assertFalse(p.containsKey("title") || p.containsKey("img_str") || p.containsKey("lat"));
        JSONArray urls = new JSONArray((String) p.get("image_urls"));
        assertEquals(2, urls.length());
        assertEquals("b", urls.getJSONObject(1).getString("originImageUrl"));
        // A null Location drops location even when an address is given.
        assertFalse(postFeed(0, null, null, "Here").containsKey("location"));
    }

    @Test
    public void forwardFeedNeedsAFeedAndAlwaysSendsLocation() {
        ForwardFeedRequest r = new ForwardFeedRequest(null);
        r.prepareParams();
        // With no feed the body stays empty instead of failing.
        assertTrue(body(r).isEmpty());
        FeedItem f = new FeedItem();
        f.sourceFeed = new FeedItem();
        f.sourceFeed.id = "src";
        r.setFeed(f);
        r.prepareParams();
        // feed_id is the source feed's id, not the forwarding feed's own null id; location is sent
        // even though none was set.
        assertEquals("src", body(r).get("feed_id"));
        assertTrue(body(r).containsKey("location"));
    }

    private static Map<String, Object> comment(String id, CommUser reply, String replyId, List<ImageItem> imgs) {
        Comment c = new Comment();
        c.id = id;
        c.feedId = "f1";
        c.text = "nice";
        c.creator = user("u1", null);
        c.replyUser = reply;
        c.replyCommentId = replyId;
        c.imageUrls = imgs;
        PostCommentRequest r = new PostCommentRequest();
        r.setComment(c);
        r.prepareParams();
        return body(r);
    }

    @Test
    public void commentReplyFieldsAndImages() throws Exception {
        List<ImageItem> imgs = images("a", "b");
        Map<String, Object> p = comment("c1", user("r1", null), null, imgs);
        // Under policy 0, cid carries the creator's id and reply_uid the reply user's id; a null
        // reply comment id is left out.
        assertEquals(Arrays.asList("f1", "nice", "u1", "r1", "a;b"), Arrays.asList(p.get("feed_id"),
                p.get("content"), p.get("cid"), p.get("reply_uid"), p.get("img_str")));
        assertFalse(p.containsKey("reply_comment_id"));
        // prepareParams() writes the comment id into each ImageItem of the caller's list.
        assertEquals("c1", imgs.get(1).commentId);

        cfg.mUploadPolicy = 1;
        // A reply user with an empty id is dropped, while the reply comment id is sent.
        p = comment("c2", user("", null), "rc", images("x"));
        assertFalse(p.containsKey("reply_uid"));
        assertEquals("rc", p.get("reply_comment_id"));
        JSONObject img = new JSONArray((String) p.get("image_urls")).getJSONObject(0);
        assertEquals("c2", img.getString("commentId"));
        assertEquals("x", img.getString("originImageUrl"));
    }

    @Test
    public void loginAndSignupPayloadsCarryUserAndGender() throws Exception {
        // In the encrypted payload source goes as the enum name QQ, and user_info gender is 1 for
        // MALE and 0 for FEMALE.
        SourceLoginRequest login = new SourceLoginRequest(user("s1", MALE), POST, "x", null);
        login.nameRule = CommUser.USERNAME_RULE.DEFAULT;
        login.prepareParams();
        JSONObject j = decrypt(login);
        assertEquals("s1", j.getString("source_uid"));
        assertEquals("QQ", j.getString("source"));
        assertEquals(Constants.UMENG_APPKEY, j.getString("ak"));
        assertEquals(1, j.getJSONObject("user_info").getInt("gender"));
        // The DEFAULT name rule adds no name_p.
        assertFalse(j.has("name_p"));
        login = new SourceLoginRequest(user("s2", FEMALE), POST, "x", null);
        login.prepareParams();
        assertEquals(0, decrypt(login).getJSONObject("user_info").getInt("gender"));

        CommUser u = user("s3", MALE);
        u.score = 12;
        // Signup is sent in clear: source stays the enum value, while user_info and score_info are
        // JSON strings.
        UserSignupRequest signup = new UserSignupRequest(u, null);
        signup.prepareParams();
        Map<String, Object> p = body(signup);
        assertEquals("s3", p.get("source_uid"));
        assertEquals(Source.QQ, p.get("source"));
        assertEquals(1, new JSONObject((String) p.get("user_info")).getInt("gender"));
        assertEquals(12, new JSONObject((String) p.get("score_info")).getInt("score"));
    }

    @Test
    public void updateProfileSendsGenderZeroOnlyForFemale() {
        CommUser u = user("u", FEMALE);
        u.customField = "c";
        UpdateProfileRequest r = new UpdateProfileRequest(u, null);
        r.prepareParams();
        // FEMALE gives 0 and null gender gives 1; custom is only sent when set, and name_p and
        // name_l come from the config.
        assertEquals(0, body(r).get("gender"));
        assertEquals("c", body(r).get("custom"));
        assertEquals(cfg.mRule, body(r).get("name_p"));
        assertEquals(cfg.mUserNameLenRule, body(r).get("name_l"));
        r = new UpdateProfileRequest(user("u", null), null);
        r.prepareParams();
        assertEquals(1, body(r).get("gender"));
        assertFalse(body(r).containsKey("custom"));
    }

    @Test
    public void accessTokenEncryptsTheStoredUid() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets up the SDK with the application context before the token request is built.
        CommunityFactory.getCommSDK(app);
        AccessTokenRequest r = new AccessTokenRequest(null);
        r.prepareParams();
        assertEquals(Constants.UMENG_APPKEY, decrypt(r).getString("ak"));
        // With no stored user id the payload holds ak alone.
        assertEquals(1, decrypt(r).length());
        // An id saved under id in umeng_comm_user_info shows up as uid in a request built
        // afterwards.
        app.getSharedPreferences("umeng_comm_user_info", Context.MODE_PRIVATE).edit().putString("id", "u9").commit();
        r = new AccessTokenRequest(null);
        r.prepareParams();
        assertEquals("u9", decrypt(r).getString("uid"));
    }

    @Test
    public void portraitUploadByPolicy() {
        Bitmap bmp = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Policy 0 replaces the PUT passed in with POST and posts to the fixed media proxy URL,
        // with the token as Authorization header.
        PortraitUploadRequest r = new PortraitUploadRequest(PUT, "x", null, "tok", bmp);
        r.prepareParams();
        assertEquals(POST, r.getHttpMethod());
        assertEquals("https://upload.media.aliyun.com/api/proxy/upload", r.generateUrl());
        assertEquals("tok", r.getHeaders().get("Authorization"));
        assertNotNull(body(r).get("name"));
        // size is the byte count of the same bitmap compressed as PNG at quality 100, and those
        // bytes are the content file part.
        assertEquals(png.size(), body(r).get("size"));
        FilePair fp = r.getParams().getFilePairs().get(0);
        assertEquals("content", fp.name);
        assertArrayEquals(png.toByteArray(), fp.data);

        // Policy 1 turns the passed POST into PUT and sends the icon to v2/user/icon as file part
        // icon.
        cfg.mUploadPolicy = 1;
        r = new PortraitUploadRequest(POST, "x", null, "tok", bmp);
        r.prepareParams();
        assertEquals(PUT, r.getHttpMethod());
        assertEquals(BASE + "v2/user/icon", r.generateUrl());
        assertEquals("icon", r.getParams().getFilePairs().get(0).name);
    }

    /**
     * Matches the whole URL, BASE plus path, so an extra or missing query string fails.
     */
    private static void check(HttpType m, String path, Request<?> r) {
        assertEquals(m, r.getHttpMethod());
        assertEquals(BASE + path, r.generateUrl());
    }

    @Test
    public void listRequestsUseTheirMethodAndPath() {
        UserFeedsRequest feeds = new UserFeedsRequest(null);
        feeds.prepareParams();
        // Paging is in the query string: Constants.COUNT items from 0 with anonymous=1; the topic
        // list asks for 300.
        check(GET, "v2/user/feeds?count=" + Constants.COUNT + "&start=0&anonymous=1", feeds);
        TopicListRequest topics = new TopicListRequest(null);
        topics.prepareParams();
        check(GET, "v2/topics/?count=300", topics);
        RankFeedsRequest rank = new RankFeedsRequest(null);
        rank.prepareParams();
        check(GET, "v2/feeds/rank", rank);
        // Checked without prepareParams(); the POST passed in is not used, the token request is a
        // GET.
        check(GET, "v2/user/upload_image", new UploadTokenRequest(POST, "x", null));
        SpamFeedReportRequest spam = new SpamFeedReportRequest("f7", null);
        spam.prepareParams();
        check(POST, "v2/spammer/feed", spam);
        // The spam report body holds the feed id under target_id and nothing else.
        assertEquals(Collections.singletonMap("target_id", "f7"), body(spam));
        check(GET, "v2/topic/community_categories", new CategoryListRequest(null));
        check(GET, "v2/topics/category_topics", new CategoryTopicsRequest(null));
        check(GET, "v2/topic/feeds/rank", new TopicFeedsRankRequest(null));
    }
}
