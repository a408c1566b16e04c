/*
 * A horizontal list that snaps one item per page and reports the settled page to an
 * AdapterExtension adapter once scrolling is idle. Both the scroll-state change and layout-driven
 * onScrolled lead to the same check, and shown suppresses repeats of the same page.
 */
package com.jaldetor.jiaocheng.bof.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldetor.jiaocheng.bof.util.AdapterExtension;

// Horizontal pager (one item per page). Tells an AdapterExtension adapter which page is shown
// once scrolling is idle (after a settled swipe, or after scrollToPosition + layout).
public class SlidingRecyclerView extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    /**
     * The last position reported; reset in setAdapter, so the first page of a new adapter is
     * reported again.
     */
    private int shown = NO_POSITION;

    public SlidingRecyclerView(Context context) {
        this(context, null);
    }

    public SlidingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        shown = NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Layout after scrollToPosition calls onScrolled while the state is still idle, which is
        // how a jump without a swipe gets reported.
        if (getScrollState() == SCROLL_STATE_IDLE) reportShownPage();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) reportShownPage();
    }

    private void reportShownPage() {
        LayoutManager lm = getLayoutManager();
        View v = lm == null ? null : snapHelper.findSnapView(lm);
        int pos = v == null ? NO_POSITION : getChildAdapterPosition(v);
        // Repeats are skipped because both callbacks can fire for one settle. Example: a swipe
        // from page 0 to 1 settles, pos 1 is reported and stored, and a later idle event at page 1
        // is ignored.
        if (pos == NO_POSITION || pos == shown) return;
        shown = pos;
        // Adapters without AdapterExtension still page normally; they just receive no callback.
        if (getAdapter() instanceof AdapterExtension) ((AdapterExtension) getAdapter()).onItemClick(pos, v);
    }
}
