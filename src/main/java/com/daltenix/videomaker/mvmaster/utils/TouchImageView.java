/*
 * Zooms the image by pinch, applying the scale through the image matrix about the pinch's focus.
 * The zoom level is held between 1 and maxZoom, and each step scales by the ratio of the new level
 * to the old.
 */
package com.daltenix.videomaker.mvmaster.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that zooms with a pinch, between its own size and the maximum zoom.
 */
public class TouchImageView extends AppCompatImageView {
    public float maxZoom = 3.0f;
    public float zoom = 1.0f;
    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector's factor is relative to the previous event, so it multiplies the
                // current zoom.
                zoomTo(zoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void zoomTo(float target, float focusX, float focusY) {
        // Example: zoom 2 and target 4 with maxZoom 3 give 3, so the matrix scales by 1.5 about
        // the focus.
        float clamped = Math.max(1.0f, Math.min(maxZoom, target));
        zoomMatrix.postScale(clamped / zoom, clamped / zoom, focusX, focusY);
        zoom = clamped;
        // Back at 1 the matrix is cleared, dropping any offset that scaling about a focus left.
        if (zoom == 1.0f) {
            zoomMatrix.reset();
        }
        // The image matrix only takes effect with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(zoomMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Always consumes the event, so the view keeps getting the rest of the gesture.
        return true;
    }
}
