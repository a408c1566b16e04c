// Replacement for Jay-Goo RangeSeekBar's listener (not served by any registry).
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    // a thumb was pressed (start tracking)
    void a(RangeSeekBar view, boolean isLeft);

    // a thumb was released (stop tracking)
    void b(RangeSeekBar view, boolean isLeft);

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
