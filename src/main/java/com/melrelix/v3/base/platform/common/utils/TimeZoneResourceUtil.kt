/*
 * Resolves localized text for the whole-hour UTC offsets -12 to +12 from Android string resources,
 * and formats dates as text. Three getters each build a map keyed by offset (a name, a UTC label
 * and a representative place), and their ByIndex helpers read one entry, returning "" when it is
 * missing. getTimeZoneStringMap joins the three parts per offset into one display string. Each
 * built map is also stored in a mutable field of the singleton: the UTC map is cached once it is
 * filled, while the other maps are replaced on every call. The two date methods render a Date in
 * the device's default time zone.
 */
package com.melrelix.v3.base.platform.common.utils

import android.content.Context
import android.text.TextUtils
import com.melrelix.utils.LogUtil
import com.melrelix.v3.base.platform.common.R
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap

/**
 * The public map fields hold only what the latest getter call stored, and stay at their empty
 * defaults until a getter runs, so code reading a field directly depends on call order.
 */
object TimeZoneResourceUtil {
    /**
     * 时区中文名称
     */
    var timeZoneNameMap = emptyMap<Int, String>()

    // 时区map
    var timeZoneUTCMap = emptyMap<Int, String>()

    /**
     * 地区map
     */
    var timeZoneRepresentPlaceMap = emptyMap<Int, String>()

    /**
     * 时区map
     */
    var timeZoneStringMap = LinkedHashMap<Int, String>()

    /**
     * 时区数字与时区中文名的映射
     */
    // 中文名称
    fun getTimeZoneNameMap(context: Context): Map<Int, String> {
        // Rebuilt on every call, so strings follow the locale of the Context passed in. Keys run
        // from 12 down to -12, 25 entries; positive keys use the east resources and negative keys
        // the west ones.
        timeZoneNameMap = mapOf<Int, String>(12 to context.getString(R.string.common_time_zone_east_12), 11 to context.getString(R.string.common_time_zone_east_11), 10 to context.getString(R.string.common_time_zone_east_10), 9 to context.getString(R.string.common_time_zone_east_09), 8 to context.getString(R.string.common_time_zone_east_08), 7 to context.getString(R.string.common_time_zone_east_07), 6 to context.getString(R.string.common_time_zone_east_06), 5 to context.getString(R.string.common_time_zone_east_05), 4 to context.getString(R.string.common_time_zone_east_04), 3 to context.getString(R.string.common_time_zone_east_03), 2 to context.getString(R.string.common_time_zone_east_02), 1 to context.getString(R.string.common_time_zone_east_01), 0 to context.getString(R.string.common_time_zone_zero_00), -1 to context.getString(R.string.common_time_zone_west_01), -2 to context.getString(R.string.common_time_zone_west_02), -3 to context.getString(R.string.common_time_zone_west_03), -4 to context.getString(R.string.common_time_zone_west_04), -5 to context.getString(R.string.common_time_zone_west_05), -6 to context.getString(R.string.common_time_zone_west_06), -7 to context.getString(R.string.common_time_zone_west_07), -8 to context.getString(R.string.common_time_zone_west_08), -9 to context.getString(R.string.common_time_zone_west_09), -10 to context.getString(R.string.common_time_zone_west_10), -11 to context.getString(R.string.common_time_zone_west_11), -12 to context.getString(R.string.common_time_zone_west_12))
        return timeZoneNameMap
    }

    /**
     * Rebuilds the whole name map, then reads one key. An offset outside -12..12 yields null,
     * which TextUtils.isEmpty treats as empty, so the result is "" rather than an exception.
     */
    fun getTimeZoneNameByIndex(context: Context, index: Int): String {
        val s = getTimeZoneNameMap(context)[index]
        // The !! is reached only when s is non-empty, which also means it is non-null.
        return if (TextUtils.isEmpty(s)) {
            ""
        } else s!!
    }

