/*
 * Tests three InputFilters through a real EditText, so each filter sees edits the way typing
 * delivers them. type appends the keys one at a time, and each append is filtered on its own.
 * text.replace and insert act on a selection or at the cursor. A refused key leaves the field
 * unchanged, and typing goes on with the next key.
 */
package com.melrelix.v3.base.common.util.filter

import android.text.InputFilter
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InputFiltersTest {

    private fun edit(filter: InputFilter, text: String = "") =
        EditText(ApplicationProvider.getApplicationContext()).apply {
            setText(text)
            filters = arrayOf(filter)
        }

    /** Types [keys] one by one at the end and returns what the field ends up holding. */
    private fun EditText.type(keys: String): String {
        keys.forEach { text.append(it.toString()) }
        return text.toString()
    }

    @Test
    fun decimalDigitsKeepsTheIntegerAndFractionLimits() {
        // With two integer and two fraction digits, '-', '1' and '2' pass and the third integer
        // digit '3' is dropped; then '.', '3' and '4' pass, and '5' would be a third fraction
        // digit.
        assertEquals("-12.34", edit(DecimalDigitsInputFilter(2, 2)).type("-123.345"))
        assertEquals(".5", edit(DecimalDigitsInputFilter(2, 2)).type(".5"))
        // The selection is dropped before the check: "12.5" with "2" replaced by "34" is 134.5.
        val field = edit(DecimalDigitsInputFilter(3, 1), "12.5")
        field.text.replace(1, 2, "34")
        assertEquals("134.5", field.text.toString())
        field.text.replace(0, 0, "9")
        // A digit in front would give 9134.5, four integer digits where three are allowed, so
        // nothing changes.
        assertEquals("134.5", field.text.toString())
    }

    @Test
    fun minMaxAcceptsOnlyValuesInTheInclusiveRange() {
        // 1, 10 and 100 are within range; 1005 is not, so the last key is refused.
        assertEquals("100", edit(InputFilterMinMax("0", "100")).type("1005"))
        assertEquals("", edit(InputFilterMinMax("0", "100")).type("-"))
        // A replaced selection is checked as the text it leaves: "99" selected, "5" typed gives 5.
        val field = edit(InputFilterMinMax("0", "100"), "99")
        field.text.replace(0, 2, "5")
        assertEquals("5", field.text.toString())
        // Inserted at the cursor: "20" with "1" put in front is 120, within 0..150.
        val cursor = edit(InputFilterMinMax("0", "150"), "20")
        cursor.text.insert(0, "1")
        assertEquals("120", cursor.text.toString())
        // A two-digit minimum: "1" stays on the way to 12, "3" can't grow into 10..20.
        assertEquals("12", edit(InputFilterMinMax("10", "20")).type("123"))
        assertEquals("", edit(InputFilterMinMax("10", "20")).type("3"))
    }

    @Test
    fun maxSectionAcceptsOneToMaxWithoutLeadingZero() {
        // The leading '0' is refused, then 1 and 12 pass, and 123 exceeds 12.
        assertEquals("12", edit(MaxSectionFilter(12)).type("0123"))
        assertEquals("", edit(MaxSectionFilter(12)).type("a"))
        // A replaced selection is checked as the text it leaves: "99" selected, "5" typed gives 5.
        val field = edit(MaxSectionFilter(100), "99")
        field.text.replace(0, 2, "5")
        assertEquals("5", field.text.toString())
    }
}
