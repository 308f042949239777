/*
 * Draws the hint itself, right-aligned against the right padding and vertically centered, and only
 * while the text is empty. init saves the hint and then blanks it so the base class no longer
 * draws it. onDraw then paints the saved text with its own paint, taking the text size from the
 * view and the color from the hint color list for the current drawable state.
 */
package com.melrelix.v3.base.platform.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatEditText;

public class FixedCursorEditText extends AppCompatEditText {

    private CharSequence mHint;
    private Paint mHintPaint;
    private int mCurHintTextColor;

    public FixedCursorEditText(Context context) {
        this(context, null);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public FixedCursorEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // The hint is saved before it is blanked; only this saved copy is drawn by onDraw.
        mHint = getHint();
        setHint("");
        mHintPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mHintPaint.setTextSize(getTextSize());
        // With right alignment, the x passed to drawText is where the hint ends.
        mHintPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (TextUtils.isEmpty(mHint) || !TextUtils.isEmpty(getText())) {
            return;
        }
        canvas.save();
        ColorStateList hintColors = getHintTextColors();
        if (hintColors != null) {
            int color = hintColors.getColorForState(getDrawableState(), 0);
            // The paint color changes only when the state color differs from the last one applied.
            if (color != mCurHintTextColor) {
                mCurHintTextColor = color;
                mHintPaint.setColor(color);
            }
        }

        Paint.FontMetricsInt fontMetricsInt = mHintPaint.getFontMetricsInt();
        // This centers the glyph box on the view: height 100 with top -30 and bottom 8 gives (100
        // - 8 - 30) / 2 + 30 = 61.
        int y = ((this.getHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top);
        int size = mHint.length();
        // Adding getScrollX keeps the hint at the right padding edge when the content is scrolled.
        canvas.drawText(mHint, 0, size, this.getWidth() - getPaddingRight() + getScrollX(), y, mHintPaint);
        canvas.restore();
    }
}
