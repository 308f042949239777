/*
 * Splits raw Bluetooth advertisement bytes into length-type-value records, keyed by type.
 */
package com.melrelix.semi.sdk.advertising;

import java.util.HashMap;
import java.util.Map;

public class AdvertisingHelper {
    /**
     * Parses length-type-value advertisement structures into a map of type to value.
     */
    public static Map<Integer, byte[]> parseAdvertisementDataToMap(byte[] advertisementData) {
        Map<Integer, byte[]> varData = new HashMap<>();
        if (advertisementData == null || advertisementData.length == 0) {
            return varData;
        }
        try {
            int index = 0;
            // Each record is a length byte, which counts the type byte plus the value, then the
            // type, then length-1 value bytes. For example, 02 01 06 03 FF AA BB gives 0x01 ->
            // [06] and 0xFF -> [AA BB], and the loop stops at index 7.
            while (index < advertisementData.length) {
                int length = advertisementData[index] & 0xFF;
                if (length == 0) {
                    break;
                }
                // A record whose last byte would lie past the end is dropped, along with
                // everything after it.
                if (index + length >= advertisementData.length) {
                    break;
                }
                int type = advertisementData[index + 1] & 0xFF;
                byte[] value = new byte[length - 1];
                System.arraycopy(advertisementData, index + 2, value, 0, value.length);
                // A repeated type overwrites the earlier value.
                varData.put(type, value);
                index += length + 1;
            }
        } catch (Exception e) {
            // ignore parse exceptions, return partial result
        }
        return varData;
    }
}
