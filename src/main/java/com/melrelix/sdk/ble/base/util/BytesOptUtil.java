package com.melrelix.sdk.ble.base.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * define some operation methods for realization of bytes operation.
 */
public class BytesOptUtil {

    /**
     * check if given {@code data} is null or empty
     *
     * @param data e.g. byte[] data
     * @return true if data is null or empty
     */
    public static boolean isBytesEmpty(byte[] data) {
        return data == null || data.length == 0;
    }

    /**
     * check if {@code string} is empty or null
     *
     * @param string string
     * @return true if string is null or blank
     */
    public static boolean isStringEmpty(String string) {
        // Whitespace-only strings count as empty as well.
        return string == null || string.trim().isEmpty();
    }

    /**
     *
     * Convert byte array to hex string. Default net_order value is BIG_ENDIAN
     *
     * @param b byte array
     * @return hex string
     */
    public static String byteArrayToHex(byte[] b){
        if(b == null || b.length == 0) return "";
        StringBuilder s = new StringBuilder();
        for(byte temp : b) {
            // Two upper-case hex digits per byte, no separator: {0x0A, 0xFF} gives "0AFF".
            s.append(String.format("%02X",temp));
        }
        return s.toString();
    }

    public static String byteArrayToHex(Byte[] b){
        if(b == null || b.length == 0) return "";
        StringBuilder s = new StringBuilder();
        for(byte temp : b) {
            s.append(String.format("%02X",temp));
        }
        return s.toString();
    }

    /**
     * deal temp, two byte get an temp
     *
     * @param value value
     * @return temp
     */
    public static short dealTempBy2Bytes(byte[] value) {
        short tempValue = 0;
        if (value.length >= 2) {
            // value[0] << 8 sign-extends, but the short cast keeps the low 16 bits, so two bytes
            // read as signed big-endian: {0xFF, 0x38} gives -200. A single byte is read unsigned:
            // {0xC8} gives 200. An empty array throws.
            tempValue = (short) (((value[0] << 8) | (value[1] & 0xff)));
        } else {
            tempValue = (short) (value[0] & 0xff);
        }
        return tempValue;
    }

    /**
     * merge two arrays to one array in net BIG_ENDIAN order
     * <p>
     * for example: heade array:[1,2], src:[1,2,3,4,5], dst:[1,2,1,2,3,4,5]
     * </p>
     *
     * @param header header
     * @param src    src
     * @return dst
     */
    public static byte[] mergedArray(byte[] header, byte[] src) {
        byte[] dst;
        // When only one input has data, that input array itself is returned, not a copy; both
        // empty gives null.
        if (header != null && header.length > 0 && src != null && src.length > 0) {
            dst = new byte[header.length + src.length];
            System.arraycopy(header, 0, dst, 0, header.length);
            System.arraycopy(src, 0, dst, header.length, src.length);
            return dst;
        }
        if (header != null && header.length > 0) {
            return header;
        }
        if (src != null && src.length > 0) {
            return src;
        }
        return null;
    }

    /**
     * split bytes array
     *
     * @param byteSrc source array
     * @param from    start position(contain)
     * @param count   counts of bytes which are supposed to split from source array
     * @return split byte array, if source byte array is invalid return null
     */
    public static byte[] splitBytes(byte[] byteSrc, int from, int count) {
        if (byteSrc == null || byteSrc.length == 0)
            return null;

        // A null or empty source gives null; from or count outside the source makes arraycopy
        // throw.
        byte[] buff = new byte[count];
        System.arraycopy(byteSrc, from, buff, 0, buff.length);
        return buff;
    }

    /**
     * Convert byte array to int(four) net BIG_ENDIAN order
     *
     * @param byteSrc source byte array.
     * @return int value, {@link Integer#MIN_VALUE} if source byte array is null or empty
     */
    public static int byteArrayToIntForFour(byte[] byteSrc) {
        // MIN_VALUE doubles as the empty marker, so a real input of {0x80, 0, 0, 0} cannot be told
        // apart from an empty one.
        if (byteSrc == null || byteSrc.length == 0) return Integer.MIN_VALUE;
        if (byteSrc.length != 4)
            throw new IllegalArgumentException("Byte array length must be 4");

        int intValue = 0;
        for (int i = 0; i < 4; i++) {
            // The shifted bytes never overlap, so += acts like |: {0x00, 0x00, 0x01, 0xF4} gives
            // 500.
            intValue += (byteSrc[i] & 0xFF) << ((3 - i) * 8);
        }

        return intValue;
    }

