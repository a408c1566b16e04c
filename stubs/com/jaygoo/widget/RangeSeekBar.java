// Replacement for Jay-Goo's RangeSeekBar (not served by any registry): a two-thumb range slider
// drawn on a Canvas, dragged by touch, with a label above each thumb.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {
    private final SeekBar leftBar = new SeekBar(this), rightBar = new SeekBar(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private float min = 0, max = 100, minInterval = 0;
    private OnRangeChangedListener listener;
    private SeekBar dragging;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only View's own attributes reach super. None of the library's rsb_ styling attributes are
     * read from XML here, so range, values and looks must be set in code.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.CENTER);
        rightBar.value = max;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public SeekBar getLeftSeekBar() {
        return leftBar;
    }

    public SeekBar getRightSeekBar() {
        return rightBar;
    }

    public void setRange(float min, float max, float minInterval) {
        this.min = min;
        this.max = Math.max(min, max);
        this.minInterval = Math.max(0, minInterval);
        leftBar.value = clamp(leftBar.value, this.min, this.max);
        rightBar.value = clamp(rightBar.value, leftBar.value, this.max);
        invalidate();
    }

    // places both thumbs and notifies (isFromUser = false)
    public void setProgress(float left, float right) {
        left = clamp(left, min, max);
        right = clamp(right, min, max);
        leftBar.value = Math.min(left, right);
        rightBar.value = Math.max(left, right);
        invalidate();
        if (listener != null) listener.onRangeChanged(this, leftBar.value, rightBar.value, false);
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private float radius() {
        return 10 * dp;
    }

    private float trackLeft() {
        return getPaddingLeft() + radius();
    }

    private float trackWidth() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius());
    }

    private float xOf(float v) {
        return trackLeft() + (max > min ? (v - min) / (max - min) : 0) * trackWidth();
    }

    private float valueAt(float x) {
        float w = trackWidth();
        return w <= 0 ? min : min + clamp((x - trackLeft()) / w, 0, 1) * (max - min);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int want = (int) (paint.getTextSize() * 1.6f + 2 * radius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize(want, heightSpec));
    }

    @Override
    protected void onDraw(Canvas c) {
        float r = radius(), y = getHeight() - getPaddingBottom() - r;
        paint.setStrokeWidth(3 * dp);
        paint.setColor(0xFFD8D8D8);
        c.drawLine(trackLeft(), y, trackLeft() + trackWidth(), y, paint);
        paint.setColor(0xFF3D8CFF);
        c.drawLine(xOf(leftBar.value), y, xOf(rightBar.value), y, paint);
        for (SeekBar b : new SeekBar[]{leftBar, rightBar}) {
            float x = xOf(b.value);
            paint.setColor(0xFF3D8CFF);
            c.drawCircle(x, y, r, paint);
            paint.setColor(0xFFFFFFFF);
            c.drawCircle(x, y, r * 0.6f, paint);
            if (b.text != null) {
                paint.setColor(0xFF333333);
                c.drawText(b.text, x, y - r - 4 * dp, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled()) return false;
        float x = e.getX();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float dl = Math.abs(x - xOf(leftBar.value)), dr = Math.abs(x - xOf(rightBar.value));
                dragging = dl < dr || (dl == dr && x <= xOf(leftBar.value)) ? leftBar : rightBar;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, dragging == leftBar);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == null) return false;
                float v = valueAt(x);
                if (dragging == leftBar) leftBar.value = clamp(v, min, Math.max(min, rightBar.value - minInterval));
                else rightBar.value = clamp(v, Math.min(max, leftBar.value + minInterval), max);
                invalidate();
                if (listener != null) listener.onRangeChanged(this, leftBar.value, rightBar.value, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging == null) return false;
                if (listener != null) listener.onStopTrackingTouch(this, dragging == leftBar);
                dragging = null;
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
