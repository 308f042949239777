// Stand-in for com.wx.wheelview (not served here): a ListView shown as a wheel of wheelSize rows whose
// middle row is the selection; it snaps to a row when scrolling stops and colours the selected row.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

public class WheelView<T> extends ListView {

    public enum Skin { None, Holo }

    /** Colours of the rows and, with the Holo skin, of the lines around the selected row. */
    public static class WheelViewStyle {
        public int textColor = 0xFF888888;
        public int selectedTextColor = 0xFF222222;
        public int holoBorderColor = 0xFFE8E8E8;
    }

    private final Paint borderPaint = new Paint();
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.None;
    private int wheelSize = 3;
    private BaseWheelAdapter<T> wheelAdapter;
    private int currentPosition; // as last set; read through getCurrentPosition(), which clamps it
    private int itemHeight;      // measured from the first row; 0 until known

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setClipToPadding(false);
        borderPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    settle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                colorRows();
            }
        });
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style != null ? style : new WheelViewStyle();
        colorRows();
        invalidate();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /** Number of rows shown; it must be odd so one row sits in the middle. */
    public void setWheelSize(int wheelSize) {
        if (wheelSize < 1 || wheelSize % 2 == 0) {
            throw new IllegalArgumentException("wheel size must be odd and positive: " + wheelSize);
        }
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        wheelAdapter = adapter;
        itemHeight = 0;
        super.setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        if (wheelAdapter == null) {
            throw new IllegalStateException("call setWheelAdapter before setWheelData");
        }
        wheelAdapter.setData(data);
        itemHeight = 0;
        requestLayout();
    }

    /** Puts position in the middle row. */
    @Override
    public void setSelection(int position) {
        currentPosition = position;
        int count = count();
        if (count > 0) {
            super.setSelection(clamp(position));
        }
    }

    /** The position in the middle row, clamped to the data (-1 when there is no data). */
    public int getCurrentPosition() {
        return count() == 0 ? INVALID_POSITION : clamp(currentPosition);
    }

    private int count() {
        return wheelAdapter == null ? 0 : wheelAdapter.getCount();
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, count() - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight == 0 && count() > 0) {
            View row = wheelAdapter.getView(0, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            int widthMode = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST;
            row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), widthMode),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = row.getMeasuredHeight();
        }
        boolean paddingChanged = false;
        if (itemHeight > 0) {
            // Padding of half the wheel above and below lets the first and last rows reach the middle.
            int pad = itemHeight * (wheelSize / 2);
            if (getPaddingTop() != pad || getPaddingBottom() != pad) {
                setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                paddingChanged = true;
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (paddingChanged && count() > 0) {
            super.setSelection(clamp(currentPosition)); // place it again now that the middle row is known
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        colorRows();
    }

    /** When scrolling stops, takes the row nearest the middle as the selection and snaps to it. */
    private void settle() {
        View first = getChildAt(0);
        if (first == null || itemHeight <= 0) {
            return;
        }
        int rowsAboveMiddle = Math.round((getPaddingTop() - first.getTop()) / (float) itemHeight);
        currentPosition = clamp(getFirstVisiblePosition() + rowsAboveMiddle);
        super.setSelection(currentPosition);
    }

    /** The row under the middle line while scrolling, or the selection when none is found. */
    private int middlePosition() {
        if (itemHeight > 0) {
            int position = pointToPosition(getWidth() / 2, getPaddingTop() + itemHeight / 2);
            if (position != INVALID_POSITION) {
                return position;
            }
        }
        return getCurrentPosition();
    }

    private void colorRows() {
        int middle = middlePosition();
        int first = getFirstVisiblePosition();
        for (int i = 0; i < getChildCount(); i++) {
            tint(getChildAt(i), first + i == middle ? style.selectedTextColor : style.textColor);
        }
    }

    private static void tint(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tint(group.getChildAt(i), color);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo && itemHeight > 0) {
            borderPaint.setColor(style.holoBorderColor);
            float top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, borderPaint);
        }
    }
}
