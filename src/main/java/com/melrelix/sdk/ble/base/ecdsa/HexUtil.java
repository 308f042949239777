/*
 * Thin hex helpers over BytesOptUtil; encoding lowercases with Locale.ROOT so the result does not
 * depend on the device locale.
 */
package com.melrelix.sdk.ble.base.ecdsa;

import com.melrelix.sdk.ble.base.util.BytesOptUtil;

import java.util.Locale;

public class HexUtil {

    /** 小写十六进制，与 DigestUtils.sha256Hex 的输出一致 */
    public static String encodeHexString(byte[] data) {
        return BytesOptUtil.bytesToHexString(data, null).toLowerCase(Locale.ROOT);
    }

    public static byte[] decode(String hex) {
        return BytesOptUtil.hexStringToBytes(hex);
    }
}
