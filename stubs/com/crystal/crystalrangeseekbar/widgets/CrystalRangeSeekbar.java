// Small working replacement for CrystalRangeSeekbar, which no registry serves: a range between a
// minimum and a maximum, chosen by dragging across the view's width. With a fixed gap the range
// keeps that width and both ends move together.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * Only the values given through the setters count here: the attribute set goes to the View
 * constructor alone, whereas the library reads its range and colours from its XML attributes.
 * Drawing is a grey bar with one filled rectangle for the chosen range, without the thumbs the
 * library draws.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint();
    private float minValue = 0;
    private float maxValue = 100;
    private float minStartValue = 0;
    private float maxStartValue = 100;
    private float fixGap = 0;
    private float selectedMin;
    private float selectedMax;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        apply();
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMinStartValue(float value) {
        minStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxStartValue(float value) {
        maxStartValue = value;
        return this;
    }

    public CrystalRangeSeekbar setFixGap(float value) {
        fixGap = value;
        return this;
    }

    /** Takes the values set so far into the selection and tells the change listener. */
    public void apply() {
        select(minStartValue, maxStartValue);
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
        invalidate();
    }

    public Number getSelectedMinValue() {
        return Math.round(selectedMin);
    }

    public Number getSelectedMaxValue() {
        return Math.round(selectedMax);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
        listener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    private void select(float min, float max) {
        if (fixGap > 0) {
            min = Math.max(minValue, Math.min(min, maxValue - fixGap));
            max = Math.min(maxValue, min + fixGap);
        } else {
            min = Math.max(minValue, Math.min(min, maxValue));
            max = Math.max(min, Math.min(max, maxValue));
        }
        selectedMin = min;
        selectedMax = max;
    }

    private float valueAt(float x) {
        float width = Math.max(1, getWidth());
        return minValue + (maxValue - minValue) * Math.max(0, Math.min(1, x / width));
    }

    /** A touch moves the nearer end (with a fixed gap, the whole range) to the touched value. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        // A touch anywhere moves the nearer end, while the library moves only a thumb that was
        // pressed and ignores touches away from the thumbs.
        if (fixGap > 0 || Math.abs(value - selectedMin) <= Math.abs(value - selectedMax)) {
            select(value, fixGap > 0 ? value + fixGap : selectedMax);
        } else {
            select(selectedMin, value);
        }
        if (changeListener != null) {
            changeListener.valueChanged(getSelectedMinValue(), getSelectedMaxValue());
        }
        if (event.getAction() == MotionEvent.ACTION_UP && finalValueListener != null) {
            finalValueListener.finalValue(getSelectedMinValue(), getSelectedMaxValue());
        }
        invalidate();
        return true;
    }

    /** As wide as it is given, and a thumb's height (32dp) unless told otherwise. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float range = Math.max(1, maxValue - minValue);
        float width = getWidth();
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, getHeight() / 3f, width, getHeight() * 2 / 3f, paint);
        paint.setColor(Color.rgb(233, 30, 99));
        canvas.drawRect(width * (selectedMin - minValue) / range, 0, width * (selectedMax - minValue) / range, getHeight(), paint);
    }
}
