/*
 * Drops edits that would leave too many integer or fraction digits. filter rebuilds the text as it
 * would read after the edit and lets a lone minus sign or point through. It then asks RegexUtil
 * whether the number fits, returning null to keep the edit or an empty string to drop it.
 */
package com.melrelix.v3.base.common.util.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.melrelix.v3.base.common.util.regex.RegexUtil;

/**
 * 数字小数限制输入。小数位、整数位数都可以自定义限制
 */

public class DecimalDigitsInputFilter implements InputFilter {

    private final int mMaxIntegerDigits;
    private final int mMaxFractionDigits;

    public DecimalDigitsInputFilter(int maxIntegerDigits, int maxFractionDigits) {
        mMaxIntegerDigits = maxIntegerDigits;
        mMaxFractionDigits = maxFractionDigits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            String destWithoutSelected = dest.toString().substring(0, dstart) + dest.toString().substring(dend, dest.toString().length());
            // For example, dest "12.5" with "2." (1..3) replaced by "9" gives "15", then "195".
            String newStr = destWithoutSelected.substring(0, dstart) + source.toString() + destWithoutSelected.substring(dstart);
            if (!TextUtils.isEmpty(newStr) && ("-".equals(newStr) || ".".equals(newStr))) {
                return null;
            }
            boolean isValid = RegexUtil.INSTANCE.isValidNumber(newStr, mMaxIntegerDigits, mMaxFractionDigits);
            return isValid ? null : "";
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return "";
    }
}
