/*
 * Draws a battery icon: an outlined body, a filled head on the right or top, and an inner fill
 * sized by a 0–100 power level, all in the low-battery color when power is under a threshold.
 * Every size is derived from a unit of one twentieth of the width (horizontal) or height
 * (vertical). The constructor reads XML attributes, prepares paints and a bolt path in its own
 * coordinates, and converts dp settings to pixels. onSizeChanged records the size and fits the
 * bolt into the fill area. onDraw then paints body, fill, head and, while charging, the bolt at an
 * alpha pulsed by a repeating animator that is stopped on detach or when charging ends.
 */
package com.melrelix.v3.base.platform.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.melrelix.v3.base.platform.common.R;
import com.melrelix.v3.base.platform.common.utils.DensityUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BatteryView extends View {

    /**
     * Kept within 0..100 by clampPower, both from XML in initAttrs and through setPower.
     */
    private int mPower = 100; // 0 - 100

    public static final int ORIENTATION_HORIZONTAL = 0;
    public static final int ORIENTATION_VERTICAL = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL})
    public @interface Orientation {
    }

    /**
     * Only ORIENTATION_HORIZONTAL is tested for; any other value, valid or not, takes the vertical
     * drawing path.
     */
    private int mOrientation = ORIENTATION_HORIZONTAL;

    private int mColor = Color.WHITE;
    private int mLowBatteryColor = Color.WHITE;
    /**
     * The low color applies only when power is strictly below this, so at exactly 20 the normal
     * color is used; a threshold of 0 never triggers.
     */
    private int mLowBatteryThreshold = 20;

    private boolean mCharging = false;

    /**
     * Stored in dp; after a change, updateCachedPixels must run so the px fields used for drawing
     * follow.
     */
    private float mInnerPaddingDp = 1f;
    private float mHeadGapDp = 1f;

    private float mBodyRadius = 0f;
    private float mHeadRadius = 0f;
    /**
     * These flags stop setDefaultRadius from overwriting a radius given through setBodyRadiusPx or
     * setHeadRadiusPx.
     */
    private boolean mBodyRadiusSetByUser = false;
    private boolean mHeadRadiusSetByUser = false;

    /**
     * Head length in units, used only horizontally; the default 2 makes the head one tenth of the
     * width.
     */
    private float mHeadWidthFactor = 2.0f;

    private float mInnerPaddingPx;
    private float mHeadGapPx;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBoltPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path mBoltPath;
    /**
     * The bolt mapped into view pixels by updateBoltTransform; empty until the view has a usable
     * size.
     */
    private final Path mTransformedBoltPath = new Path();

    /**
     * Bolt opacity in 0..1, written by the breathing animator and reset to 1 when it stops.
     */
    private float mBoltAlpha = 1.0f;
    private ValueAnimator mBreatheAnimator;

    /**
     * Zero until onSizeChanged runs; drawing and bolt fitting are skipped while either is zero.
     */
    private int mWidth = 0, mHeight = 0;

    private final Path mTempPath = new Path();
    /**
     * Reused by getBatteryInternalRect, which returns this same object, so a caller must use it
     * before the next call.
     */
    private final RectF mTempRect = new RectF();

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes come first so the paints and radii are set up on top of them; the bolt is not
        // fitted here because the size is still zero.
        initAttrs(context, attrs);
        initPaints();
        initBoltPath();
        setDefaultRadius();
        updateCachedPixels();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Battery);
        mColor = ta.getColor(R.styleable.Battery_batteryColor, Color.WHITE);
        mLowBatteryColor = ta.getColor(R.styleable.Battery_lowBatteryColor, Color.WHITE);
        mOrientation = ta.getInt(R.styleable.Battery_batteryOrientation, ORIENTATION_HORIZONTAL);
        mPower = ta.getInt(R.styleable.Battery_batteryPower, 100);
        mCharging = ta.getBoolean(R.styleable.Battery_charging, false);
        // The TypedArray is released after the last read and must not be used afterwards.
        ta.recycle();

        // An XML power such as 150 becomes 100, and -3 becomes 0.
        mPower = clampPower(mPower);
    }

    private void initPaints() {
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mFillPaint.setStyle(Paint.Style.FILL);
        mBoltPaint.setStyle(Paint.Style.FILL);
        // The bolt keeps this fixed color; the battery color setters do not change it.
        mBoltPaint.setColor(Color.parseColor("#FFCC00"));
    }

    private void initBoltPath() {
        mBoltPath = new Path();
        mBoltPath.moveTo(23.63f, 3.68f);
        mBoltPath.lineTo(9.70f, 0.69f);
        mBoltPath.lineTo(9.33f, 4.55f);
        mBoltPath.lineTo(0.37f, 5.32f);
        mBoltPath.lineTo(14.30f, 8.31f);
        mBoltPath.lineTo(14.67f, 4.46f);
        mBoltPath.close();
    }

    private void setDefaultRadius() {
        // The body defaults to 2 dp and the head to half of that, unless either was set
        // explicitly.
        float defaultRadiusPx = DensityUtil.dip2px(getContext(), 2f);
        if (!mBodyRadiusSetByUser) {
            mBodyRadius = defaultRadiusPx;
        }
        if (!mHeadRadiusSetByUser) {
            mHeadRadius = defaultRadiusPx * 0.5f;
        }
    }

    private void updateCachedPixels() {
        mInnerPaddingPx = DensityUtil.dip2px(getContext(), mInnerPaddingDp);
        mHeadGapPx = DensityUtil.dip2px(getContext(), mHeadGapDp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize returns the exact size for EXACTLY specs, the smaller of 50 dp and the limit
        // for AT_MOST, and 50 dp when unspecified.
        int defaultSize = DensityUtil.dip2px(getContext(), 50);
        int finalWidth = resolveSize(defaultSize, widthMeasureSpec);
        int finalHeight = resolveSize(defaultSize, heightMeasureSpec);
        setMeasuredDimension(finalWidth, finalHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        // The bolt is refitted for the new size, and charging that was requested before the view
        // had a size starts animating here.
        updateBoltTransform();
        if (mCharging) {
            startChargingAnimation();
        }
        invalidate();
    }

    /**
     * Returns the fill area inside the stroke and padding. For a horizontal 200x100 view with 2 px
     * padding, unit is 10 and the rect is 12, 12, 178, 88; vertically the top also skips the
     * 1.5-unit head.
     */
    private RectF getBatteryInternalRect() {
        float unit = mOrientation == ORIENTATION_HORIZONTAL ? (float) mWidth / 20 : (float) mHeight / 20;

        if (mOrientation == ORIENTATION_HORIZONTAL) {
            float headWidth = mHeadWidthFactor * unit;
            float rectWidth = mWidth - headWidth;
            float left = unit + mInnerPaddingPx;
            float top = unit + mInnerPaddingPx;
            float right = rectWidth - mInnerPaddingPx;
            float bottom = mHeight - unit - mInnerPaddingPx;
            mTempRect.set(left, top, right, bottom);
        } else {
            float top = unit * 1.5f + unit + mInnerPaddingPx;
            float right = mWidth - unit - mInnerPaddingPx;
            float bottom = mHeight - unit - mInnerPaddingPx;
            mTempRect.set(unit + mInnerPaddingPx, top, right, bottom);
        }
        return mTempRect;
    }

    private void updateBoltTransform() {
        // Nothing can be fitted before the view is sized.
        if (mBoltPath == null || mWidth == 0 || mHeight == 0) return;

        RectF internalRect = getBatteryInternalRect();
        // If padding leaves no interior, the bolt path is left as it was.
        if (internalRect.width() <= 0 || internalRect.height() <= 0) return;

        RectF originalBoltBounds = new RectF();
        mBoltPath.computeBounds(originalBoltBounds, true);

        // The target box is 70% of the interior width and 60% of its height, centered;
        // ScaleToFit.CENTER keeps the bolt's aspect ratio inside it.
        float targetWidth = internalRect.width() * 0.7f;
        float targetHeight = internalRect.height() * 0.6f;
        float targetLeft = internalRect.centerX() - targetWidth / 2;
        float targetTop = internalRect.centerY() - targetHeight / 2;
        RectF targetBounds = new RectF(targetLeft, targetTop, targetLeft + targetWidth, targetTop + targetHeight);

        Matrix matrix = new Matrix();
        matrix.setRectToRect(originalBoltBounds, targetBounds, Matrix.ScaleToFit.CENTER);

        mTransformedBoltPath.reset();
        mBoltPath.transform(matrix, mTransformedBoltPath);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mWidth == 0 || mHeight == 0) return;

        // For example, power 19 with threshold 20 picks the low-battery color for both stroke and
        // fill.
        int currentColor = mPower < mLowBatteryThreshold ? mLowBatteryColor : mColor;
        mFillPaint.setColor(currentColor);
        mStrokePaint.setColor(currentColor);

        if (mOrientation == ORIENTATION_HORIZONTAL) {
            drawHorizontalBattery(canvas);
        } else {
            drawVerticalBattery(canvas);
        }

        // The bolt is drawn last so it sits over the fill.
        if (mCharging && !mTransformedBoltPath.isEmpty()) {
            // Scales the 0..1 alpha to 0..255, capping the top.
            int alpha = (int) (mBoltAlpha * 255);
            if (alpha > 255) {
                alpha = 255;
            }
            mBoltPaint.setAlpha(alpha);

            canvas.drawPath(mTransformedBoltPath, mBoltPaint);
        }
    }

    private void drawHorizontalBattery(Canvas canvas) {
        float unit = (float) mWidth / 20;
        float strokeHalf = unit / 2;

        // For example, width 200 with factor 2 gives unit 10 and a body ending at 180.
        float bodyRight = mWidth - mHeadWidthFactor * unit;
        mStrokePaint.setStrokeWidth(unit);
        // Insetting by half the stroke width keeps the left, top and bottom of the stroke inside
        // the view; the right stroke is centered on bodyRight.
        RectF bodyRect = new RectF(strokeHalf, strokeHalf, bodyRight, mHeight - strokeHalf);

        canvas.drawRoundRect(bodyRect, mBodyRadius, mBodyRadius, mStrokePaint);

        float fillLeft = unit + mInnerPaddingPx;
        float fillTop = unit + mInnerPaddingPx;
        float fillBottom = mHeight - unit - mInnerPaddingPx;
        // The interior is the body less the two half strokes (one unit). For example, a body 175
        // wide with unit 10, 2 px padding, a 2 px head gap and power 50 gives (175 - 10 - 4 - 2) *
        // 50 / 100 = 79.5.
        float fillRight = fillLeft + (bodyRect.width() - unit - mInnerPaddingPx * 2 - mHeadGapPx) * mPower / 100;

        // The fill never passes the body's inner right edge less padding and head gap.
        float maxRight = bodyRect.right - mInnerPaddingPx - mHeadGapPx;
        if (fillRight > maxRight) fillRight = maxRight;
        // At power 0 the fill becomes a 0.1 px sliver instead of an empty or inverted rect.
        if (fillRight <= fillLeft) fillRight = fillLeft + 0.1f;

        RectF fillRect = new RectF(fillLeft, fillTop, fillRight, fillBottom);
        canvas.drawRoundRect(fillRect, mBodyRadius, mBodyRadius, mFillPaint);

        // The head spans the middle half of the height, from the body to the right edge, with only
        // its right corners rounded.
        RectF headRect = new RectF(bodyRight, 0.25f * mHeight, mWidth, 0.75f * mHeight);
        drawRightRoundRect(canvas, headRect, mHeadRadius, mHeadRadius);
    }

    private void drawRightRoundRect(Canvas canvas, RectF rect, float radiusX, float radiusY) {
        mTempPath.reset();
        // addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two right corners are rounded.
        float[] radii = {
                0, 0,
                radiusX, radiusY,
                radiusX, radiusY,
                0, 0
        };
        mTempPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(mTempPath, mFillPaint);
    }

    private void drawVerticalBattery(Canvas canvas) {
        float unit = (float) mHeight / 20;
        float strokeHalf = unit / 2;

        // The head takes the top 1.5 units; the body begins below it.
        float bodyTop = 1.5f * unit;
        mStrokePaint.setStrokeWidth(unit);
        RectF bodyRect = new RectF(strokeHalf, bodyTop + strokeHalf, mWidth - strokeHalf, mHeight - strokeHalf);

        canvas.drawRoundRect(bodyRect, mBodyRadius, mBodyRadius, mStrokePaint);

        // Between the top and bottom strokes, one unit each.
        float innerAvailableHeight = mHeight - bodyTop - 2 * unit - 2 * mInnerPaddingPx;
        // For example, height 200 with 2 px padding gives unit 10 and 200 - 15 - 20 - 4 = 161;
        // power 50 fills 80.5 px upward from 188, so the top is 107.5.
        float fillHeight = innerAvailableHeight * mPower / 100;
        float fillBottom = mHeight - unit - mInnerPaddingPx;
        float fillTop = fillBottom - fillHeight;

        // At power 0 this keeps a 0.1 px sliver so the rect is not empty.
        if (fillTop >= fillBottom) fillTop = fillBottom - 0.1f;

        float fillLeft = unit + mInnerPaddingPx;
        float fillRight = mWidth - unit - mInnerPaddingPx;

        RectF fillRect = new RectF(fillLeft, fillTop, fillRight, fillBottom);
        canvas.drawRoundRect(fillRect, mBodyRadius, mBodyRadius, mFillPaint);

        // The head spans the middle half of the width above the body, with only its top corners
        // rounded.
        RectF headRect = new RectF(mWidth * 0.25f, 0, mWidth * 0.75f, bodyTop);
        drawTopRoundRect(canvas, headRect, mHeadRadius, mHeadRadius);
    }

    private void drawTopRoundRect(Canvas canvas, RectF rect, float radiusX, float radiusY) {
        mTempPath.reset();
        float[] radii = {
                radiusX, radiusY,
                radiusX, radiusY,
                0, 0,
                0, 0
        };
        mTempPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(mTempPath, mFillPaint);
    }

    private void startChargingAnimation() {
        // A running animator is kept, so repeated calls do not stack animations.
        if (mBreatheAnimator != null && mBreatheAnimator.isRunning()) return;

        // Each cycle runs 0 to 1 to 0 over one second and repeats without end; every frame stores
        // the value as the bolt alpha and redraws.
        mBreatheAnimator = ValueAnimator.ofFloat(0f, 1f, 0f);
        mBreatheAnimator.setDuration(1000);
        mBreatheAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mBreatheAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mBreatheAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mBreatheAnimator.addUpdateListener(animation -> {
            mBoltAlpha = (float) animation.getAnimatedValue();
            invalidate();
        });
        mBreatheAnimator.start();
    }

    private void stopChargingAnimation() {
        if (mBreatheAnimator != null) {
            // Cancelling and dropping the animator lets the next start build a fresh one; alpha
            // goes back to fully opaque.
            mBreatheAnimator.cancel();
            mBreatheAnimator = null;
        }
        mBoltAlpha = 1.0f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation stopped on detach is restarted on reattach, but only once a size exists to
        // fit the bolt.
        if (mCharging && mWidth > 0 && mHeight > 0) {
            startChargingAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it no longer invalidates the view after detach.
        stopChargingAnimation();
        super.onDetachedFromWindow();
    }

    private void requestUpdateBoltTransform() {
        // Before the first size, onSizeChanged fits the bolt instead.
        if (mWidth > 0 && mHeight > 0) {
            updateBoltTransform();
            invalidate();
        }
    }

    private void requestUpdateLayoutAndBolt() {
        // requestLayout lets measuring run again, while the bolt is refitted at once with the
        // current size.
        requestLayout();
        requestUpdateBoltTransform();
    }

    public void setPower(int power) {
        // Out-of-range values are clamped, so -5 draws as empty.
        mPower = clampPower(power);
        invalidate();
    }

    public int getPower() {
        return mPower;
    }

    public void setBatteryColor(int color) {
        this.mColor = color;
        invalidate();
    }

    public void setLowBatteryColor(int color) {
        this.mLowBatteryColor = color;
        invalidate();
    }

    public void setLowBatteryThreshold(int power) {
        // Clamped like power, to 0..100.
        this.mLowBatteryThreshold = Math.max(0, Math.min(100, power));
        invalidate();
    }

    public void setOrientation(@Orientation int orientation) {
        // Setting the same orientation again does nothing; the value itself is not checked against
        // the two constants.
        if (this.mOrientation != orientation) {
            this.mOrientation = orientation;
            requestUpdateLayoutAndBolt();
        }
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setInnerPaddingDp(float dp) {
        this.mInnerPaddingDp = dp;
        // Pixels are refreshed before refitting, because the fill area is computed from the px
        // fields.
        updateCachedPixels();
        requestUpdateBoltTransform();
        invalidate();
    }

    public void setHeadGapDp(float dp) {
        this.mHeadGapDp = dp;
        updateCachedPixels();
        requestUpdateBoltTransform();
        invalidate();
    }

    public void setHeadWidthFactor(float factor) {
        // A zero or negative factor is replaced by 1.
        this.mHeadWidthFactor = (factor <= 0 ? 1.0f : factor);
        requestUpdateLayoutAndBolt();
    }

    public void setBodyRadiusPx(float radiusPx) {
        // Taken as pixels with no dp conversion, and marked so defaults do not replace it.
        mBodyRadius = radiusPx;
        mBodyRadiusSetByUser = true;
        invalidate();
    }

    public void setHeadRadiusPx(float radiusPx) {
        mHeadRadius = radiusPx;
        mHeadRadiusSetByUser = true;
        invalidate();
    }

    public void setCharging(boolean charging) {
        // Repeating the current state does nothing, so an animator already running is not
        // restarted.
        if (mCharging == charging) return;
        mCharging = charging;
        if (charging) {
            // Without a size only the flag is stored; onSizeChanged or onAttachedToWindow starts
            // the animation later.
            if (mWidth > 0 && mHeight > 0) {
                updateBoltTransform();
                startChargingAnimation();
            }
            invalidate();
        } else {
            stopChargingAnimation();
            invalidate();
        }
    }

    public boolean isCharging() {
        return mCharging;
    }

    private int clampPower(int power) {
        // For example, 150 becomes 100 and -3 becomes 0.
        return Math.max(0, Math.min(100, power));
    }
}
