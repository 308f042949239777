package com.melrelix.sdk.ble.base.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for splitting raw BLE advertisement records and printing bytes as bits.
 */
public class BleTools {

    /**
     * transformation beacon advertisement data to map
     * @param scanRecord raw advertisement data
     * @return map of AD type to AD data
     */
    public static Map<Integer,byte[]> parseBleAdvertisementDataToMap(byte[] scanRecord)
    {
        Map<Integer,byte[]> maps=new HashMap<>();
        if (scanRecord==null || scanRecord.length==0)
        {
            return maps;
        }

        try {
            int length=scanRecord.length;
            int index=0;
            while (index < length) {
                // Each AD structure is [length][type][data...]; length counts the type byte plus
                // the data and is read unsigned (0..255).
                int dataLength=scanRecord[index] & 0xff;
                if (dataLength==0)
                {
                    // A zero length marks the zero padding after the last structure, so parsing
                    // stops here.
                    break;
                }

                // The structure's last byte sits at index + dataLength; if that is past the end,
                // this structure and everything after it are dropped.
                if (index + dataLength >= length) {
                    break;
                }
                int fieldType=scanRecord[index + 1] & 0xff;

                byte[] dataField=new byte[dataLength - 1];
                System.arraycopy(scanRecord, index + 2, dataField, 0,
                        dataField.length);
                // A repeated AD type overwrites the earlier entry, so only the last one is kept.
                maps.put(fieldType, dataField);
                // Example: length 3 at index 0 covers bytes 0..3, so the next structure starts at
                // index 4.
                index += (dataLength + 1);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return maps;
    }


    /**
     *
     * @param byteSrc
     * @param index The index in byteSrc to start copying from
     * @param number The number of bytes used
     *
     * @return the bytes that you wan to split from source byte array
     */
    public static byte[] splitBytes(byte[] byteSrc,int index,int number)
    {
        // A null or empty source gives null; an index or number out of range makes arraycopy
        // throw.
        if (byteSrc==null || byteSrc.length==0)
        {
            return null;
        }

        byte[] buff=new byte[number];
        System.arraycopy(byteSrc,index,buff,0,buff.length);

        return buff;
    }


    /**
     * Convert byte array to bit string such as byteSrc=new byte[]{0x01,0x03},will return "0000000100000011"
     */
    public static String byteArrayToBit(byte[] byteSrc)
    {
        if (byteSrc==null || byteSrc.length==0)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : byteSrc) {
            sb.append(byteToBit(b));
        }

        return sb.toString();
    }

    /**
     * convert byte to bit string,such as input byte is 0X01,will return "00000001"
     */
    public static String byteToBit(byte b)
    {
        return "" +(byte)((b >> 7) & 0x1) +
                (byte)((b >> 6) & 0x1) +
                (byte)((b >> 5) & 0x1) +
                (byte)((b >> 4) & 0x1) +
                (byte)((b >> 3) & 0x1) +
                (byte)((b >> 2) & 0x1) +
                (byte)((b >> 1) & 0x1) +
                (byte)((b >> 0) & 0x1);
    }


    /**
     * reverse byte array,such as src=new byte[]{0x01,0x03},reverse the src,src become{0x03,0x01}
     *
     * @param src need to be reversed,this method will not return a new array
     */
    public static void reverse(byte[] src)
    {
        // Swaps in place from both ends toward the middle; for an odd length the middle byte is
        // swapped with itself.
        for (int i = 0, j = src.length - 1; i <= j; ++i, --j)
        {
            byte temp = src[i];
            src[i] = src[j];
            src[j] = temp;
        }
    }
}