    /**
     * 时区数字与时区表示的映射，首次调用时生成
     */
    fun getTimeZoneUTCMap(context: Context): Map<Int, String> {
        // The map is built only while the cached one is empty. After the first call, the strings
        // resolved from that first Context are reused, so a later locale change does not reach
        // this map, unlike the name and place maps.
        if (timeZoneUTCMap.isEmpty()) {
            timeZoneUTCMap = mapOf(12 to context.getString(R.string.common_time_zone_east_utc_12), 11 to context.getString(R.string.common_time_zone_east_utc_11), 10 to context.getString(R.string.common_time_zone_east_utc_10), 9 to context.getString(R.string.common_time_zone_east_utc_09), 8 to context.getString(R.string.common_time_zone_east_utc_08), 7 to context.getString(R.string.common_time_zone_east_utc_07), 6 to context.getString(R.string.common_time_zone_east_utc_06), 5 to context.getString(R.string.common_time_zone_east_utc_05), 4 to context.getString(R.string.common_time_zone_east_utc_04), 3 to context.getString(R.string.common_time_zone_east_utc_03), 2 to context.getString(R.string.common_time_zone_east_utc_02), 1 to context.getString(R.string.common_time_zone_east_utc_01), 0 to context.getString(R.string.common_time_zone_zero_utc_00), -1 to context.getString(R.string.common_time_zone_west_utc_01), -2 to context.getString(R.string.common_time_zone_west_utc_02), -3 to context.getString(R.string.common_time_zone_west_utc_03), -4 to context.getString(R.string.common_time_zone_west_utc_04), -5 to context.getString(R.string.common_time_zone_west_utc_05), -6 to context.getString(R.string.common_time_zone_west_utc_06), -7 to context.getString(R.string.common_time_zone_west_utc_07), -8 to context.getString(R.string.common_time_zone_west_utc_08), -9 to context.getString(R.string.common_time_zone_west_utc_09), -10 to context.getString(R.string.common_time_zone_west_utc_10), -11 to context.getString(R.string.common_time_zone_west_utc_11), -12 to context.getString(R.string.common_time_zone_west_utc_12))
        }
        return timeZoneUTCMap
    }

    /**
     * Uses the same lookup rule as getTimeZoneNameByIndex: an offset outside -12..12, or an empty
     * resource string, comes back as "".
     */
    fun getTimeZoneUTCByIndex(context: Context, index: Int): String {
        val s = getTimeZoneUTCMap(context)[index]
        return if (TextUtils.isEmpty(s)) {
            ""
        } else s!!
    }

    /**
     * 时区数字与代表地区的映射
     */
    fun getTimeZoneRepresentPlaceMap(context: Context): Map<Int, String> {
        // Rebuilt on each call like the name map, with the same 25 keys from 12 to -12.
        timeZoneRepresentPlaceMap = mapOf(12 to context.getString(R.string.common_time_zone_east_represent_12), 11 to context.getString(R.string.common_time_zone_east_represent_11), 10 to context.getString(R.string.common_time_zone_east_represent_10), 9 to context.getString(R.string.common_time_zone_east_represent_09), 8 to context.getString(R.string.common_time_zone_east_represent_08), 7 to context.getString(R.string.common_time_zone_east_represent_07), 6 to context.getString(R.string.common_time_zone_east_represent_06), 5 to context.getString(R.string.common_time_zone_east_represent_05), 4 to context.getString(R.string.common_time_zone_east_represent_04), 3 to context.getString(R.string.common_time_zone_east_represent_03), 2 to context.getString(R.string.common_time_zone_east_represent_02), 1 to context.getString(R.string.common_time_zone_east_represent_01), 0 to context.getString(R.string.common_time_zone_zero_represent_00), -1 to context.getString(R.string.common_time_zone_west_represent_01), -2 to context.getString(R.string.common_time_zone_west_represent_02), -3 to context.getString(R.string.common_time_zone_west_represent_03), -4 to context.getString(R.string.common_time_zone_west_represent_04), -5 to context.getString(R.string.common_time_zone_west_represent_05), -6 to context.getString(R.string.common_time_zone_west_represent_06), -7 to context.getString(R.string.common_time_zone_west_represent_07), -8 to context.getString(R.string.common_time_zone_west_represent_08), -9 to context.getString(R.string.common_time_zone_west_represent_09), -10 to context.getString(R.string.common_time_zone_west_represent_10), -11 to context.getString(R.string.common_time_zone_west_represent_11), -12 to context.getString(R.string.common_time_zone_west_represent_12))
        return timeZoneRepresentPlaceMap
    }

