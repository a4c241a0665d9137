/*
 * Builds a POST to the user token endpoint whose only body field is an encrypted JSON payload.
 * prepareParams reads the saved user id from the private "umeng_comm_user_info" preferences and
 * adds it as "uid" only when it is non-empty. It then appends the app key as "ak", encrypts the
 * JSON text and sends the result as "encrypted_data".
 */
package com.umeng.comm.core.nets.requests;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.uitls.EncryptException;
import com.umeng.comm.core.nets.uitls.Encryptor;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenRequest extends Request {
    public AccessTokenRequest(Listeners.SimpleFetchListener<AccessTokenResponse> listener) {
        super(HttpType.POST, "v2/user/token", listener);
    }

    @Override
    protected void prepareParams() {
        // The base class's parameters are prepared first, and the encrypted field is added after
        // them.
        super.prepareParams();
        try {
            JSONObject jsonObject = new JSONObject();
            Context context = DeviceUtils.getContext();
            SharedPreferences sharedPreferences = context.getSharedPreferences("umeng_comm_user_info", Context.MODE_PRIVATE);
            String uid = sharedPreferences.getString("id", "");
            // A missing or empty stored id leaves the payload holding only "ak".
            if(!TextUtils.isEmpty(uid)){
                jsonObject.put("uid", uid);
            }
            Log.e("xxxxxx", "jsonObject.toString()=" + jsonObject.toString());
            jsonObject.put("ak", Constants.UMENG_APPKEY);
            // If building the JSON or encrypting it throws, the exception is only logged and
            // "encrypted_data" is never added.
            String encryptedData = Encryptor.encrypt(jsonObject.toString());

            mParams.addBodyParam("encrypted_data", encryptedData);
        } catch (JSONException e) {
            Log.e("um error", e.toString());
        } catch (EncryptException e) {
            Log.e("um error", e.toString());
        }
    }
}
