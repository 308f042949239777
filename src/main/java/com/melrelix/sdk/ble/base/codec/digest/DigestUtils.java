/*
 * Hashes a whole stream: ZipUtil first collects its contents into one byte array, which SHA256Util
 * then digests, so memory use grows with the stream's size.
 */
package com.melrelix.sdk.ble.base.codec.digest;

import com.melrelix.sdk.ble.base.util.SHA256Util;
import com.melrelix.sdk.ble.base.util.ZipUtil;

import java.io.IOException;
import java.io.InputStream;

public class DigestUtils {

    /**
     * @return 流内容的 SHA-256 摘要，小写十六进制
     */
    public static String sha256Hex(InputStream data) throws IOException {
        return SHA256Util.getSHA256Hash(ZipUtil.convertInputStreamToByteArray(data));
    }
}
