/*
 * Inflates three generated bindings from the platform common module under an AppCompat theme, and
 * checks their structure and default text. The radio buttons are selected through their group, and
 * the test reads back each button's checked state.
 */
package com.melrelix.v3.base.platform.common.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ParamsConfigBindingsTest {

    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(),
        androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun ledPanelInflatesWithItsModeRadiosInTheGroup() {
        val binding = CommonIncludeLedParamsConfigBinding.inflate(inflater)
        // The flashing radio is found by id under the group, so checking it there selects it.
        binding.ledModelRadioGroup.check(binding.ledModelRbFlashing.id)
        assertEquals(true, binding.ledModelRbFlashing.isChecked)
        // The duration field sits two levels below singleLedParamsLayout, with one container in
        // between.
        assertSame(binding.singleLedParamsLayout, binding.ledSingleOnDurationEdit.parent.parent)
    }

    @Test
    fun buzzerPanelInflatesIntoItsParent() {
        val parent = FrameLayout(context)
        // Passing true for attachToParent adds the binding's root as the parent's first child.
        val binding = CommonIncludeBuzzerParamsConfigBinding.inflate(inflater, parent, true)
        assertSame(binding.root, parent.getChildAt(0))
        binding.buzzerModelRadioGroup.check(binding.buzzerModelRbIntermittent.id)
        assertEquals(true, binding.buzzerModelRbIntermittent.isChecked)
    }

    @Test
    fun bottomMenuHasItsListAndCancel() {
        val binding = CommonDialogBottomMenuCancelBinding.inflate(inflater)
        assertSame(binding.root, binding.menuRecyclerView.parent)
        // Cancel is the button's text from the default resources.
        assertEquals("Cancel", binding.cancelButton.text.toString())
    }
}
