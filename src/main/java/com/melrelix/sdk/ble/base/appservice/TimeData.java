/*
 * Packs a Calendar into 10 little-endian bytes: a two-byte year, then one byte each for month, day
 * of month, hour, minute, second, weekday and 1/256-second fraction, and a final zero byte.
 */
package com.melrelix.sdk.ble.base.appservice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

class TimeData {
    private TimeData() {
    }

    static byte[] exactTime256WithUpdateReason(Calendar now) {
        // Calendar.MONTH starts at 0, so January is stored as 1.
        int month = now.get(Calendar.MONTH) + 1;

        // Monday = 1 ... Sunday = 7
        int day = now.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 and Monday as 2, so Monday gives 2 - 1 = 1 and Sunday gives
        // 7.
        day = (day != Calendar.SUNDAY) ? (day - 1) : 7;

        // milliseconds scaled to 1/256 second
        // The cast truncates, so 500 ms gives 128 and 999 ms gives 255.
        int fractions256 = (int) (0.256f * now.get(Calendar.MILLISECOND));

        return ByteBuffer.allocate(10)
                .order(ByteOrder.LITTLE_ENDIAN)
                .putShort((short) now.get(Calendar.YEAR))
                .put((byte) month)
                .put((byte) now.get(Calendar.DAY_OF_MONTH))
                .put((byte) now.get(Calendar.HOUR_OF_DAY))
                .put((byte) now.get(Calendar.MINUTE))
                .put((byte) now.get(Calendar.SECOND))
                .put((byte) day)
                .put((byte) fractions256)
                .put((byte) 0)
                .array();
    }

}
