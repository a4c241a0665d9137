/*
 * Uploads a user's avatar bitmap. With upload policy 0 the request is sent to an external upload
 * URL as a POST, with the access token in the Authorization header, a random UUID "name", the byte
 * "size" and the image as the "content" file. Under any other policy it PUTs the image as the
 * "icon" file to the user icon path.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.BitmapUtils;

import java.util.UUID;

public class PortraitUploadRequest extends Request<PortraitUploadResponse> {
    private Bitmap bitmap;
    private String accessToken;
    
    public PortraitUploadRequest(HttpType httpType, String loginUrl,
            Listeners.FetchListener<PortraitUploadResponse> listener, String accessToken, Bitmap bitmap) {
        super(HttpType.PUT, "v2/user/icon", listener);
        this.accessToken = accessToken;
        this.bitmap = bitmap;
    }

    @Override
    public String generateUrl() {
        // generateUrl and prepareParams each read the policy separately, so it must stay the same
        // between the two calls for the URL and body to match.
        if (CommConfig.getUploadPolicy() == 0) {
            return "https://upload.media.aliyun.com/api/proxy/upload";
        } else {
            return super.generateUrl();
        }
    }

    @Override
    protected void prepareParams() {
        if (CommConfig.getUploadPolicy() == 0) {
            // The constructor fixes the method at PUT; this switches it to POST only for the
            // external endpoint.
            setHttpType(HttpType.POST);
            mHeaders.put("Authorization", accessToken);
            String name = UUID.randomUUID().toString();
            mParams.addBodyParam("name", name);
            // The bitmap is encoded once here to measure its length and again for the file, so
            // "size" equals the byte length of that encoding.
            mParams.addBodyParam("size", BitmapUtils.bitmapToBytes(bitmap).length);
            
            // 将bitmap作为content文件参数上传
            addFileParams(new RequestParams.FilePair("content", BitmapUtils.bitmapToBytes(bitmap)));
        } else {
            addFileParams(new RequestParams.FilePair("icon", BitmapUtils.bitmapToBytes(bitmap)));
        }
        // Base parameters are prepared after the file and body fields, the reverse of most
        // requests here.
        super.prepareParams();
    }
}
