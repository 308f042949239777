/*
 * Inflates two generated view bindings and checks their layout structure. The sync-time layout is
 * a merge layout, so its inflate takes a parent, attaches its views straight to it and makes that
 * parent the binding's root. The permission popup is inflated on its own with no parent.
 */
package com.melrelix.v3.base.common.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonBindingsTest {

    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun syncTimeIncludeMergesIntoItsParent() {
        val parent = FrameLayout(context)
        val binding = IncludeCommonSyncTimeFailBinding.inflate(LayoutInflater.from(context), parent)
        assertSame(parent, binding.root)
        assertSame(parent, binding.syncingTimeLayout.parent)
        assertSame(binding.syncTimeTipLayout, binding.commonSyncTimeRetryTv.parent)
    }

    @Test
    fun permissionPopupHoldsItsMessage() {
        val binding = PermissionDescriptionPopupBinding.inflate(LayoutInflater.from(context))
        assertSame(binding.root, binding.tvPermissionDescriptionMessage.parent)
    }
}
