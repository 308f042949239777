package com.melrelix.v3.base.common.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 限制输入数值范围
 */

public class InputFilterMinMax implements InputFilter {

    private final long min;
    private final long max;

    /**
     * Bounds must be whole numbers, or this throws NumberFormatException.
     */
    public InputFilterMinMax(final String min, final String max) {
        this.min = Long.parseLong(min);
        this.max = Long.parseLong(max);
    }

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int dstart, final int dend) {
        try {
            // Checks the text as it reads after the edit: source replaces dest's dstart..dend, so
            // "12" plus "3" typed at the end is tested as 123. Empty or "-" fails to parse and is
            // rejected.
            final long input = Long.parseLong(dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length()));
            // Both bounds are inclusive.
            if (input <= max && input >= min) {
                return null;
            }
            // Below min the text stays while digits typed after it can still reach the range: with
            // 10..20, "1" may become 12, but "3" can't become anything from 10 to 20.
            for (long low = input, high = input; input > 0 && low <= max / 10; ) {
                low *= 10;
                high = high * 10 + 9;
                if (high >= min && low <= max) {
                    return null;
                }
            }
        } catch (final NumberFormatException nfe) {
        }
        return "";
    }
}
