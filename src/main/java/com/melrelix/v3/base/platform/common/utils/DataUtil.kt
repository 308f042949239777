/*
 * Splits whole-second durations into hours, minutes and seconds, or into days, hours, minutes and
 * seconds, and formats epoch-millisecond timestamps as text. Each smaller unit is found by
 * subtracting the larger units computed by the sibling functions, so every call recomputes those
 * larger parts. The Int and Long overloads of the day-based functions use the same arithmetic. The
 * only shared state is the single sDateFormat instance.
 */
package com.melrelix.v3.base.platform.common.utils

import java.text.SimpleDateFormat

object DataUtil {

     val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // 秒转换为时分秒
    fun getHhMmSs(timeStampSeconds: Int): List<Int> {
        // Example: 3725 gives 3725/3600 = 1, then (3725 % 3600)/60 = 125/60 = 2, then 3725 % 60 =
        // 5, so [1, 2, 5]; hours are not wrapped at 24.
        val hours = timeStampSeconds / 3600
        val minutes = (timeStampSeconds % 3600) / 60
        val seconds = timeStampSeconds % 60

        return listOf(hours,minutes,seconds)
    }

     //时间戳秒
    fun getHour(seconds: Int): Int {
        // For 0..3599 this matches what integer division already gives; negative input also
        // returns 0 here.
        if (seconds < 3600) return 0
        return seconds / 3600
    }

     //时间戳秒
    fun getMinute(seconds: Int): Int {
        if (seconds < 60) return 0
        // Example: 3725 gives (3725 - 3600)/60 % 60 = 2.
        return (seconds - getHour(seconds) * 3600) / 60 % 60
    }

    //时间戳秒
    fun getSecond(seconds: Int): Int {
        // Example: 3725 - 3600 - 2*60 = 5, then 5 % 60 = 5.
        return (seconds - getHour(seconds) * 3600 - getMinute(seconds) * 60) % 60
    }


    //13位数

    fun formatDate(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyyMMdd-HHmmss")): String {
        // DateFormat.format(Object) treats the Long as milliseconds since the epoch, using the
        // default time zone; a new formatter is built per call when none is passed.
        return format.format(timeMillis)
    }

    fun formatDate2(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyy/MM/dd-HH:mm:ss")): String {
        return format.format(timeMillis)
    }
    fun formatDate3(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")): String {
        return format.format(timeMillis)
    }


    //时间戳秒->天
    fun getForDayInDay(seconds: Int): Int {
        if (seconds < 24 * 3600) return 0
        // Example: 90061 / 86400 = 1 day.
        return seconds / 86400
    }

    fun getForDayInDay(seconds: Long): Long {
        if (seconds < 24 * 3600) return 0
        return seconds / 86400
    }


    //时间戳秒->小时
    fun getForDayInHour(seconds: Int): Int {
        if (seconds < 3600) return 0
        // Example: 90061 gives (90061 - 86400)/3600 = 1, then 1 % 24 = 1.
        return (seconds - getForDayInDay(seconds) * 24 * 3600) / 3600 % 24
    }

    //时间戳秒->小时
    fun getForDayInHour(seconds: Long): Long {
        if (seconds < 3600) return 0
        // getForDayInDay returns Long here, so the products stay in Long arithmetic.
        return (seconds - getForDayInDay(seconds) * 24 * 3600) / 3600 % 24
    }

    //时间戳秒->分钟
    fun getForDayInMinute(seconds: Int): Int {
        if (seconds < 60) return 0
        // Example: 90061 gives (90061 - 86400 - 3600)/60 = 1, then 1 % 60 = 1.
        return (seconds - getForDayInDay(seconds) * 24 * 3600 - getForDayInHour(seconds) * 3600) / 60 % 60
    }

    //时间戳秒->分钟
    fun getForDayInMinute(seconds: Long): Long {
        if (seconds < 60) return 0
        return (seconds - getForDayInDay(seconds) * 24 * 3600 - getForDayInHour(seconds) * 3600) / 60 % 60
    }


    fun getForDayInSecond(seconds: Int): Int {
        // Example: 90061 - 86400 - 3600 - 60 = 1, so 90061 splits into 1 day, 1 hour, 1 minute and
        // 1 second.
        return (seconds - getForDayInDay(seconds) * 24 * 3600 - getForDayInHour(seconds) * 3600 - getForDayInMinute(
            seconds
        ) * 60) % 60
    }

    fun getForDayInSecond(seconds: Long): Long {
        return (seconds - getForDayInDay(seconds) * 24 * 3600 - getForDayInHour(seconds) * 3600 - getForDayInMinute(
            seconds
        ) * 60) % 60
    }


}
