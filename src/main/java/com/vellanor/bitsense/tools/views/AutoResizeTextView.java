/*
 * Keeps a single-line text view's text inside its width by lowering the font in whole pixels,
 * never below 8sp and never above the largest size it was given. The constructor takes that upper
 * bound from the layout, and it is replaced whenever a caller sets a size. fitText reruns after
 * every layout and text change and always starts again from the bound, so shorter text grows back.
 * fitText applies its result through the superclass, so a shrunken size never becomes the new
 * bound.
 */
package com.vellanor.bitsense.tools.views;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line TextView that shrinks its text, down to MIN_TEXT_SIZE_SP, until it fits its width.
 * The size from the layout is the largest it uses.
 */
public class AutoResizeTextView extends AppCompatTextView {

    /**
     * Floor in sp, converted to pixels on every fit so it follows the display's density and font
     * scale.
     */
    private static final float MIN_TEXT_SIZE_SP = 8;
    /**
     * Upper bound in pixels, the same unit getTextSize returns; fitText always searches downward
     * from here.
     */
    private float maxTextSize;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read after super so the bound is the size the XML or style applied.
        maxTextSize = getTextSize();
        // The width check measures the text as one line, so it must not wrap.
        setMaxLines(1);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // setTextSize(float) delegates to this overload, so it also lands here and a size set from
        // code becomes the new bound.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fitText();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fitText();
    }

    private void fitText() {
        // The room left for text: a 300px view with 12px compound padding on each side leaves
        // 276px.
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before the first layout the width is 0, so nothing is measured until onLayout supplies a
        // real size.
        if (width <= 0 || maxTextSize == 0) return;
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        // Measures on a copy so trial sizes never touch the paint the view draws with.
        Paint paint = new Paint(getPaint());
        String text = getText().toString();
        float size = maxTextSize;
        paint.setTextSize(size);
        // With a bound of 48px, a width of 276px and text 320px wide at 48px, the loop drops to
        // 47, 46 and so on until the text fits or the size reaches the floor; at the floor the
        // text may still be wider than the view.
        while (size > minSize && paint.measureText(text) > width) {
            size -= 1;
            paint.setTextSize(size);
        }
        // Skipped when unchanged, so a layout pass that already has the right size does not set it
        // again.
        if (size != getTextSize()) {
            // Goes through super so the override does not lower maxTextSize to this reduced size,
            // which would stop the text from growing back.
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
