/*
 * Pins the MAC storage's behaviour over the key-value store. Each value sits under "device_mac_"
 * plus the upper-case MAC, and the MACs are kept as a JSON array under "device_mac_list" in
 * first-save order. Saves overwrite, and removes report whether anything was stored. A blank MAC
 * is refused on save and matches nothing elsewhere, and an unreadable list reads as empty. Each
 * test assumes the store starts empty.
 */
package com.melrelix.semi.busi.storage

import com.melrelix.semi.busi.storage.DeviceMacStorageManager as Storage
import com.melrelix.v3.base.common.util.datastore.DataStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** MAC → data storage over DataStoreUtil (MMKV, initialised by the app's Application). */
@RunWith(RobolectricTestRunner::class)
class DeviceMacStorageManagerTest {

    private val mac1 = "C3:00:00:00:00:01"
    private val mac2 = "C3:00:00:00:00:02"

    @Test
    fun savesAndReadsBack_overwritingTheValue() {
        Storage.saveDeviceData(mac1, "v7.1.2.A")
        // The second save replaces the first value under the same key.
        Storage.saveDeviceData(mac1, "v7.1.3.A")
        assertEquals("v7.1.3.A", Storage.getDeviceData(mac1))
        assertTrue(Storage.hasDeviceData(mac1))
        assertFalse(Storage.hasDeviceData(mac2))
        assertNull(Storage.getDeviceData(mac2))
    }

    @Test
    fun listsAllDevicesInSaveOrder_withCount() {
        Storage.saveDeviceData(mac2, "v2")
        Storage.saveDeviceData(mac1, "v1")
        // Order follows the first save, not the MAC text: mac2 was saved first, so it comes first.
        assertEquals(listOf(mac2 to "v2", mac1 to "v1"), Storage.getAllDeviceData().toList())
        assertEquals(listOf(mac2, mac1), Storage.getAllMacAddresses())
        assertEquals(2, Storage.getDeviceCount())
    }

    @Test
    fun removesOneDevice_trueOnlyWhenStored() {
        Storage.saveDeviceData(mac1, "v1")
        Storage.saveDeviceData(mac2, "v2")
        assertTrue(Storage.removeDeviceData(mac1))
        // The second remove returns false because the entry is already gone.
        assertFalse(Storage.removeDeviceData(mac1))
        assertNull(Storage.getDeviceData(mac1))
        assertEquals(listOf(mac2), Storage.getAllMacAddresses())
    }

    @Test
    fun removesAll_returningHowManyWereListed() {
        Storage.saveDeviceData(mac1, "v1")
        Storage.saveDeviceData(mac2, "v2")
        // Returns how many MACs were listed, 2 here, and 0 once the store is empty.
        assertEquals(2, Storage.removeAllDeviceData())
        assertEquals(0, Storage.getDeviceCount())
        assertNull(Storage.getDeviceData(mac2))
        assertEquals(0, Storage.removeAllDeviceData())
    }

    @Test
    fun aBlankMac_isRefusedBySave_andFindsNothingElsewhere() {
        // Only save throws on a blank MAC; reads and removes just find nothing, so the count stays
        // 0.
        assertThrows(IllegalArgumentException::class.java) { Storage.saveDeviceData(" ", "v1") }
        assertNull(Storage.getDeviceData(""))
        assertFalse(Storage.hasDeviceData(" "))
        assertFalse(Storage.removeDeviceData(""))
        assertEquals(0, Storage.getDeviceCount())
    }

    @Test
    fun keys_areTheMacInUpperCase_soCaseVariantsShareOneEntry() {
        Storage.saveDeviceData("c3:00:00:00:00:0a", "v1")
        Storage.saveDeviceData("C3:00:00:00:00:0A", "v2")
        // Both spellings map to the upper-case key, so the second save overwrites the first and
        // only one MAC is listed.
        assertEquals("v2", DataStoreUtil.getStringData("device_mac_C3:00:00:00:00:0A"))
        assertEquals("v2", Storage.getDeviceData("c3:00:00:00:00:0a"))
        assertEquals(listOf("C3:00:00:00:00:0A"), Storage.getAllMacAddresses())
        // Only case is folded: a MAC without colons is a different key and finds nothing.
        assertNull(Storage.getDeviceData("C3000000000A"))
    }

    @Test
    fun theMacList_isAJsonArray_anUnreadableOneCountsAsEmpty_andEmptyValuesAreNotListed() {
        Storage.saveDeviceData(mac1, "v1")
        // An empty value is still listed and counted, giving 2 here, but getAllDeviceData leaves
        // it out, so the map has one entry.
        Storage.saveDeviceData(mac2, "")
        assertEquals("[\"$mac1\",\"$mac2\"]", DataStoreUtil.getStringData("device_mac_list"))
        assertEquals(2, Storage.getDeviceCount())
        assertEquals(mapOf(mac1 to "v1"), Storage.getAllDeviceData())

        // With the list replaced by text that isn't JSON, the count drops to 0. The next save
        // starts a fresh list holding only mac2, so mac1 is no longer listed.
        DataStoreUtil.putData("device_mac_list", "not json")
        assertEquals(0, Storage.getDeviceCount())
        Storage.saveDeviceData(mac2, "v2")
        assertEquals(listOf(mac2), Storage.getAllMacAddresses())
    }

    @Test
    fun usageExample_runs_andLeavesTheLastRecordedVersion() {
        val example = DeviceMacStorageUsageExample()
        example.example1_SaveFirmwareVersion()
        example.example2_QueryDeviceData()
        example.example3_CheckDataExists()
        example.example4_UpdateDeviceData()
        example.example5_DeleteDeviceData()
        // The examples run in order, each building on the last. After example 5 the store is
        // empty, and example 6 lists three MACs in save order. Example 10 empties it again, and
        // the last two leave one device with its last recorded version.
        assertEquals(0, Storage.getDeviceCount())
        example.example6_SaveMultipleDevices()
        assertEquals(listOf("00:11:22:33:44:55", "AA:BB:CC:DD:EE:FF", "11:22:33:44:55:66"), Storage.getAllMacAddresses())
        example.example7_GetAllDevices()
        example.example8_GetAllMacAddresses()
        example.example9_GetDeviceCount()
        example.example10_DeleteAllDevices()
        assertEquals(0, Storage.getDeviceCount())
        example.example11_SaveJsonData()
        example.example12_RealWorldUsage()
        assertEquals(mapOf("00:11:22:33:44:55" to "v2.1.0"), Storage.getAllDeviceData())
    }
}
