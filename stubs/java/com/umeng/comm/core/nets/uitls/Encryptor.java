package com.umeng.comm.core.nets.uitls;

import com.umeng.comm.core.constants.Constants;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Umeng community's Encryptor (not served by any registry): AES/ECB/PKCS5Padding of
 * the UTF-8 text with the 128-bit key MD5(UTF-8 of Constants.UMENG_APPKEY), returned as Base64.
 */
public class Encryptor {
    public static String encrypt(String data) throws EncryptException {
        if (data == null) {
            throw new EncryptException("data is null", null);
        }
        try {
            byte[] key = MessageDigest.getInstance("MD5").digest(Constants.UMENG_APPKEY.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e.toString(), e);
        }
    }
}
