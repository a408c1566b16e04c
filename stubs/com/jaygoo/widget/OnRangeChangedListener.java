// Replacement for Jay-Goo RangeSeekBar's listener (not served by any registry).
package com.jaygoo.widget;

public interface OnRangeChangedListener {
    void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);
}
