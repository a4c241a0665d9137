/*
 * Logs in with a third-party account, with the HTTP method and URL supplied by the caller.
 * prepareParams builds one JSON object from the user: source uid and source, an optional WEIXIN
 * union id, username rules, and nested user_info and score_info. It adds the app key and the
 * current time, encrypts the JSON text and sends it as "encrypted_data". nameRule and lenRule must
 * be set before parameters are prepared to take effect.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.uitls.EncryptException;
import com.umeng.comm.core.nets.uitls.Encryptor;
import com.umeng.comm.core.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录接口
 */
public class SourceLoginRequest extends Request<LoginResponse> {
    /**
     * 用户信息
     */
    private CommUser user = null;
    /**
     * 用户名规则
     */
    public CommUser.USERNAME_RULE nameRule;
    /**
     * 用户名长度规则
     */
    public CommUser.USERNAME_LEN_RULE lenRule;

    /**
     * Method and path come from the caller, unlike the fixed endpoints of the other requests here.
     */
    public SourceLoginRequest(CommUser user, HttpType loginType, String loginUrl,
            Listeners.FetchListener<LoginResponse> listener) {
        super(loginType, loginUrl, listener);
        this.user = user;
    }

    @Override
    protected void prepareParams() {
        // Base parameters come first; the encrypted field is added on top.
        super.prepareParams();
        try {
            JSONObject jsonObject = new JSONObject();
            // With a null user, only "ak" and "time_stamp" are encrypted.
            if(user != null) {
                jsonObject.put("source_uid", user.id);
                jsonObject.put("source", user.source);
                // wxunionid is sent only for WEIXIN-source users and only when Constants.WX_UID is
                // non-empty.
                if (user.source == Source.WEIXIN && !TextUtils.isEmpty(Constants.WX_UID)) {
                    jsonObject.put("wxunionid", Constants.WX_UID);
                }
                // A rule left null or DEFAULT is omitted; any other rule is sent as its toString
                // text.
                if (nameRule != null && nameRule != CommUser.USERNAME_RULE.DEFAULT) {
                    jsonObject.put("name_p", nameRule.toString());
                }

                if (lenRule != null && lenRule != CommUser.USERNAME_LEN_RULE.DEFAULT) {
                    jsonObject.put("name_l", lenRule.toString());
                }
                // user_info skips empty name, icon and custom values but always carries gender and
                // age.
                JSONObject user_info_obj = new JSONObject();
                if (!TextUtils.isEmpty(user.name)) {
                    user_info_obj.put("name", user.name);
                }

                if (!TextUtils.isEmpty(user.iconUrl)) {
                    user_info_obj.put("icon_url", user.iconUrl);
                }
                if (!TextUtils.isEmpty(user.customField)) {
                    user_info_obj.put("custom", user.customField);
                }
                // Gender is 1 for MALE and 0 for every other value, including an unset one.
                user_info_obj.put("gender", (user.gender == CommUser.Gender.MALE ? 1 : 0));
                user_info_obj.put("age", user.age);
                jsonObject.put("user_info", user_info_obj);
                JSONObject scoreInfo = new JSONObject();
                scoreInfo.put("score", user.score);
                scoreInfo.put("level", user.level);
                scoreInfo.put("level_title", user.levelTitle);
                jsonObject.put("score_info", scoreInfo);
            }
            // These two fields are added even when there is no user.
            jsonObject.put("ak", Constants.UMENG_APPKEY);
            // Milliseconds since the epoch at preparation time, so the plaintext differs on every
            // call.
            jsonObject.put("time_stamp", System.currentTimeMillis());
            Log.e("xxxxxx", "jsonObject.toString()=" + jsonObject.toString());
            String encryptedData = Encryptor.encrypt(jsonObject.toString());
            mParams.addBodyParam("encrypted_data", encryptedData);
        } catch (EncryptException e) {
            Log.e("UMERROR", "##data is null\n"
                    + e.getMessage());
        } catch (JSONException e) {
            Log.e("UMERROR", e.toString());
        }

    }
}
