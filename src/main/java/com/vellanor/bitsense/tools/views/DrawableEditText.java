/*
 * Lets a screen react to a tap on the icon at the end of an edit field. On each finger lift it
 * checks whether the touch lies within the right drawable's width from the right edge. If a
 * listener is set and the touch is there, it calls the listener instead of the normal editing
 * behaviour.
 */
package com.vellanor.bitsense.tools.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that reports taps on its right compound drawable (e.g. a show-password eye).
 */
public class DrawableEditText extends AppCompatEditText {

    public interface OnDrawableRightListener {
        void onDrawableRightClick();
    }

    /**
     * Null until set; while null, every touch goes to the normal EditText handling.
     */
    private OnDrawableRightListener onDrawableRightListener;

    public DrawableEditText(Context context) {
        super(context);
    }

    public DrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDrawableRightListener(OnDrawableRightListener listener) {
        this.onDrawableRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && onDrawableRightListener != null) {
            // Index 2 of the left, top, right, bottom array is the right drawable; it is null when
            // none is set.
            Drawable right = getCompoundDrawables()[2];
            // A width of 300, right padding of 16 and a 24px icon give a hit zone from x = 260 to
            // the edge. Only x is tested, so any height within the view counts.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                onDrawableRightListener.onDrawableRightClick();
                // Consumed, so the EditText does not also handle this lift, for example by moving
                // the cursor.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
