/*
 * Draws a battery icon from one shared Paint, switching it between stroke style for the outlined
 * body and fill style for the level and the head. Width and height are cached in onMeasure, and
 * each draw method derives a unit of one twentieth of the width or height from them. onDraw picks
 * the low-battery color when power is under 20, then draws horizontally for orientation 0 and
 * vertically otherwise. setPower clamps to 0..100 and requests a redraw.
 */
package com.melrelix.v3.base.platform.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.melrelix.v3.base.platform.common.R;
import com.melrelix.v3.base.platform.common.utils.DensityUtil;

public class BatteryViewOld extends View{
	
	private Paint mPaint;
    private int mColor;
    private int mLowBatteryColor;
    private int orientation;	//orientation =0 ,horizontal, orientation =1, vertical
    private int height;
    private int width;
    /**
     * Field initializers run after the View constructor, so getContext() is already set here.
     */
    private float radius = DensityUtil.dip2px(getContext(), 1.8f);
    
    private int mPower = 100;	//0 - 100

	public BatteryViewOld(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Battery);
		mColor = ta.getColor(R.styleable.Battery_batteryColor, Color.WHITE);
		mLowBatteryColor = ta.getColor(R.styleable.Battery_lowBatteryColor, Color.WHITE);
		orientation = ta.getInt(R.styleable.Battery_batteryOrientation, 0);
		mPower = ta.getInt(R.styleable.Battery_batteryPower, 100);
		// Before the first measure these read 0; onMeasure overwrites them.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
		ta.recycle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The sizes come from the default measuring in super.onMeasure and feed every draw method.
		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The cutoff is fixed at 20 and strict, so power 20 uses the normal color.
		if (mPower<20) {
			mPaint.setColor(mLowBatteryColor);
		}else {
			mPaint.setColor(mColor);
		}
		if(orientation == 0){	//default orientation
			drawHorizontalBattery(canvas);
		}else{
			drawVerticalBattery(canvas);
		}
	}
	
	/**
	 * Draw battery by horizontal;
	 * @param canvas
	 */
	private void drawHorizontalBattery(Canvas canvas){
		mPaint.setStyle(Style.STROKE);
		RectF rectF;		
		float unit = width/20f;
		float strokeHalf = unit/2;
		mPaint.setStrokeWidth(unit);
		// The right edge sits half a stroke before width-unit, so the outline's outer edge ends
		// where the head begins.
		rectF = new RectF(strokeHalf, strokeHalf, width-unit-strokeHalf, height-strokeHalf);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
		
		// The same paint is reused, so it is switched to fill before the level and head are drawn.
		mPaint.setStrokeWidth(0);
		mPaint.setStyle(Style.FILL);
		// The interior runs from unit to width-2*unit, less a gap at each end. For example, width
		// 200 gives unit 10 and gap 1, so power 50 gives (200 - 30 - 2) * 50 / 100 = 84 from 11.
		int gap = DensityUtil.dip2px(getContext(), 1);
		float horWid = (width-3*unit-2*gap)*mPower/100;
		rectF = new RectF(unit+gap, unit+gap, unit+gap+horWid, height-unit-gap);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
		
		// The head is the last unit of the width, spanning the middle half of the height.
		rectF = new RectF(width-unit, height*0.25f, width, height*0.75f);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
	}
	
	
	private void drawEmptyText(Canvas canvas, RectF rectF){
		// 获取当前设备的密度因子
        final float scale =
                getResources().getDisplayMetrics().density;

        // 初始化文本画笔
        Paint paint = new Paint();
        paint.setTextSize(6 * scale); // 将dp转换为px
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);

        // 根据字体尺寸计算偏移量以完美居中
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float baselineOffset = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;

        float x = rectF.centerX() - 10;
        float y = rectF.centerY() + baselineOffset;

        // 绘制文本
        canvas.drawText("N/A", x, y, paint);
	}
	
	/**
	 * Draw battery by vertical;
	 * @param canvas
	 */
	private void drawVerticalBattery(Canvas canvas){
		mPaint.setStyle(Style.STROKE);
		RectF rectF;
		float unit = height/20f;
		float strokeHalf = unit/2;
		float hHeight;
		mPaint.setStrokeWidth(unit);
		// The head height is the unit rounded to the nearest whole pixel, so 7.6 gives 8.
		hHeight = (int) (0.5f+unit);
		
		rectF = new RectF(strokeHalf, hHeight+strokeHalf, width-strokeHalf, height-strokeHalf);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
		
		mPaint.setStrokeWidth(0);
		mPaint.setStyle(Style.FILL);
		// This is the height of the empty part of the interior (between the strokes, one unit
		// each). The fill starts below it, so a higher power moves the fill top upward.
		float horWid = (height-hHeight-2*unit)*(100-mPower)/100;
		// For example, height 200 gives unit 10 and head 10; at power 75 the empty part is 170 *
		// 25 / 100 = 42.5, so the fill runs from 62.5 down to 190.
		rectF = new RectF(unit, hHeight+unit+horWid, width-unit, height-unit);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
		// The head spans the middle half of the width above the body.
		rectF = new RectF(width/4f, 0, width*0.75f, hHeight);
		canvas.drawRoundRect(rectF, radius, radius, mPaint);
	}

	
	public void setPower(int mPower) {
		// Values are clamped to 0..100, so 120 is stored as 100.
		if (mPower<0) {
			this.mPower = 0;
		}else if (mPower>100) {
			this.mPower = 100;
		}else {
			this.mPower = mPower;
		}
		invalidate();
	}
	
	public int getPower() {
		return mPower;
	}

}
