package com.beltavo.zhyl.user.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hashes for passwords and request signs.
 */
public class MD5Utils {

    /**
     * 32 lowercase hex digits of the MD5 of the UTF-8 text.
     */
    public static String encryptMD5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sign of an SMS request: MD5 of phone, app tag, MAC and timestamp joined in that order (a
     * missing MAC counts as empty).
     */
    public static String createSign(String phone, String appTag, String mac, String timestamp) {
        return encryptMD5(phone + appTag + (mac == null ? "" : mac) + timestamp);
    }

    /**
     * Sign of a third-party login: MD5 of platform, app tag, MAC, timestamp, access token and
     * openid joined in that order.
     */
    public static String createThirdLoginSign(String thirdLoginType, String appTag, String mac, String timestamp,
                                              String accessToken, String openid) {
        return encryptMD5(thirdLoginType + appTag + (mac == null ? "" : mac) + timestamp + accessToken + openid);
    }
}
