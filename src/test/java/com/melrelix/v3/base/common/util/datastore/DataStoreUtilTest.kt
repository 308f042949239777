/*
 * Tests DataStoreUtil, which keeps values in the default MMKV store and reads them back by type.
 * The password checks read MMKV directly, to show that what is stored differs from what
 * getStringData returns.
 */
package com.melrelix.v3.base.common.util.datastore

import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import com.melrelix.v3.base.common.util.datastore.stub.AndroidKeyStoreStandIn
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataStoreUtilTest {

    @Before
    fun initialize() {
        // MMKV refuses to work before initialize, so this runs ahead of every test.
        MMKV.initialize(ApplicationProvider.getApplicationContext<android.content.Context>())
        AndroidKeyStoreStandIn.install()
    }

    @Test
    fun storesEachTypeAndRemovesIt() {
        DataStoreUtil.putData("int", 7)
        DataStoreUtil.putData("float", 1.5f)
        DataStoreUtil.putData("bool", true)
        DataStoreUtil.putData(DataStoreUtil.TOKEN, "abc")
        assertEquals(7, DataStoreUtil.getIntData("int"))
        assertEquals(1.5f, DataStoreUtil.getFloatData("float"), 0f)
        assertEquals(true, DataStoreUtil.getBoolData("bool"))
        assertEquals("abc", DataStoreUtil.getStringData(DataStoreUtil.TOKEN))

        DataStoreUtil.remove(DataStoreUtil.TOKEN)
        DataStoreUtil.remove("bool")
        // A removed key reads back as its type's default: an empty string, or false.
        assertEquals("", DataStoreUtil.getStringData(DataStoreUtil.TOKEN))
        assertEquals(false, DataStoreUtil.getBoolData("bool"))
    }

    @Test
    fun putLoginDataStoresEveryStringOfTheBundle() {
        // Every String value in the bundle is stored under its own key, so both login fields come
        // back.
        DataStoreUtil.putLoginData(Bundle().apply {
            putString(DataStoreUtil.ACCOUNT, "user")
            putString(DataStoreUtil.PASSWORD, "secret")
        })
        assertEquals("user", DataStoreUtil.getStringData(DataStoreUtil.ACCOUNT))
        assertEquals("secret", DataStoreUtil.getStringData(DataStoreUtil.PASSWORD))
        // The password is not kept as plain text, whichever way it is saved.
        assertFalse(MMKV.defaultMMKV()!!.decodeString(DataStoreUtil.PASSWORD)!!.contains("secret"))
        // Here PASSWORD is written through putData rather than putLoginData, and it still reads
        // back decoded.
        DataStoreUtil.putData(DataStoreUtil.PASSWORD, "other")
        assertFalse(MMKV.defaultMMKV()!!.decodeString(DataStoreUtil.PASSWORD)!!.contains("other"))
        assertEquals("other", DataStoreUtil.getStringData(DataStoreUtil.PASSWORD))
    }
}
