/*
 * Feeds the same advertisement records, built from hex, to
 * AdvertisingHelper.parseAdvertisementDataToMap and BleTools.parseBleAdvertisementDataToMap and
 * checks that both maps, keyed by AD type, hold the same entries.
 */
package com.melrelix.semi.sdk.advertising;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melrelix.sdk.ble.base.util.BleTools;
import com.melrelix.sdk.ble.base.util.BytesOptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Both advertisement parsers, AdvertisingHelper and BleTools, read length-type-value structures alike. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingHelperTest {

    @Test
    public void parsesStructuresKeepsTheLastOfATypeAndStopsAtPaddingOrATruncatedOne() {
        // flags, the sensor's FFE1 service data, a second service data, then zero padding.
        byte[] record = BytesOptUtil.hexStringToBytes("020106" + "0916E1FF000102030405" + "0316E1FE" + "0000");
        // 02 01 06 is flags with value 06. 09 16 plus 8 bytes is service data. 03 16 E1FE is a
        // second 0x16 structure. The first 00 is a zero length and ends parsing, so only two types
        // remain.
        for (Map<Integer, byte[]> map : List.of(
                AdvertisingHelper.parseAdvertisementDataToMap(record), BleTools.parseBleAdvertisementDataToMap(record))) {
            assertEquals(2, map.size());
            assertArrayEquals(new byte[]{0x06}, map.get(0x01));
            // The later 0x16 structure replaced the earlier one, which leaves E1FE.
            assertEquals("E1FE", BytesOptUtil.byteArrayToHex(map.get(0x16)));
        }

        // The service data says 9 bytes follow, but only 5 do: it is dropped, the flags are kept.
        byte[] truncated = BytesOptUtil.hexStringToBytes("020106" + "0916E1FF0001");
        for (Map<Integer, byte[]> map : List.of(
                AdvertisingHelper.parseAdvertisementDataToMap(truncated), BleTools.parseBleAdvertisementDataToMap(truncated))) {
            assertEquals(1, map.size());
            assertArrayEquals(new byte[]{0x06}, map.get(0x01));
        }

        // null and an empty array both give an empty map; each parser is tried on one of them.
        assertTrue(AdvertisingHelper.parseAdvertisementDataToMap(null).isEmpty());
        assertTrue(BleTools.parseBleAdvertisementDataToMap(new byte[0]).isEmpty());
    }
}
