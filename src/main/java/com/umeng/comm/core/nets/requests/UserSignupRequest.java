/*
 * POSTs a sign-up for a third-party user. Unlike the login request, fields are sent unencrypted:
 * source uid, source, optional username-rule names, and user_info and score_info as JSON strings.
 * prepareParams is final, so subclasses cannot change this body.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

/**
 * 第三方登录接口
 * 
 */
public class UserSignupRequest extends Request<LoginResponse> {
    /**
     * Must be non-null; prepareParams reads its id and source without a check.
     */
    CommUser user;
    /**
     * 用户名规则
     */
    public CommUser.USERNAME_RULE nameRule;
    /**
     * 用户名长度规则
     */
    public CommUser.USERNAME_LEN_RULE lenRule;
    
    public UserSignupRequest(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        super(HttpType.POST, "v2/user/", listener);
        this.user = user;
    }

    @Override
    protected final void prepareParams() {
        mParams.addBodyParam("source_uid", user.id);
        mParams.addBodyParam("source", user.source);
        // Rules left null or DEFAULT are not sent.
        if (nameRule != null && nameRule != CommUser.USERNAME_RULE.DEFAULT) {
            mParams.addBodyParam("name_p", nameRule.toString());
        }

        if (lenRule != null && lenRule != CommUser.USERNAME_LEN_RULE.DEFAULT) {
            mParams.addBodyParam("name_l", lenRule.toString());
        }

        // Any exception while building the JSON is swallowed, and whatever fields were added
        // before it stay in place.
        JSONObject jsonObject = new JSONObject();
        try {

            if (!TextUtils.isEmpty(user.name)) {
                jsonObject.put("name", user.name);
            }

            if (!TextUtils.isEmpty(user.iconUrl)) {
                jsonObject.put("icon_url", user.iconUrl);
            }
            if (!TextUtils.isEmpty(user.customField)) {
                jsonObject.put("custom", user.customField);
            }
            // 1 for MALE and 0 for every other gender value.
            jsonObject.put("gender", (user.gender == CommUser.Gender.MALE ? 1 : 0));
            jsonObject.put("age", user.age);
            // user_info is added before score_info is built, so a failure in the score block still
            // leaves user_info sent.
            mParams.addBodyParam("user_info", jsonObject.toString());
            JSONObject scoreInfo = new JSONObject();
            scoreInfo.put("score", user.score);
            scoreInfo.put("level", user.level);
            scoreInfo.put("level_title", user.levelTitle);
            mParams.addBodyParam("score_info", scoreInfo.toString());
        } catch (Exception e) {

        }
    }
}
