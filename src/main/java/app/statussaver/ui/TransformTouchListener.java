/*
 * Moves, scales and rotates the view it is attached to from touch input, by writing the view's
 * translation, pivot, scale and rotation. Each event passes two stages: a two-finger stage driven
 * by GestureTracker, which starts at the second finger down and takes a new baseline whenever the
 * tracked fingers change, then, when translation is enabled, a one-finger drag that runs only
 * while no two-finger gesture is active. PivotTracker keeps the focus point and span vector of the
 * latest baseline. Event coordinates are local to the view, which already carries earlier changes,
 * so comparing each move with the baseline yields only the change not yet applied.
 */
package app.statussaver.ui;

import android.view.MotionEvent;
import android.view.View;

public class TransformTouchListener implements View.OnTouchListener {
    /**
     * -1 while no finger drives the one-finger drag.
     */
    public int activePointerId = -1;
    /**
     * View-local position of the drag finger; since the view follows the finger, later events land
     * near this point again, so each move gives only the new offset.
     */
    public float startX;
    public float startY;
    public boolean rotateEnabled = true;
    public boolean translateEnabled = true;
    public boolean scaleEnabled = true;
    /**
     * Bounds applied to every scale result.
     */
    public float minScale = 0.5f;
    public float maxScale = 10.0f;
    /**
     * The listener must stay a PivotTracker, because onTouch casts gesture.listener to it.
     */
    public GestureTracker gesture = new GestureTracker(new PivotTracker());

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        GestureTracker gesture = this.gesture;
        int actionCode = event.getActionMasked();
        // A new touch stream starts here, so leftover state, including the canceled flag, is
        // dropped first.
        if (actionCode == MotionEvent.ACTION_DOWN) {
            gesture.resetGesture();
        }
        // Two-pointer gesture: scale, rotation and pivot
        if (!gesture.isGestureCanceled) {
            // Once canceled, the two-finger stage is skipped until the next ACTION_DOWN.
            if (!gesture.isGestureActive) {
                switch (actionCode) {
                    case MotionEvent.ACTION_DOWN:
                        gesture.primaryPointerId = event.getPointerId(0);
                        gesture.primaryPointerChanged = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        gesture.resetGesture();
                        break;
                    // Second finger: the event copy becomes the baseline, the new finger becomes
                    // secondary, and the first finger stays primary unless it is gone or is the
                    // same pointer.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (gesture.lastEvent != null) {
                            gesture.lastEvent.recycle();
                        }
                        gesture.lastEvent = MotionEvent.obtain(event);
                        int secondaryPointerIndex = event.getActionIndex();
                        int primaryPointerIndex = event.findPointerIndex(gesture.primaryPointerId);
                        gesture.secondaryPointerId = event.getPointerId(secondaryPointerIndex);
                        if (primaryPointerIndex < 0 || primaryPointerIndex == secondaryPointerIndex) {
                            // With at least two fingers down another index always exists, so the
                            // lookup cannot return -1 here.
                            gesture.primaryPointerId = event.getPointerId(gesture.findOtherPointerIndex(event, gesture.secondaryPointerId, -1));
                        }
                        gesture.primaryPointerChanged = false;
                        // lastEvent and event are the same here, so the current span equals the
                        // baseline and PivotTracker stores the starting focus and span vector.
                        gesture.updateGestureState(view, event);
                        ((PivotTracker) gesture.listener).onGestureUpdate(view, gesture);
                        gesture.isGestureActive = true;
                        break;
                    default:
                        break;
                }
            } else {
                switch (actionCode) {
                    case MotionEvent.ACTION_UP:
                        gesture.resetGesture();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        gesture.updateGestureState(view, event);
                        // Moves where the summed pressure fell to two thirds of the baseline or
                        // below are skipped; e.g. baseline 1.0 and now 0.6 gives a ratio of 0.6,
                        // so nothing changes.
                        if (gesture.pressureSum / gesture.startPressureSum > 0.67f) {
                            PivotTracker tracker = (PivotTracker) gesture.listener;
                            float scaleFactor;
                            if (this.scaleEnabled) {
                                // updateGestureState resets the -1 sentinels on every call, so
                                // these values are worked out again for each move.
                                if (gesture.scaleFactor == -1.0f) {
                                    if (gesture.initialSpanLength == -1.0f) {
                                        float spanX = gesture.currentSpanX;
                                        float spanY = gesture.currentSpanY;
                                        gesture.initialSpanLength = (float) Math.sqrt(spanY * spanY + spanX * spanX);
                                    }
                                    float spanLength = gesture.initialSpanLength;
                                    if (gesture.initialFirstLength == -1.0f) {
                                        float prevSpanX = gesture.initialSpanX;
                                        float prevSpanY = gesture.initialSpanY;
                                        gesture.initialFirstLength = (float) Math.sqrt(prevSpanY * prevSpanY + prevSpanX * prevSpanX);
                                    }
                                    // Current span length over baseline span length; e.g. 300 over
                                    // 200 gives 1.5.
                                    gesture.scaleFactor = spanLength / gesture.initialFirstLength;
                                }
                                scaleFactor = gesture.scaleFactor;
                            } else {
                                scaleFactor = 1.0f;
                            }
                            // Vector2D.getAngle between the baseline span vector and the current
                            // one, added to the view's rotation below.
                            float deltaAngle = this.rotateEnabled ? Vector2D.getAngle(tracker.lastDelta, gesture.focusVector) : 0.0f;
                            // How far the midpoint has moved from the baseline pivot, in
                            // view-local coordinates.
                            float deltaX = this.translateEnabled ? gesture.focusX - tracker.pivotX : 0.0f;
                            float deltaY = this.translateEnabled ? gesture.focusY - tracker.pivotY : 0.0f;
                            float pivotX = tracker.pivotX;
                            float pivotY = tracker.pivotY;
                            // Move the pivot without letting the view jump on screen
                            if (view.getPivotX() != pivotX || view.getPivotY() != pivotY) {
                                float[] prevPoint = {0.0f, 0.0f};
                                view.getMatrix().mapPoints(prevPoint);
                                view.setPivotX(pivotX);
                                view.setPivotY(pivotY);
                                float[] currPoint = {0.0f, 0.0f};
                                view.getMatrix().mapPoints(currPoint);
                                float offsetX = currPoint[0] - prevPoint[0];
                                float offsetY = currPoint[1] - prevPoint[1];
                                view.setTranslationX(view.getTranslationX() - offsetX);
                                view.setTranslationY(view.getTranslationY() - offsetY);
                            }
                            translateView(view, deltaX, deltaY);
                            // Clamped to the bounds; e.g. view scale 8 times factor 1.5 is 12,
                            // which becomes maxScale 10.
                            float scale = Math.max(this.minScale, Math.min(this.maxScale, view.getScaleX() * scaleFactor));
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                            float rotation = view.getRotation() + deltaAngle;
                            // Keeps rotation within -180 to 180; e.g. 170 plus 20 gives 190,
                            // stored as -170.
                            if (rotation > 180.0f) {
                                rotation -= 360.0f;
                            } else if (rotation < -180.0f) {
                                rotation += 360.0f;
                            }
                            view.setRotation(rotation);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        gesture.resetGesture();
                        break;
                    // A further finger joins: one old tracked finger is kept and paired with the
                    // new one under a fresh baseline, after resetGesture recycles the old copy.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        int pointerId0 = gesture.primaryPointerId;
                        int pointerId1 = gesture.secondaryPointerId;
                        gesture.resetGesture();
                        gesture.lastEvent = MotionEvent.obtain(event);
                        // If primaryPointerChanged is true the old primary stays, otherwise the
                        // old secondary becomes primary.
                        gesture.primaryPointerId = gesture.primaryPointerChanged ? pointerId0 : pointerId1;
                        gesture.secondaryPointerId = event.getPointerId(event.getActionIndex());
                        gesture.primaryPointerChanged = false;
                        if (event.findPointerIndex(gesture.primaryPointerId) < 0 || gesture.primaryPointerId == gesture.secondaryPointerId) {
                            gesture.primaryPointerId = event.getPointerId(gesture.findOtherPointerIndex(event, gesture.secondaryPointerId, -1));
                        }
                        gesture.updateGestureState(view, event);
                        ((PivotTracker) gesture.listener).onGestureUpdate(view, gesture);
                        gesture.isGestureActive = true;
                        break;
                    // With more than two fingers, a lifted tracked finger is replaced by another
                    // one still down and a new baseline is taken; a lifted untracked finger
                    // changes nothing. With exactly two, the two-finger gesture ends and the
                    // finger left down becomes primary for the next one.
                    case MotionEvent.ACTION_POINTER_UP:
                        int pointerCount = event.getPointerCount();
                        int actionIndex = event.getActionIndex();
                        int actionPointerId = event.getPointerId(actionIndex);
                        boolean gestureOnPointerUp = true;
                        if (pointerCount > 2) {
                            if (actionPointerId == gesture.primaryPointerId) {
                                int newIndex = gesture.findOtherPointerIndex(event, gesture.secondaryPointerId, actionIndex);
                                if (newIndex >= 0) {
                                    gesture.primaryPointerId = event.getPointerId(newIndex);
                                    gesture.primaryPointerChanged = true;
                                    gesture.lastEvent.recycle();
                                    gesture.lastEvent = MotionEvent.obtain(event);
                                    gesture.updateGestureState(view, event);
                                    ((PivotTracker) gesture.listener).onGestureUpdate(view, gesture);
                                    gesture.isGestureActive = true;
                                    gestureOnPointerUp = false;
                                }
                            } else if (actionPointerId == gesture.secondaryPointerId) {
                                int newIndex = gesture.findOtherPointerIndex(event, gesture.primaryPointerId, actionIndex);
                                if (newIndex >= 0) {
                                    gesture.secondaryPointerId = event.getPointerId(newIndex);
                                    gesture.primaryPointerChanged = false;
                                    gesture.lastEvent.recycle();
                                    gesture.lastEvent = MotionEvent.obtain(event);
                                    gesture.updateGestureState(view, event);
                                    ((PivotTracker) gesture.listener).onGestureUpdate(view, gesture);
                                    gesture.isGestureActive = true;
                                    gestureOnPointerUp = false;
                                }
                            } else {
                                gestureOnPointerUp = false;
                            }
                            // The baseline is refreshed after every lift in this branch, so later
                            // moves compare against the fingers now down.
                            gesture.lastEvent.recycle();
                            gesture.lastEvent = MotionEvent.obtain(event);
                            gesture.updateGestureState(view, event);
                        }
                        if (gestureOnPointerUp) {
                            // ACTION_POINTER_UP still lists the lifting pointer, so both tracked
                            // ids are found here.
                            gesture.updateGestureState(view, event);
                            int remainingPointerId = actionPointerId == gesture.primaryPointerId ? gesture.secondaryPointerId : gesture.primaryPointerId;
                            int remainingPointerIndex = event.findPointerIndex(remainingPointerId);
                            // resetGesture leaves focusX and focusY untouched, so they keep the
                            // remaining finger's position.
                            gesture.focusX = event.getX(remainingPointerIndex);
                            gesture.focusY = event.getY(remainingPointerIndex);
                            gesture.resetGesture();
                            // Restored after the reset so the next second finger pairs with this
                            // one; isGestureActive is now false, so the one-finger drag resumes.
                            gesture.primaryPointerId = remainingPointerId;
                            gesture.primaryPointerChanged = true;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // With translation off, the one-finger drag is skipped as well.
        if (!this.translateEnabled) {
            return true;
        }
        // Single-pointer drag
        int action = event.getAction();
        // Masking the action with its own masked value leaves just the masked action code.
        switch (action & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.startX = event.getX();
                this.startY = event.getY();
                this.activePointerId = event.getPointerId(0);
                break;
            case MotionEvent.ACTION_UP:
                this.activePointerId = -1;
                break;
            // Drags only while no two-finger gesture is active; if the drag finger is not in the
            // event, the move is ignored.
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(this.activePointerId);
                if (pointerIndex != -1) {
                    float currX = event.getX(pointerIndex);
                    float currY = event.getY(pointerIndex);
                    if (!this.gesture.isGestureActive) {
                        translateView(view, currX - this.startX, currY - this.startY);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                this.activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Index of the lifting pointer, read from the action bits; if it drove the drag,
                // the drag passes to index 1 when index 0 lifts and to index 0 otherwise, with the
                // start point reset so the view does not jump.
                int pointerIndex2 = (MotionEvent.ACTION_POINTER_INDEX_MASK & action) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                if (event.getPointerId(pointerIndex2) == this.activePointerId) {
                    pointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    this.startX = event.getX(pointerIndex);
                    this.startY = event.getY(pointerIndex);
                    this.activePointerId = event.getPointerId(pointerIndex);
                    break;
                }
                break;
        }
        return true;
    }

    /**
     * mapVectors applies the view's scale and rotation without its translation, turning a local
     * offset into a parent offset; e.g. at scale 2 a local dx of 10 adds 20 to translationX.
     */
    public static void translateView(View view, float dx, float dy) {
        float[] deltas = new float[]{dx, dy};
        view.getMatrix().mapVectors(deltas);
        view.setTranslationX(view.getTranslationX() + deltas[0]);
        view.setTranslationY(view.getTranslationY() + deltas[1]);
    }

    /**
     * Records the baseline focus point and span vector; onTouch calls it only when the tracked
     * fingers change, never on a plain move.
     */
    public class PivotTracker extends GestureTracker.NoOpGestureListener {
        public float pivotX;
        public float pivotY;
        public Vector2D lastDelta;

        /**
         * Private, so only the enclosing listener builds it.
         */
        private PivotTracker() {
            this.lastDelta = new Vector2D();
        }

        /**
         * onTouch does not read the return value.
         */
        public boolean onGestureUpdate(View view, GestureTracker tracker) {
            this.pivotX = tracker.focusX;
            this.pivotY = tracker.focusY;
            this.lastDelta.set(tracker.focusVector);
            return true;
        }
    }
}
