/*
 * Checks that GsonHelper's reified parseJson and parseJsonList build Item objects from JSON, and
 * that they return null for malformed input instead of throwing.
 */
package com.melrelix.v3.base.common.util.json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class GsonHelperTest {

    /**
     * Defaults on every parameter give the data class a no-argument constructor, which Gson uses
     * to create instances.
     */
    data class Item(val name: String = "", val value: Int = 0)

    @Test
    fun parsesObjectsAndLists() {
        assertEquals(Item("a", 1), GsonHelper.parseJson<Item>("""{"name":"a","value":1}"""))
        assertEquals(listOf(Item("a", 1), Item("b", 2)),
            GsonHelper.parseJsonList<Item>("""[{"name":"a","value":1},{"name":"b","value":2}]"""))
    }

    @Test
    fun malformedJsonGivesNull() {
        assertNull(GsonHelper.parseJson<Item>("{name"))
        assertNull(GsonHelper.parseJsonList<Item>("[{"))
    }
}
