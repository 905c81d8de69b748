// Small working replacement for RecyclerViewPager, which no registry serves: a RecyclerView that
// settles on one page at a time.
package com.lsjwzh.widget.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewPager extends RecyclerView {
    private float triggerOffset = 0.25f;
    private float flingFactor = 0.15f;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        new PagerSnapHelper().attachToRecyclerView(this);
    }

    /** The share of a page that a drag must pass to turn to the next page. */
    public void setTriggerOffset(float triggerOffset) {
        // Stored only; PagerSnapHelper decides turns here, unlike the real pager.
        this.triggerOffset = triggerOffset;
    }

    /** How much of a fling's speed carries on into the scroll. */
    public void setFlingFactor(float flingFactor) {
        this.flingFactor = flingFactor;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingFactor), (int) (velocityY * flingFactor));
    }
}