    /**
     * Convert byte array to int. Not limited the length of array.
     *
     * @param src source byte array.
     */
    public static int byteArrayToIntForMore(byte[] src) {
        if (src == null || src.length == 0) return Integer.MIN_VALUE;
        int ret = 0;
        for (byte b : src) {
            // Longer arrays keep only the last four bytes because earlier ones are shifted out:
            // {01, 02, 03, 04, 05} gives 0x02030405.
            ret <<= 8;
            ret |= (b & 0x000000FF);
        }
        return ret;
    }

    /**
     * Convert byte array to string as UTF-8
     */
    public static String byteArrayToUTF8String(byte[] bytes) {
        if(bytes == null || bytes.length == 0)
            return null;
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Convert byte array to string as US-ASCII
     */
    public static String byteArrayToUSASCIIString(byte[] bytes) {
        if(bytes == null || bytes.length == 0)
            return null;
        return new String(bytes, StandardCharsets.US_ASCII);
    }


    /**
     * Append byte after byte array.
     */
    public static byte[] appendByte(byte[] array, byte value) {
        // A new array is always returned; the input is never changed.
        if ((array == null) || (array.length == 0)) return new byte[]{value};

        byte[] tempByte = new byte[array.length + 1];
        System.arraycopy(array, 0, tempByte, 0, array.length);
        tempByte[array.length] = value;
        return tempByte;
    }

    /**
     * Convert integer value to two bytes, net BIG_ENDIAN order.
     *
     * @param value integer value
     * @return byte array for given integer value, net BIG_ENDIAN order, e.g. {00, 1F} for given integer value 31(0x1F)
     */
    public static byte[] intToTwoBytes(int value) {
        // Only the low 16 bits are kept: 70000 (0x11170) gives {0x11, 0x70}.
        return new byte[]{(byte) ((value >> 8) & 0xff), (byte) (value & 0xff)};
    }

    /**
     * Convert integer value to four bytes, LITTLE_ENDIAN order.
     *
     * @param value integer value
     * @return byte array for given integer value, LITTLE_ENDIAN order, e.g. {F4, 01, 00, 00} for given integer value 500(0x1F4)
     */
    public static byte[] intToFourBytes(int value) {
        // The last mask is a negative int and >> 24 sign-extends, but the byte cast keeps only the
        // low 8 bits, so the top byte is still correct.
        return new byte[]{
                (byte) (value & 0xff),
                (byte) ((value & 0xff00) >> 8),
                (byte) ((value & 0xff0000) >> 16),
                (byte) ((value & 0xff000000) >> 24)
        };
    }

    /**
     * reverse byte array in place
     *
     * @param src source byte array. after reverse array, [03, 45, 4F] -> [4F, 45, 03]
     */
    public static void reverse(byte[] src) {
        if (src == null || src.length == 0) return;
        for (int i = 0, j = src.length - 1; i <= j; ++i, --j) {
            byte temp = src[i];
            src[i] = src[j];
            src[j] = temp;
        }
    }

    /**
     * reverse byte array and return the same array after reverse.
     *
     * @param src source byte array.
     * @return this method will return source array after reverse (e.g [0x01, 0x03] will be reversed to [0x03, 0x01]).
     */
    public static byte[] reverseHaveReturn(byte[] src) {
        // The same array is reversed and returned, except that empty or null input gives a new
        // zero-length array.
        if (src == null || src.length == 0) return new byte[0];
        int i = 0;
        for (int j = src.length - 1; i <= j; ++i, --j) {
            byte temp = src[i];
            src[i] = src[j];
            src[j] = temp;
        }
        return src;
    }

    /**
     * Split byte array and reverse it. Equal to {@link #splitBytes(byte[], int, int)} and {@link #reverseHaveReturn(byte[])}
     *
     * @param src        source byte array
     * @param startIndex start position(contain)
     * @param count      counts of bytes which are supposed to split from source array
     * @return split byte array after reverse, if source byte array is invalid return null
     */
    public static byte[] splitBytesAndReverse(byte[] src, int startIndex, int count) {
        if (src == null || src.length == 0) return null;

        // A count of 0 gives an empty array; a start or count outside src makes arraycopy throw.
        byte[] dst = new byte[count];

        System.arraycopy(src, startIndex, dst, 0, count);

        for (int i = 0, j = dst.length - 1; i <= j; ++i, --j) {
            byte temp = dst[i];
            dst[i] = dst[j];
            dst[j] = temp;
        }

        return dst;
    }

    /**
     * Convert byte array to bit string such as byteSrc=new byte[]{0x01,0x03},will return "0000000100000011"
     *
     * @param byteSrc source byte array
     * @return bits string for source byte array, if byte array is empty or null return empty string.
     */
    public static String byteArrayToBit(byte[] byteSrc) {
        if (byteSrc == null || byteSrc.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : byteSrc) {
            sb.append(byteToBit(b));
        }

        return sb.toString();
    }

    /**
     * convert byte to bit string,such as input byte is 0X01,will return "00000001"
     */
    public static String byteToBit(byte b) {
        return "" + (byte) ((b >> 7) & 0x1) +
                (byte) ((b >> 6) & 0x1) +
                (byte) ((b >> 5) & 0x1) +
                (byte) ((b >> 4) & 0x1) +
                (byte) ((b >> 3) & 0x1) +
                (byte) ((b >> 2) & 0x1) +
                (byte) ((b >> 1) & 0x1) +
                (byte) ((b >> 0) & 0x1);
    }

    /**
     * Convert 8 bit string to byte array.
     *
     * @param bitStr 8 bits
     */
    public static byte[] bit8StringToByteArray(String bitStr) {
        if (bitStr == null || bitStr.isEmpty()) return new byte[0];

        // A length that is not a multiple of 8 gives an empty array rather than an exception.
        if (bitStr.length() % 8 != 0) {
            return new byte[0];
        }

        byte[] dst = new byte[bitStr.length() / 8];

        for (int i = 0; i < dst.length; i++) {
            dst[i] = bitStringToByte(bitStr.substring(i * 8, i * 8 + 8));
        }

        return dst;
    }

    /**
     * Convert 8 / 4 bit string to byte.
     *
     * @param bitStr 8/4 bits
     */
    public static byte bitStringToByte(String bitStr) {
        if (bitStr == null) return 0;

        int strLen = bitStr.length();
        if (strLen != 4 && strLen != 8) {
            return 0;
        }

        // Characters other than 0 and 1 make parseInt throw NumberFormatException.
        int value = Integer.parseInt(bitStr, 2);

        if (strLen == 8) {
            int minNum = 0;
            // A leading 1 in an 8-bit string is read as two's complement: "11111111" gives 255 -
            // 256 = -1. A 4-bit string is never negative: "1111" gives 15.
            if (bitStr.charAt(0) != '0') {
                minNum = 256;
            }
            value -= minNum;
        }

        return (byte) value;
    }

    /**
     * Convert byte array to hex string.
     *
     * @param src       source byte array.
     * @param separator separator for generated hex string, for example ':' to convert to 0E:C7:E0,
     *                  if the separator is null or empty, will not work.
     */
    public static String bytesToHexString(byte[] src, String separator) {
        if (src == null || src.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        Formatter formatter = new Formatter(stringBuilder);
        for (int i = 0; i < src.length; i++) {
            formatter.format("%02X", src[i]);
            // The separator goes only between bytes, never after the last: {0x0E, 0xC7} with ":"
            // gives "0E:C7".
            if ((separator != null) && (!separator.isEmpty())) {
                if (i == src.length - 1) {
                    break;
                }
                stringBuilder.append(separator);
            }
        }
        formatter.flush();
        formatter.close();
        return stringBuilder.toString();
    }

    /**
     * Convert byte array to integer value.
     * The default order for converted value is net BIG_ENDIAN
     *
     * @param byteSrc source byte arra
     * @return integer value for source byte array
     */
    public static int byteArrayToInt(byte[] byteSrc) {
        // Reads exactly the first four bytes: a shorter array throws and any extra bytes are
        // ignored.
        int intValue = 0;
        for (int i = 0; i < 4; i++) {
            intValue += (byteSrc[i] & 0xFF) << ((3 - i) * 8);
        }

        return intValue;
    }

    public static String bytesToHexStringVariableParameters(byte... bytes) {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            // toHexString drops the leading zero, so one is added back: 0x0A gives "0A".
            String subStr = Integer.toHexString(b & 0xff);
            if (subStr.length() < 2) {
                sb.append(0);
            }
            sb.append(subStr.toUpperCase());
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String s){
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Expects an even number of characters; with an odd count, charAt(i + 1) throws on the
            // last pair.
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    public static String stringToHex(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        StringBuilder strBuilder = new StringBuilder();
        char[] chars = source.toCharArray();
        for (char ch : chars) {
            // Each char becomes at least two hex digits; chars above 0xFF produce more, so the
            // output width per char can vary. "A" gives "41".
            strBuilder.append(String.format("%02X", (int) ch));
        }
        return strBuilder.toString();
    }


    public static String binaryPadding(String binaryStr, int length){
        // Left-pads with '0' up to length; a longer input comes back unchanged.
        // binaryPadding("101", 8) gives "00000101".
        return String.format("%"+length+"s", binaryStr).replace(' ', '0');
    }

    /**
     * Convert int value to constant length byte array.
     *
     * @param value integer value
     * @param arrayLength the length of target byte array
     * @return byte array in BIG_ENDIAN order
     */
    public static byte[] intValueToConstantLengthByteArray(int value, int arrayLength){
        if(arrayLength < 0){
            throw new IllegalArgumentException("arrayLength < 0");
        }
        if(arrayLength == 0){
            throw new IllegalArgumentException("arrayLength = 0");
        }
        // A negative value gives eight hex digits (two's complement), so -1 fills up to four 0xFF
        // bytes.
        StringBuilder hex = new StringBuilder(Integer.toHexString(value));
        byte[] buff = new byte[arrayLength];

        if(hex.length() % 2 != 0){
            // Pads to whole bytes: "1f4" becomes "01f4".
            hex.insert(0, 0);
        }

        // validLen is the number of bytes missing. If it is positive, zero bytes are prepended;
        // otherwise the high-order bytes are dropped. Example with 500 ("01f4"): arrayLength 3
        // gives {00, 01, F4}, and arrayLength 1 gives validLen -1 and {F4}.
        int validLen = (buff.length * 2 - hex.length()) / 2;
        if(validLen > 0){
            for (int i = 0; i < validLen; i++) {
                hex.insert(0, "00");
            }
        } else {
            hex = new StringBuilder(hex.substring(Math.abs(validLen) * 2));
        }

        for (int i = 0; i <= hex.length() - 2; i += 2) {
            buff[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xff);
        }

        return buff;
    }

    /**
     * Convert long value to constant length byte array.
     *
     * @param value long value
     * @param arrayLength the length of target byte array
     * @return byte array in BIG_ENDIAN order
     */
    public static byte[] longValueToConstantLengthByteArray(long value, int arrayLength){
        if(arrayLength < 0){
            throw new IllegalArgumentException("arrayLength < 0");
        }
        if(arrayLength == 0){
            throw new IllegalArgumentException("arrayLength = 0");
        }
        // Same layout as the int version; a negative long gives 16 hex digits.
        StringBuilder hex = new StringBuilder(Long.toHexString(value));
        byte[] buff = new byte[arrayLength];

        if(hex.length() % 2 != 0){
            hex.insert(0, 0);
        }

        int validLen = (buff.length * 2 - hex.length()) / 2;
        if(validLen > 0){
            for (int i = 0; i < validLen; i++) {
                hex.insert(0, "00");
            }
        } else {
            hex = new StringBuilder(hex.substring(Math.abs(validLen) * 2));
        }

        for (int i = 0; i <= hex.length() - 2; i += 2) {
            buff[i / 2] = (byte) (Integer.parseInt(hex.substring(i, i + 2), 16) & 0xff);
        }

        return buff;
    }

    public static byte[] convertInputStreamToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int data;
        byte[] bytes = new byte[1024];

        // Reads until end of stream. The caller keeps ownership of is, which is not closed here.
        while ((data = is.read(bytes)) != -1) {
            buffer.write(bytes, 0, data);
        }

        return buffer.toByteArray();
    }

    public static<T,K> List<K> mapConvertToList(Map<T,K> source){
        List<K> target = new ArrayList<>();
        // List order follows the map's iteration order.
        for(Map.Entry<T, K> entry : source.entrySet()){
            target.add(entry.getValue());
        }
        return target;
    }


    public static String decimalToBinary(int decimal){
        return Integer.toBinaryString(decimal);
    }

    public static String decimalToBinaryByPadding(int decimal, int length){
        return binaryPadding(decimalToBinary(decimal), length);
    }

    public static String intToBit(int i)
    {
        StringBuilder sb=new StringBuilder();

        // Always 32 characters, most significant bit first: -1 gives 32 ones.
        for (int j = 31; j >=0; j--)
        {
            sb.append((byte) ((i >> j) & 0x01));

        }
        return sb.toString();
    }




    public static boolean isInteger(double number)
    {
        // NaN gives false because NaN never equals itself; infinities give true.
        return Math.ceil(number) == Math.floor(number);
    }

    public static byte[] bitsToByte(String bitStr) {
        // Unlike bit8StringToByteArray, a bad length gives null here, and null input throws.
        if (bitStr.length() % 8 != 0) {
            return null;
        }
        byte[] dst = new byte[bitStr.length() / 8];
        for (int i = 0; i < dst.length; i++) {
            int v = Integer.parseInt(bitStr.substring(i * 8, i * 8 + 8), 2);
            // The byte cast wraps 128..255 to negative values, so no sign correction is needed.
            dst[i] = (byte) v;
        }
        return dst;
    }

    public static boolean isInvalidArray(final byte[] b) {
        if (b == null || b.length == 0) return true;
        for (byte aB : b) {
            // All-zero arrays count as invalid, just like null or empty ones.
            if (aB != 0) return false;
        }
        return true;
    }

    public static byte[][] splitBytesByLength(byte[] bytes, int splitLen) {
        if (BytesOptUtil.isBytesEmpty(bytes)) {
            return null;
        }
        int total = bytes.length;
        // A splitLen of 0 throws ArithmeticException. Input shorter than splitLen comes back as
        // one chunk holding the original array.
        int count = total / splitLen;
        if (count < 1) {
            return new byte[][]{bytes};
        }
        byte[][] result;
        if (total % splitLen == 0) {
            result = new byte[count][splitLen];
        } else {
            // The last chunk takes the remainder: 10 bytes with splitLen 4 give chunks of 4, 4 and
            // 2.
            result = new byte[count + 1][];
        }
        for (int i = 0; i < result.length; i++) {
            if (i == result.length - 1) {
                result[i] = splitBytes(bytes, i * splitLen, bytes.length - i * splitLen);
            } else {
                result[i] = splitBytes(bytes, i * splitLen, splitLen);
            }
        }
        return result;
    }

    /**
     * Decode an upper-case hex string into a string using the default charset.
     */
    public static String hexStringToString(String s) {
        char[] chars = s.toCharArray();
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // Only upper-case digits are matched. A lower-case digit yields indexOf -1 and a wrong
            // byte, and an odd trailing character is ignored.
            bytes[i] = (byte) (("0123456789ABCDEF".indexOf(chars[i * 2]) * 16
                    + "0123456789ABCDEF".indexOf(chars[i * 2 + 1])) & 0xff);
        }
        // Uses the platform default charset, so the result can differ between devices.
        return new String(bytes);
    }

    /**
     * generate an array of random bytes
     * @param len the length of the bytes
     * @return the bytes
     */
    public static byte[] randomBytes(int len){
        // Uses java.util.Random; generateRandomBytes is the SecureRandom counterpart.
        Random random = new Random();
        byte[] bytes = new byte[len];

        random.nextBytes(bytes);

        return bytes;
    }

    /**
     *
     * @param num num with BIG_ENDIAN
     */
    public static short bigEndianToLittleEndian (short num)
    {
        // Written big-endian and read back little-endian, so the two bytes swap: 0x1234 gives
        // 0x3412.
        ByteBuffer byteBuffer=ByteBuffer.allocate(2).order(ByteOrder.BIG_ENDIAN).putShort(num).order(ByteOrder.LITTLE_ENDIAN);
        // flip resets the position to 0 and the limit to 2 before reading back.
        byteBuffer.flip();

        return byteBuffer.getShort();
    }

    public static int bigEndianToLittleEndian (int value) {
        // Swaps only the low two bytes and drops any higher bits: 0x1234 gives 0x3412.
        return  ((value & 0xff) << 8) | ((value >> 8) & 0xff);
    }

    /**
     * Parse a hex string as raw IEEE 754 float bits.
     *
     * @param hexStr Hexadecimal string (e.g., "42500000" or "0x42500000")
     * @return The float represented by the hex bit pattern
     */
    public static float parseHexFloatAsRawBits(String hexStr) {
        // Remove "0x" prefix if present
        if (hexStr.startsWith("0x") || hexStr.startsWith("0X")) {
            hexStr = hexStr.substring(2);
        }

        // Parse as unsigned 32-bit integer
        long bits = Long.parseLong(hexStr, 16);

        // Ensure it's within 32-bit range
        if (bits > 0xFFFFFFFFL) {
            throw new IllegalArgumentException("Hex value too large for 32-bit float");
        }

        // Convert to float bits
        return Float.intBitsToFloat((int) bits);
    }

    /**
     * Converts a byte array (little endian, 2 bytes) to a temperature value in degrees Celsius.
     * The byte array represents a 16-bit integer in little endian format, which is then divided by 100.
     *
     * Example:
     *   byte[] bytes = {0x34, 0x12}; // 0x1234 = 4660 → 46.60°C
     *   float temp = parseTemperature(bytes); // 46.60
     *
     * @param bytes A byte array of length 2
     * @return Temperature in degrees Celsius (e.g., 46.60)
     * @throws IllegalArgumentException if bytes is null or not of length 2
     */
    public static float parseTemperature(byte[] bytes) {
        if (bytes == null || bytes.length != 2) {
            throw new IllegalArgumentException("Input must be exactly 2 bytes");
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The raw value is signed: {0x18, 0xFC} is 0xFC18 = -1000, which gives -10.00.
        short rawValue = buffer.getShort();
        return rawValue / 100.0f;
    }

    /**
     * Converts a byte array (little endian, 4 bytes) to a temperature value in degrees Celsius (float32).
     * The byte array represents a 32-bit float in IEEE 754 little endian format.
     *
     * Example:
     *   byte[] bytes = {0x66, 0x12, 0x0A, 0x42}; // 0x420A1266 → 34.517967°C
     *   float temp = parseFloat32Temperature(bytes); // 34.517967
     *
     * @param bytes A byte array of length 4
     * @return Temperature in degrees Celsius (float)
     * @throws IllegalArgumentException if bytes is null or not of length 4
     */
    public static float parseFloat32Temperature(byte[] bytes) {
        if (bytes == null || bytes.length != 4) {
            throw new IllegalArgumentException("Input must be exactly 4 bytes for float32");
        }

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        return buffer.getFloat();
    }


    /**
     * 将 16 字节的 byte[] 转成 UUID（标准的 128-bit UUID）
     *
     * @param bytes 一个长度为 16 的字节数组
     * @return UUID 对象
     * @throws IllegalArgumentException 如果 bytes 为 null 或长度不为 16
     */
    public static UUID bytesToUUID(byte[] bytes) {
        if (bytes == null || bytes.length != 16) {
            throw new IllegalArgumentException();
        }

        // ByteBuffer defaults to big-endian, so bytes 0..7 become the most significant half.
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        long high = bb.getLong(0);      // 读取前 8 字节作为高位
        long low  = bb.getLong(8);      // 读取后 8 字节作为低位

        return new UUID(high, low);
    }

    public static byte[] uuidToBytes(UUID uuid) {
        if (uuid == null) {
            throw new IllegalArgumentException("UUID cannot be null");
        }

        // Inverse of bytesToUUID: most significant half first, big-endian.
        ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());  // 主 64 位
        bb.putLong(uuid.getLeastSignificantBits()); // 次 64 位

        return bb.array();
    }



    /**
     * 将十六进制字符串（32个十六进制字符）转换为 UUID。
     *
     * 非十六进制字符（如空格、连字符 -）会被忽略，清理后必须正好剩下 32 个字符。
     * 每个字符只能是 0-9, a-f，大小写不限。
     *
     * 示例输入：
     *   "c8a3f05b2e9147d4a8b3f567c2e1d8e9"
     * 输出 UUID：
     *   c8a3f05b-2e91-47d4-a8b3-f567c2e1d8e9
     *
     * @param hex 32位十六进制字符串
     * @return 解析后的 UUID 对象
     * @throws IllegalArgumentException 如果输入为 null 或非法长度
     */
    public static UUID fromHex32(String hex) {
        if (hex == null) {
            throw new IllegalArgumentException("Input cannot be null");
        }

        // 清理字符串：转小写 + 只保留 0-9 和 a-f
        String cleanHex = hex.toLowerCase().replaceAll("[^0-9a-f]", "");

        // Every non-hex character, including letters past f, is removed silently before this
        // length check.
        if (cleanHex.length() != 32) {
            throw new IllegalArgumentException("Invalid UUID hex string: expected 32 hex chars, got "
                    + cleanHex.length() + " in '" + hex + "'");
        }

        // 手动构建标准 UUID 格式：8-4-4-4-12
        String formatted = cleanHex.substring(0, 8) +
                "-" +
                cleanHex.substring(8, 12) +
                "-" +
                cleanHex.substring(12, 16) +
                "-" +
                cleanHex.substring(16, 20) +
                "-" +
                cleanHex.substring(20, 32);

        return UUID.fromString(formatted);
    }


    /**
     * Generate cryptographically secure random bytes.
     *
     * @param length number of bytes to generate
     * @return byte array filled with secure random values
     */
    public static byte[] generateRandomBytes(int length) {
        byte[] bytes = new byte[length];
        SecureRandom secureRandom = new SecureRandom();
        secureRandom.nextBytes(bytes);
        return bytes;
    }



    public static int twoBytesToInt(byte[] bytes) {
        // No length check: fewer than two bytes throws and extra bytes are ignored. The result is
        // unsigned, 0..65535.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }

    public static int fourBytesToInt(byte[] bytes) {
        // The first byte lands in the sign bit, so 0xFF there gives a negative result.
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }


    public static int twoBytesToIntSymbol(byte[] bytes) {
        // The short cast makes the value signed: {0xFF, 0xFE} gives -2.
        return (short)(((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }



    /**
     * 将8位十六进制字符串转换为32位浮点型（单精度浮点）
     * 例如: "42500000" -> 52.0f
     *
     * @param hex 8位十六进制字符串
     * @return 转换后的float
     * @throws IllegalArgumentException 输入不是8位十六进制
     */
    public static float hexToFloat(String hex) {
        if (hex == null || hex.length() != 8) {
            throw new IllegalArgumentException("float 必须是8位十六进制");
        }
        // parseUnsignedLong accepts patterns with the top bit set, and the int cast keeps the
        // bits: "C2500000" gives -52.0f. A "0x" prefix fails the length check.
        int bits = (int) Long.parseUnsignedLong(hex, 16);
        return Float.intBitsToFloat(bits);
    }

    /**
     * 将16位十六进制字符串转换为64位双精度浮点型（double）
     * 例如: "404A000000000000" -> 52.0
     *
     * @param hex 16位十六进制字符串
     * @return 转换后的double
     * @throws IllegalArgumentException 输入不是16位十六进制
     */
    public static double hexToDouble(String hex) {
        if (hex == null || hex.length() != 16) {
            throw new IllegalArgumentException("double 必须是16位十六进制");
        }
        // parseLong would reject patterns with the top bit set; parseUnsignedLong takes them:
        // "C04A000000000000" gives -52.0.
        long bits = Long.parseUnsignedLong(hex, 16);
        return Double.longBitsToDouble(bits);
    }

    /**
     * Convert signed byte -128~127 to 0 ~ 255 int, for display
     *
     * @param value a byte
     * @return unsigned int in [0, 255]
     */
    public static int getUnsignedByte (byte value) {
        // Negative bytes map to 128..255: -1 gives 255.
        return value & 0xff;
    }

}
