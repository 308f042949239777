/*
 * Checks several stateless helpers with fixed inputs: time-zone names, history timestamps,
 * DataUtil's second splitting and date formats, firmware and ICCID command lookups, MQTT topic
 * duplicate checks, list copying and parameter tip messages. The only shared value is the
 * application context used for resources.
 */
package com.melrelix.v3.base.platform.common.utils

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PlatformUtilsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun timeZoneMapRunsFromWestTwelveToEastTwelve() {
        // The keys run in ascending order from -12 to 12, and each value is a zone title and a
        // city on two lines. An index outside that range, such as 13, gives an empty name.
        val zones = TimeZoneResourceUtil.getTimeZoneStringMap(context)
        assertEquals((-12..12).toList(), zones.keys.toList())
        assertEquals("East 8 zone(UTC+08:00)\nBeijing", zones[8])
        assertEquals("Zero zone(UTC+00:00)\nLondon", zones[0])
        assertEquals("", TimeZoneResourceUtil.getTimeZoneNameByIndex(context, 13))
    }

    @Test
    fun historyTimesAreZeroPaddedLocalTime() {
        // Calendar.getInstance uses the default time zone and set leaves the milliseconds alone,
        // which none of the formats show. Single-digit month, day, hour, minute and second are all
        // padded to two digits.
        val date = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7, 9, 5, 3) }.time
        assertEquals("2024-03-07 09:05", TimeZoneResourceUtil.getTimeForHistoryYyyyMmDdHhMm(date))
        assertEquals("2024-03-07 09:05:03", TimeZoneResourceUtil.getTimeForHistoryYyyyMmDdHhMmSs(date))
        // A null date gives an empty string rather than throwing.
        assertEquals("", TimeZoneResourceUtil.getTimeForHistoryYyyyMmDdHhMmSs(null))
    }

    @Test
    fun dataUtilSplitsSecondsAndFormatsDates() {
        // 3661 s is 1 h, 1 min and 1 s: 3661 / 3600 = 1, and the remaining 61 s are 1 minute and 1
        // second.
        assertEquals(listOf(1, 1, 1), DataUtil.getHhMmSs(3661))
        assertEquals(listOf(1, 1, 1), listOf(DataUtil.getHour(3661), DataUtil.getMinute(3661), DataUtil.getSecond(3661)))
        // 90061 s = 1 day 1 h 1 min 1 s.
        assertEquals(listOf(1, 1, 1, 1), listOf(DataUtil.getForDayInDay(90061), DataUtil.getForDayInHour(90061),
            DataUtil.getForDayInMinute(90061), DataUtil.getForDayInSecond(90061)))
        // The Long overloads must give the same split as the Int ones.
        assertEquals(listOf(1L, 1L, 1L, 1L), listOf(DataUtil.getForDayInDay(90061L), DataUtil.getForDayInHour(90061L),
            DataUtil.getForDayInMinute(90061L), DataUtil.getForDayInSecond(90061L)))
        val millis = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7, 9, 5, 3) }.timeInMillis
        // The same instant in three layouts that differ only in separators.
        assertEquals("20240307-090503", DataUtil.formatDate(millis))
        assertEquals("2024/03/07-09:05:03", DataUtil.formatDate2(millis))
        assertEquals("2024_03_07_09_05_03", DataUtil.formatDate3(millis))
    }

    @Test
    fun firmwareAndIccidLookups() {
        assertEquals("nRF52840", FirmwareVersionMapUtil.getShowFirmWareName("MG8-001-DT00"))
        assertEquals("EC800M", FirmwareVersionMapUtil.getShowFirmWareName("MWC03-001-DT04"))
        // A name with no entry gives an empty string rather than null.
        assertEquals("", FirmwareVersionMapUtil.getShowFirmWareName("MG5"))

        // The command type is a key into iccIdATCommandTypeMap, found either from a firmware name
        // or from a product ID. Both lookups return 0 for the last two inputs.
        assertEquals("AT%XICCID", ICCIDUtil.iccIdATCommandTypeMap[ICCIDUtil.getICCIDCmdTypeByFirmWareName("MG5-003-DT05")])
        assertEquals("AT+QCCID", ICCIDUtil.iccIdATCommandTypeMap[ICCIDUtil.getICCIDCmdTypeByProductID("0015")])
        assertEquals(0, ICCIDUtil.getICCIDCmdTypeByFirmWareName("DG3-001-DT04"))
        assertEquals(0, ICCIDUtil.getICCIDCmdTypeByProductID("000e"))
    }

    @Test
    fun mqttTopicsAreDuplicatedOnlyWhenTwoGivenOnesAreEqual() {
        // Only equality among the given topics counts: two equal non-null topics are a duplicate,
        // nulls never match each other, and the comparison is case-sensitive, so a and A differ.
        assertTrue(GateWayMqttHelper.checkWifiMsr01MqttTopicsDuplicated("a", null, "a", "b"))
        assertFalse(GateWayMqttHelper.checkWifiMsr01MqttTopicsDuplicated("a", null, null, "A"))
        assertTrue(GateWayMqttHelper.checkMqttTopicsDuplicated("x", "y", "y"))
        assertFalse(GateWayMqttHelper.checkMqttTopicsDuplicated(null, null, "x"))
    }

    @Test
    fun mapValueCopiesIntLists() {
        val source = arrayListOf(1, 2)
        // A list comes back as an equal but distinct copy, while an IntArray or null gives null.
        val copy = MapValueUtil.getIntArrayValue(source)
        assertEquals(source, copy)
        assertNotSame(source, copy)
        assertNull(MapValueUtil.getIntArrayValue(listOf(1).toIntArray()))
        assertNull(MapValueUtil.getIntArrayValue(null))
    }

    @Test
    fun parameterTipsNameTheObject() {
        // The object name is inserted into the resource text. A null context or an empty name
        // gives an empty message.
        assertEquals("- interval was never read from the device: parameter missing",
            ParameterMissingTipUtil.getMissingParameterTipMessage(context, "interval"))
        assertEquals("- Could not write interval to the device",
            ParameterMissingTipUtil.getSetUpDataExceptionTipMessage(context, "interval"))
        assertEquals("", ParameterMissingTipUtil.getMissingParameterTipMessage(null, "interval"))
        assertEquals("", ParameterMissingTipUtil.getSetUpDataExceptionTipMessage(context, ""))
    }
}
