/*
 * A TextView that applies a custom font and taller line spacing. init reads a font file name from
 * the BaseTextView styleable attributes and falls back to OpenSans-Regular.ttf when that value is
 * null or empty. It passes the name to FontManager and then sets a 1.3 line-spacing multiplier.
 * The single-argument constructor skips init, so a view created in code keeps the default font and
 * spacing.
 */
package com.vellanor.bitsense.presenter.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vellanor.bitsense.R;
import com.vellanor.bitsense.tools.manager.FontManager;
import com.vellanor.bitsense.tools.util.Utils;

public class BaseTextView extends TextView {

    private static final String TAG = BaseTextView.class.getName();

    public BaseTextView(Context context) {

        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTextView);
        // first styleable attribute holds the font file name
        final String fontId = typedArray.getString(R.styleable.BaseTextView_fontFileName);

        FontManager.setCustomFont(context, this, Utils.isNullOrEmpty(fontId) ? "OpenSans-Regular.ttf" : fontId);
        // Recycled only after the value has been read; the TypedArray must not be used after this
        // call.
        typedArray.recycle();
        // Adds no extra spacing and multiplies line height by 1.3, so a 20px line becomes about
        // 26px.
        setLineSpacing(0.0f, 1.3f);
    }
}
