// Stand-in for MPAndroidChart (not served here): a labelled threshold line on an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    /**
     * MPAndroidChart also has LEFT_TOP and LEFT_BOTTOM.
     */
    public enum LimitLabelPosition { RIGHT_TOP, RIGHT_BOTTOM }

    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private float textSize = 10f;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    private float[] dash; // {line length, space length, phase}, or null for a solid line

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    public void setLineWidth(float width) {
        // The width is kept as given; MPAndroidChart clamps it to 0.2..12.
        this.lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.labelPosition = position;
    }

    public LimitLabelPosition getLabelPosition() {
        return labelPosition;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        this.dash = new float[] {lineLength, spaceLength, phase};
    }

    public boolean isDashedLineEnabled() {
        return dash != null;
    }

    /** {line length, space length, phase}, or null when the line is solid. */
    public float[] getDash() {
        return dash;
    }
}
