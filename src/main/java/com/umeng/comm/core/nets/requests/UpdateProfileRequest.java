/*
 * PUTs the given user's name, gender, age and optional custom field. It also sends the username
 * rules held in the global CommConfig.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

public class UpdateProfileRequest extends Request<Response>{

    private CommUser user;

    public UpdateProfileRequest(CommUser user,Listeners.CommListener listener) {
        super(HttpType.PUT, "v2/user/profile", listener);
        this.user = user;
    }

    @Override
    protected void prepareParams() {
        super.prepareParams();
        // Starts at 1 and becomes 0 only for FEMALE, so MALE and any other value send 1. Login and
        // sign-up instead send 0 for anything but MALE.
        int gender = 1;
        getParams().addBodyParam("name",user.name);
        if(user.gender == CommUser.Gender.FEMALE){
            gender = 0;
        }
        if(!TextUtils.isEmpty(user.customField)) {
            mParams.addBodyParam("custom", user.customField);
        }
        // Both rules come from CommConfig, not from fields on this request, and are sent
        // unconditionally.
        mParams.addBodyParam("name_p",CommConfig.getConfig().mRule);
        mParams.addBodyParam("name_l",CommConfig.getConfig().mUserNameLenRule);
        mParams.addBodyParam("gender",gender);
        mParams.addBodyParam("age",user.age);
    }

}
