// Stand-in for MPAndroidChart (not served here): turns an axis value into its label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /**
     * Abstract here; MPAndroidChart's version returns String.valueOf(value).
     */
    public abstract String getFormattedValue(float value);
}
