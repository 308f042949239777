// Stand-in for Android-PickerView's contrarywind WheelView (not served here): a vertical wheel that
// draws the items around the current one and moves by vertical drag or fling.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /**
     * Fixed at seven rows; the library's wheel shows eleven by default and lets
     * setItemsVisibleCount change that.
     */
    private static final int VISIBLE_ITEMS = 7;   // odd: the current item sits in the middle
    private static final float FLING_MILLIS = 150f; // a fling travels as far as its speed in this time

    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final float itemHeight;

    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;   // as last set; read through getCurrentItem(), which clamps it
    private boolean cyclic = true;
    private boolean isOptions; // kept for the callers; this stand-in draws no unit label either way

    private float dragOffset;  // how far (px) the wheel is dragged up past the current item
    private float lastY;
    private long lastTime;
    private float velocity;    // px per ms, positive upward
    private int itemAtDown;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs are passed to View but not read here; the library's wheel takes its text size and
     * colours from the layout's attributes.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics());
        itemHeight = textSize * 2.2f;
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(0xFF2A2A2A);
        outerPaint.setTextSize(textSize);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setColor(0xFFA8A8A8);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public WheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        dragOffset = 0;
        invalidate();
    }

    /** The index under the centre line, clamped to 0..count-1 (0 when there are no items). */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(currentItem, count - 1));
    }

    /** Moves to index without telling the listener. */
    public void setCurrentItem(int index) {
        currentItem = index;
        dragOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setIsOptions(boolean isOptions) {
        this.isOptions = isOptions;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Moves one item up (+1) or down (-1); false at an end of a non-cyclic wheel. */
    private boolean step(int direction) {
        int count = count();
        if (count == 0) {
            return false;
        }
        int next = getCurrentItem() + direction;
        if (cyclic) {
            next = ((next % count) + count) % count;
        } else if (next < 0 || next >= count) {
            return false;
        }
        currentItem = next;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) (centerPaint.getTextSize() * 5) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec),
                resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int current = getCurrentItem();
        int half = VISIBLE_ITEMS / 2;
        for (int i = -half - 1; i <= half + 1; i++) {
            int index = current + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            Paint paint = i == 0 ? centerPaint : outerPaint;
            // Rows are flat and evenly spaced; the library's wheel bends them as on a drum and
            // shrinks the rows away from the centre.
            float y = centerY + i * itemHeight - dragOffset;
            Object item = adapter.getItem(index);
            canvas.drawText(item == null ? "" : String.valueOf(item), getWidth() / 2f,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastY = event.getY();
                lastTime = event.getEventTime();
                velocity = 0;
                dragOffset = 0;
                itemAtDown = getCurrentItem();
                return true;
            case MotionEvent.ACTION_MOVE:
                drag(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drag(event);
                boolean up = event.getActionMasked() == MotionEvent.ACTION_UP;
                float travel = dragOffset + (up ? velocity * FLING_MILLIS : 0);
                int flingItems = Math.round(travel / itemHeight);
                int direction = flingItems > 0 ? 1 : -1;
                // The wheel jumps straight to the new item, with no animated fling or snap; the
                // library scrolls smoothly until it comes to rest.
                for (int i = Math.min(Math.abs(flingItems), count()); i > 0 && step(direction); i--) {
                    // one item per step
                }
                dragOffset = 0;
                invalidate();
                int now = getCurrentItem();
                if (now != itemAtDown && onItemSelectedListener != null) {
                    // The listener is called at once as the finger lifts; the library's wheel
                    // calls it only after its scroll has settled, with a short delay.
                    onItemSelectedListener.onItemSelected(now);
                }
                if (up) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Follows the finger: every half item dragged moves the current item by one. */
    private void drag(MotionEvent event) {
        float dy = lastY - event.getY();
        long dt = event.getEventTime() - lastTime;
        if (dy != 0 && dt > 0) {
            velocity = dy / dt;
        } else if (dt > 100) { // the finger rested: no fling
            velocity = 0;
        }
        lastY = event.getY();
        lastTime = event.getEventTime();
        dragOffset += dy;
        while (dragOffset > itemHeight / 2 && step(1)) {
            dragOffset -= itemHeight;
        }
        while (dragOffset < -itemHeight / 2 && step(-1)) {
            dragOffset += itemHeight;
        }
        invalidate();
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
