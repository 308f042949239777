/*
 * Hashes a byte array with SHA-256 and returns the digest as 64 lowercase hex characters, or an
 * empty string if the platform lacks the algorithm.
 */
package com.melrelix.sdk.ble.base.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA256Util {

    public static final String SHA256 = "sha256";

    /**
     * @param datas 待计算的字节数组
     * @return sha256 摘要的十六进制字符串，失败时返回空串
     */
    public static String getSHA256Hash(byte[] datas) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] digest = messageDigest.digest(datas);

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xFF turns the signed byte into 0–255; a value below 16 gives one digit,
                // e.g. 0x0A gives "a", which is padded to "0a".
                String s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) {
                    stringBuilder.append('0');
                }
                stringBuilder.append(s);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            MinewLogUtil.e(e.getMessage());
        }
        return "";
    }
}
