// Replacement for Jay-Goo RangeSeekBar's thumb (not served by any registry): a thumb's value and its label.
package com.jaygoo.widget;

public class SeekBar {
    private final RangeSeekBar owner;
    float value;
    String text;

    SeekBar(RangeSeekBar owner) {
        this.owner = owner;
    }

    // label drawn above this thumb
    public void setIndicatorText(String text) {
        this.text = text;
        owner.invalidate();
    }
}
