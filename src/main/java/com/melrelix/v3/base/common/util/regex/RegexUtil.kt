/*
 * Checks number input as it is typed, building a regular expression from the digit limits on each
 * call.
 */
package com.melrelix.v3.base.common.util.regex

/**
 * Called from Java as RegexUtil.INSTANCE.
 */
object RegexUtil {

    /**
     * True when text is a decimal number as far as it has been typed: an optional "-", at most
     * maxInt integer digits, then optionally "." and at most maxFrac fraction digits, so "", "12."
     * and "-.5" pass. With maxFrac 0 no "." is accepted.
     */
    fun isValidNumber(text: String, maxInt: Int, maxFrac: Int): Boolean {
        val fraction = if (maxFrac > 0) "(\\.\\d{0,$maxFrac})?" else ""
        // coerceAtLeast keeps a negative maxInt from producing an invalid {0,-1}. With maxInt 3
        // and maxFrac 2, "123.45" passes but "1234" and "1.234" fail.
        return Regex("-?\\d{0,${maxInt.coerceAtLeast(0)}}$fraction").matches(text)
    }
}
