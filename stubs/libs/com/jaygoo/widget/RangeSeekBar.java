package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for com.jaygoo's RangeSeekBar (the library is not served by any registry), written from
 * the app's calls: a horizontal bar over a range [min, max] with a left and a right value, the part
 * between them filled. The app uses it for display only (disabled), so it takes no touches.
 */
public class RangeSeekBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float min = 0, max = 100;
    private float progressLeft = 0, progressRight = 100;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        fillPaint.setColor(Color.parseColor("#A18560"));
        thumbPaint.setColor(Color.parseColor("#2B2118"));
    }

    public void setRange(float min, float max) {
        this.min = min;
        this.max = max;
        progressLeft = Math.max(min, Math.min(max, progressLeft));
        progressRight = Math.max(min, Math.min(max, progressRight));
        invalidate();
    }

    public void setProgressLeft(float value) {
        progressLeft = Math.max(min, Math.min(progressRight, value));
        invalidate();
    }

    public void setProgressRight(float value) {
        progressRight = Math.max(progressLeft, Math.min(max, value));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        float start = getPaddingLeft() + radius;
        float width = getWidth() - getPaddingRight() - radius - start;
        float span = max > min ? max - min : 1;
        float left = start + width * (progressLeft - min) / span;
        float right = start + width * (progressRight - min) / span;
        float centre = getHeight() / 2f;
        canvas.drawRect(start, centre - radius / 3, start + width, centre + radius / 3, trackPaint);
        canvas.drawRect(left, centre - radius / 3, right, centre + radius / 3, fillPaint);
        canvas.drawCircle(left, centre, radius * 0.8f, thumbPaint);
        canvas.drawCircle(right, centre, radius * 0.8f, thumbPaint);
    }
}
