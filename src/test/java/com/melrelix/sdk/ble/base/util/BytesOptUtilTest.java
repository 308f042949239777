/*
 * Pins the byte helpers with worked values: hex text in and out at the byte edges, UUID parsing
 * and round trips, fixed-width integers in both byte orders, signed and unsigned two-byte reads,
 * bit strings, in-place reversal and chunking.
 */
package com.melrelix.sdk.ble.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BytesOptUtilTest {

    /**
     * 0x7F is the largest positive byte and 0x80 the most negative, so hex output must not
     * sign-extend either of them.
     */
    private static final byte[] EDGES = {0x00, 0x0A, 0x7F, (byte) 0x80, (byte) 0xFF};

    @Test
    public void hexConversionsAtTheByteEdges() {
        assertEquals("000A7F80FF", BytesOptUtil.byteArrayToHex(EDGES));
        assertEquals("00:0A:7F:80:FF", BytesOptUtil.bytesToHexString(EDGES, ":"));
        assertEquals("000A7F80FF", BytesOptUtil.bytesToHexStringVariableParameters(EDGES));
        assertArrayEquals(EDGES, BytesOptUtil.hexStringToBytes("000a7F80fF"));
        assertEquals("", BytesOptUtil.byteArrayToHex((byte[]) null));
        assertEquals("", BytesOptUtil.bytesToHexString(new byte[0], ":"));
        assertThrows(StringIndexOutOfBoundsException.class, () -> BytesOptUtil.hexStringToBytes("ABC"));

        assertEquals("544D3A", BytesOptUtil.stringToHex("TM:"));
        assertEquals("TM:", BytesOptUtil.hexStringToString("544D3A"));
        assertEquals(UUID.fromString("0000fff6-0000-1000-8000-00805f9b34fb"),
                BytesOptUtil.fromHex32("0000FFF6 0000-1000-8000-00805F9B34FB"));
        UUID uuid = UUID.randomUUID();
        assertEquals(uuid, BytesOptUtil.bytesToUUID(BytesOptUtil.uuidToBytes(uuid)));
        assertThrows(IllegalArgumentException.class, () -> BytesOptUtil.fromHex32("0000FFF6"));
    }

    @Test
    public void numberConversionsKeepTheirOrderAndSign() {
        // 70000 is 0x11170; only its low two bytes survive, high byte first, giving 0x11 0x70.
        assertArrayEquals(new byte[]{0x11, 0x70}, BytesOptUtil.intToTwoBytes(70000));
        // 500 is 0x01F4, written here least significant byte first into four bytes; -1 fills all
        // four with 0xFF.
        assertArrayEquals(new byte[]{(byte) 0xF4, 0x01, 0x00, 0x00}, BytesOptUtil.intToFourBytes(500));
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}, BytesOptUtil.intToFourBytes(-1));
        // Here the same 500 is written most significant byte first and left-padded to three bytes;
        // with a length of 1 only the low byte 0xF4 remains.
        assertArrayEquals(new byte[]{0x00, 0x01, (byte) 0xF4}, BytesOptUtil.intValueToConstantLengthByteArray(500, 3));
        assertArrayEquals(new byte[]{(byte) 0xF4}, BytesOptUtil.intValueToConstantLengthByteArray(500, 1));

        assertEquals(500, BytesOptUtil.byteArrayToIntForFour(new byte[]{0x00, 0x00, 0x01, (byte) 0xF4}));
        assertEquals(Integer.MIN_VALUE, BytesOptUtil.byteArrayToIntForFour(new byte[0]));
        assertThrows(IllegalArgumentException.class, () -> BytesOptUtil.byteArrayToIntForFour(new byte[3]));
        // With five bytes, the last four are read big-endian and the leading 0x01 is dropped.
        assertEquals(0x02030405, BytesOptUtil.byteArrayToIntForMore(new byte[]{1, 2, 3, 4, 5}));
        // 0xFFFE read unsigned is 65534; the signed read of the same bytes gives -2.
        assertEquals(65534, BytesOptUtil.twoBytesToInt(new byte[]{(byte) 0xFF, (byte) 0xFE}));
        assertEquals(-2, BytesOptUtil.twoBytesToIntSymbol(new byte[]{(byte) 0xFF, (byte) 0xFE}));
        // 0xFF38 is -200 as a signed 16-bit value, while a lone byte 0xC8 reads as 200, not as a
        // negative byte.
        assertEquals(-200, BytesOptUtil.dealTempBy2Bytes(new byte[]{(byte) 0xFF, 0x38}));
        assertEquals(200, BytesOptUtil.dealTempBy2Bytes(new byte[]{(byte) 0xC8}));
        // 0xFC18, read low byte first, is -1000 as a signed 16-bit value; the expected result is a
        // hundredth of that.
        assertEquals(-10.0f, BytesOptUtil.parseTemperature(new byte[]{0x18, (byte) 0xFC}), 0f);
        // C2500000 as an IEEE 754 single has the sign bit set, exponent 5 and mantissa 1.625,
        // which gives -52.
        assertEquals(-52.0f, BytesOptUtil.hexToFloat("C2500000"), 0f);

        // Eight ones fit a byte only as -1, while four ones give 15. A three-bit string gives an
        // empty array from one helper and null from the other.
        assertEquals(-1, BytesOptUtil.bitStringToByte("11111111"));
        assertEquals(15, BytesOptUtil.bitStringToByte("1111"));
        assertArrayEquals(new byte[0], BytesOptUtil.bit8StringToByteArray("101"));
        assertNull(BytesOptUtil.bitsToByte("101"));
        assertEquals("0000000100000011", BytesOptUtil.byteArrayToBit(new byte[]{0x01, 0x03}));

        byte[] year = {(byte) 0xE8, 0x07};
        // Reversal happens in place, so the same array comes back as 0x07 0xE8, which reads
        // big-endian as 2024.
        assertSame(year, BytesOptUtil.reverseHaveReturn(year));
        assertEquals(2024, BytesOptUtil.twoBytesToInt(year));
        // Ten bytes in chunks of four give 4, 4 and a final chunk of 2.
        byte[][] chunks = BytesOptUtil.splitBytesByLength(new byte[10], 4);
        assertEquals(3, chunks.length);
        assertEquals(2, chunks[2].length);
    }
}