    /**
     * Returns "" for an unknown offset or an empty resource string.
     */
    fun getTimeZoneRepresentPlaceByIndex(context: Context, index: Int): String {
        val s = getTimeZoneRepresentPlaceMap(context)[index]
        return if (TextUtils.isEmpty(s)) {
            ""
        } else s!!
    }

    /**
     * 时区数字与时区完整字符串（名称、UTC表示、代表地区）的映射
     */
    fun getTimeZoneStringMap(context: Context): LinkedHashMap<Int, String> {
        // A fresh LinkedHashMap replaces the field on each call, so a map returned earlier is not
        // changed by later calls.
        timeZoneStringMap = LinkedHashMap()
        // The ascending range fixes the iteration order from -12 first to 12 last, with 25
        // entries, regardless of the descending order used in the source maps.
        for (i in -12 .. 12) {
            // For i = 8, the entry is name(8) + "(" + utc(8) + ")" + newline + place(8). A part
            // that resolves to "" leaves its slot empty, so the parentheses still appear. Each
            // pass rebuilds the name and place maps, while the UTC map comes from its cache after
            // the first pass.
            val timeZoneString = getTimeZoneNameByIndex(context, i) + "(" + getTimeZoneUTCByIndex(context, i) + ")" + "\n" + getTimeZoneRepresentPlaceByIndex(context, i)
            timeZoneStringMap[i] = timeZoneString
        }
        return timeZoneStringMap
    }


    /**
     * Produces "yyyy-MM-dd HH:mm" in 24-hour form, using the default time zone through
     * Calendar.getInstance. A null date gives "".
     */
    fun getTimeForHistoryYyyyMmDdHhMm(timeDate: Date?): String {
        if (timeDate == null) {
            return ""
        }
        try {
            val calendar = Calendar.getInstance()
            calendar.time = timeDate
            val year = calendar[Calendar.YEAR]
            // Calendar months start at 0, so a MONTH of 0 becomes 1 and is later padded to "01".
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            // Only month, day, hour and minute are padded to two digits; the year is printed as it
            // is, so year 987 gives "987-…" rather than "0987". Hour 9 and minute 5 become
            // "09:05".
            val format = year.toString() + "-" + String.format("%02d", month) +
                    "-" + String.format("%02d", day) + " " +
                    String.format("%02d", hour) + ":" +
                    String.format("%02d", minute)
            return if (TextUtils.isEmpty(format)) {
                ""
            } else format
        } catch (e: Exception) {
            // Any exception is logged with its message and turned into "", so this method does not
            // throw to its callers.
            LogUtil.e(e.message)
            return ""
        }
    }


    /**
     * Works the same way as getTimeForHistoryYyyyMmDdHhMm, but also appends seconds to give
     * "yyyy-MM-dd HH:mm:ss". A null date or a failure gives "".
     */
    fun getTimeForHistoryYyyyMmDdHhMmSs(timeDate: Date?): String {
        if (timeDate == null) {
            return ""
        }
        try {
            val calendar = Calendar.getInstance()
            calendar.time = timeDate
            val year = calendar[Calendar.YEAR]
            // The MONTH value is zero-based here too, so 11 becomes 12.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            val hour = calendar[Calendar.HOUR_OF_DAY]
            val minute = calendar[Calendar.MINUTE]
            val sec = calendar[Calendar.SECOND]
            // Seconds are padded like the other fields, so 7 becomes "07".
            val format = year.toString() + "-" + String.format("%02d", month) +
                    "-" + String.format("%02d", day) + " " +
                    String.format("%02d", hour) + ":" +
                    String.format("%02d", minute) + ":" +
                    String.format("%02d", sec)
            return if (TextUtils.isEmpty(format)) {
                ""
            } else format
        } catch (e: Exception) {
            // A failure is logged and yields "", matching the minute-precision variant.
            LogUtil.e(e.message)
            return ""
        }
    }
}
