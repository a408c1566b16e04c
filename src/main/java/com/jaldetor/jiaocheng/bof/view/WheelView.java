/*
 * A row of equal-width text items: setItems rebuilds one TextView per string, and a tap highlights
 * that item and then notifies the listener. selectIndex only restyles the items, and the chosen
 * index is kept across rebuilds.
 */
package com.jaldetor.jiaocheng.bof.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

// Horizontal picker of text items: one TextView per item; a click selects it and notifies the listener.
public class WheelView extends LinearLayout {
    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(int index);
    }

    private OnWheelItemSelectedListener listener;
    /**
     * -1 means nothing is highlighted; the value survives setItems, so a choice carries over to a
     * new item list.
     */
    private int selected = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setItems(List<String> items) {
        removeAllViews();
        // 8 dp in pixels, truncated: at density 2.75 this is 22.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad, pad, pad);
            tv.setOnClickListener(v -> {
                selectIndex(index);
                if (listener != null) listener.onWheelItemSelected(index);
            });
            // Zero width with weight 1 gives every item an equal share of the row.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Reapplies the old choice to the new views; an index beyond the new count leaves every
        // item unhighlighted.
        selectIndex(selected);
    }

    // Highlights an item without notifying the listener.
    public void selectIndex(int index) {
        // Stored even when out of range, so a later setItems with enough items can highlight it.
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            boolean on = i == index;
            tv.setSelected(on);
            tv.setTextColor(on ? 0xFFFF5A5F : 0xFF888888);
            // setTextSize takes sp here, so the chosen item grows from 14 to 18 sp.
            tv.setTextSize(on ? 18 : 14);
            tv.setTypeface(null, on ? Typeface.BOLD : Typeface.NORMAL);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }
}
