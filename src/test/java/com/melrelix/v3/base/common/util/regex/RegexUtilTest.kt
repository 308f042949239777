/*
 * Checks RegexUtil.isValidNumber, which takes text plus an integer-digit limit and a
 * fraction-digit limit. It accepts numbers that are still being typed: empty text, a trailing
 * point, or a point with no integer part.
 */
package com.melrelix.v3.base.common.util.regex

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RegexUtilTest {

    @Test
    fun acceptsNumbersAsFarAsTypedWithinTheDigitLimits() {
        listOf("", "1", "-12", "12.", "-.5", "123.45").forEach {
            assertTrue(it, RegexUtil.isValidNumber(it, 3, 2))
        }
        // Rejected: four integer digits, three fraction digits, two points, two minus signs, a
        // letter, and a leading space.
        listOf("1234", "12.345", "1.2.3", "--1", "1a", " 1").forEach {
            assertFalse(it, RegexUtil.isValidNumber(it, 3, 2))
        }
    }

    @Test
    fun noFractionDigitsMeansNoPoint() {
        assertTrue(RegexUtil.isValidNumber("12", 3, 0))
        assertFalse(RegexUtil.isValidNumber("12.", 3, 0))
    }
}
