/*
 * Holds the state of a two-finger gesture for TransformTouchListener: the ids of two tracked
 * pointers, a copy of the event where tracking last changed (lastEvent) and values derived by
 * comparing that copy with a newer event. updateGestureState needs lastEvent set first, since it
 * reads it without a null check. resetGesture recycles both event copies and clears the ids to -1.
 */
package app.statussaver.ui;

import android.view.MotionEvent;
import android.view.View;

public class GestureTracker {
    public MotionEvent lastEvent;
    public MotionEvent startEvent;
    /**
     * Set when either tracked pointer is missing from either event; only resetGesture clears it.
     */
    public boolean isGestureCanceled;
    public boolean isGestureActive;
    public int primaryPointerId;
    public int secondaryPointerId;
    public boolean primaryPointerChanged;
    /**
     * initialSpanX/Y run from primary to secondary pointer in lastEvent, currentSpanX/Y in the
     * newest event.
     */
    public float initialSpanX;
    public float initialSpanY;
    public float currentSpanX;
    public float currentSpanY;
    /**
     * -1 marks these as not yet computed; TransformTouchListener fills them on demand.
     */
    public float initialSpanLength;
    public float initialFirstLength;
    public float pressureSum;
    public float startPressureSum;
    public float scaleFactor;
    public float focusX;
    public float focusY;
    public Vector2D focusVector;
    public final GestureListener listener;

    public interface GestureListener {
    }

    public static class NoOpGestureListener implements GestureListener {
    }

    public GestureTracker(GestureListener listener) {
        this.listener = listener;
        this.focusVector = new Vector2D();
    }

    /**
     * Returns the first index that is neither excludedPointerIndex nor the index of
     * excludedPointerId, or -1 if none is left. With three pointers, the id at index 0 and
     * excludedPointerIndex 2, the result is 1; pass -1 to exclude by id only.
     */
    public final int findOtherPointerIndex(MotionEvent event, int excludedPointerId, int excludedPointerIndex) {
        int pointerCount = event.getPointerCount();
        int excludedIndex = event.findPointerIndex(excludedPointerId);
        for (int i = 0; i < pointerCount; i++) {
            if (i != excludedPointerIndex && i != excludedIndex) {
                return i;
            }
        }
        return -1;
    }

    public final void resetGesture() {
        if (this.lastEvent != null) {
            this.lastEvent.recycle();
            this.lastEvent = null;
        }
        if (this.startEvent != null) {
            this.startEvent.recycle();
            this.startEvent = null;
        }
        this.isGestureActive = false;
        this.primaryPointerId = -1;
        this.secondaryPointerId = -1;
        this.isGestureCanceled = false;
    }

    // Compares the two tracked pointers in the stored event with the new event
    public final void updateGestureState(View view, MotionEvent event) {
        // The incoming event is recycled by the system after dispatch, so a copy is kept. The -1
        // sentinels are reset so scale is recomputed for each event.
        if (this.startEvent != null) {
            this.startEvent.recycle();
        }
        this.startEvent = MotionEvent.obtain(event);
        this.initialSpanLength = -1.0f;
        this.initialFirstLength = -1.0f;
        this.scaleFactor = -1.0f;
        this.focusVector.set(0.0f, 0.0f);
        MotionEvent mLastEvent = this.lastEvent;
        int lastPointerIndex0 = mLastEvent.findPointerIndex(this.primaryPointerId);
        int lastPointerIndex1 = mLastEvent.findPointerIndex(this.secondaryPointerId);
        int pointerIndex0 = event.findPointerIndex(this.primaryPointerId);
        int pointerIndex1 = event.findPointerIndex(this.secondaryPointerId);
        if (lastPointerIndex0 < 0 || lastPointerIndex1 < 0 || pointerIndex0 < 0 || pointerIndex1 < 0) {
            this.isGestureCanceled = true;
            return;
        }
        float x0last = mLastEvent.getX(lastPointerIndex0);
        float y0last = mLastEvent.getY(lastPointerIndex0);
        float x1last = mLastEvent.getX(lastPointerIndex1);
        float y1last = mLastEvent.getY(lastPointerIndex1);
        float x0 = event.getX(pointerIndex0);
        float y0 = event.getY(pointerIndex0);
        float x1 = event.getX(pointerIndex1);
        float y1 = event.getY(pointerIndex1);
        float spanX = x1 - x0;
        float spanY = y1 - y0;
        this.focusVector.set(spanX, spanY);
        this.initialSpanX = x1last - x0last;
        this.initialSpanY = y1last - y0last;
        this.currentSpanX = spanX;
        this.currentSpanY = spanY;
        // Midpoint of the two pointers, e.g. x0 100 and x1 300 give spanX 200 and focusX 200.
        this.focusX = (spanX * 0.5f) + x0;
        this.focusY = (spanY * 0.5f) + y0;
        this.pressureSum = event.getPressure(pointerIndex0) + event.getPressure(pointerIndex1);
        this.startPressureSum = mLastEvent.getPressure(lastPointerIndex0) + mLastEvent.getPressure(lastPointerIndex1);
    }
}
