/*
 * Turns a hex string into bytes through BytesOptUtil, the same conversion as HexUtil.decode.
 */
package com.melrelix.sdk.ble.base.ecdsa;

import com.melrelix.sdk.ble.base.util.BytesOptUtil;

public class NumberUtil {

    public static byte[] hexStrToBytes(String hex) {
        return BytesOptUtil.hexStringToBytes(hex);
    }
}
