package com.melrelix.v3.base.platform.common.utils

import java.text.SimpleDateFormat

object DataUtil {

     val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    // 秒转换为时分秒
    fun getHhMmSs(timeStampSeconds: Int): List<Int> {
        val hours = timeStampSeconds / 3600
        val minutes = (timeStampSeconds % 3600) / 60
        val seconds = timeStampSeconds % 60

        return listOf(hours,minutes,seconds)
    }

     //时间戳秒
    fun getHour(souce: Int): Int {
        // Returns 0 for any value below 3600, so negative input also gives 0 hours.
        if (souce < 3600) return 0
        return souce / 3600
    }

     //时间戳秒
    fun getMinute(souce: Int): Int {
        if (souce < 60) return 0
        return (souce - getHour(souce) * 3600) / 60 % 60
    }

    //时间戳秒
    fun getSecond(souce: Int): Int {
        return (souce - getHour(souce) * 3600 - getMinute(souce) * 60) % 60
    }


    //13位数

    fun formatDate(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyyMMdd-HHmmss")): String {
        val output = format.format(timeMillis)
        return output
    }

    fun formatDate2(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyy/MM/dd-HH:mm:ss")): String {
        val output = format.format(timeMillis)
        return output
    }
    fun formatDate3(timeMillis: Long,format: SimpleDateFormat =  SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")): String {
        val output = format.format(timeMillis)
        return output
    }


    //时间戳秒->天
    fun getForDayInDay(souce: Int): Int {
        if (souce < 24 * 3600) return 0
        return souce / 86400
    }

    fun getForDayInDay(souce: Long): Long {
        if (souce < 24 * 3600) return 0
        return souce / 86400
    }


    //时间戳秒->小时
    fun getForDayInHour(souce: Int): Int {
        if (souce < 3600) return 0
        // Hours left after whole days, always 0..23. For example, 90061 splits into 1 day, 1 h, 1
        // min, 1 s.
        return (souce - getForDayInDay(souce) * 24 * 3600) / 3600 % 24
    }

    //时间戳秒->小时
    fun getForDayInHour(souce: Long): Long {
        if (souce < 3600) return 0
        return (souce - getForDayInDay(souce) * 24 * 3600) / 3600 % 24
    }

    //时间戳秒->分钟
    fun getForDayInMinute(souce: Int): Int {
        if (souce < 60) return 0
        return (souce - getForDayInDay(souce) * 24 * 3600 - getForDayInHour(souce) * 3600) / 60 % 60
    }

    //时间戳秒->分钟
    fun getForDayInMinute(souce: Long): Long {
        if (souce < 60) return 0
        return (souce - getForDayInDay(souce) * 24 * 3600 - getForDayInHour(souce) * 3600) / 60 % 60
    }


    /**
     * Seconds left after days, hours and minutes are removed. For example, 90061 gives 1.
     */
    fun getForDayInSecond(souce: Int): Int {
        return (souce - getForDayInDay(souce) * 24 * 3600 - getForDayInHour(souce) * 3600 - getForDayInMinute(
            souce
        ) * 60) % 60
    }

    fun getForDayInSecond(souce: Long): Long {
        return (souce - getForDayInDay(souce) * 24 * 3600 - getForDayInHour(souce) * 3600 - getForDayInMinute(
            souce
        ) * 60) % 60
    }


}
